/*
 * Starts an in-process HTTP server on a free port that answers every path with a success code and
 * records the query string of each SAVE_ORDERS request. The test saves order SO1 locally, points
 * the client at the server and asks DocumentTriggerHandler to upload it. It then checks that
 * exactly one save was sent, carrying exactly one branch parameter equal to 001.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sales order sent to the server (SAVE_ORDERS): the request names the order's branch. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTriggerHandlerTest {

  private HttpServer server;
  private final List<String> saveOrderQueries = new ArrayList<>();

  @Before
  public void startAfresh() throws Exception {
    FreshApp.reset();
    // Port 0 lets the system pick a free port; the test reads the real one back through
    // getAddress.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      if (exchange.getRequestURI().getPath().endsWith("/SAVE_ORDERS")) {
        saveOrderQueries.add(exchange.getRequestURI().getQuery());
      }
      // Every request, SAVE_ORDERS or not, gets the same JSON with CODE 0, so no call fails on the
      // reply.
      byte[] answer = "{\"CODE\": \"0\", \"MESSAGE\": \"Saved\"}".getBytes(StandardCharsets.UTF_8);
      // The content length must be sent before the body is written.
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
  }

  @After
  public void stopServer() {
    // A delay of 0 stops the server at once.
    server.stop(0);
  }

  @Test
  public void anOrderIsSentUnderItsOwnBranch() {
    Context context = RuntimeEnvironment.getApplication();
    AppGlobals.client = new SiteInfo();
    AppGlobals.client.phone = "http://127.0.0.1:" + server.getAddress().getPort();
    AppGlobals.settings = new CloudApi();
    AppGlobals.accountId = "ACME";
    AppGlobals.storeId = "SVM";
    HubDatabase hub = HubDatabase.getInstance(context);
    DocumentDb documents = DocumentDb.getInstance(context);
    StockDatabase stock = StockDatabase.getInstance(context);
    RecordData2 header = new RecordData2();
    header.company = "01";
    header.branch = "001";
    header.sourceBranch = "001";
    header.tillNo = "T1";
    header.txType = "DEBSOR";
    header.docNo = "SO1";
    header.account = "CASH";
    // The order is saved with all four lists empty and blank trailing strings; only the header
    // matters here.
    DocumentUtil.saveOrderDocument(hub, documents, stock, header, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
        new ArrayList<>(), "", "", "");
    SyncRequest upload = new SyncRequest();
    upload.task = "ORDERS";
    upload.action = "UPLOAD";
    upload.company = "01";
    upload.branch = "001";
    upload.txType = "DEBSOR";
    upload.docNo = "SO1";

    new DocumentTriggerHandler(hub, documents, AccountDao.getInstance(context), stock, null, null).syncOrders(upload);

    assertEquals(1, saveOrderQueries.size());
    List<String> branches = new ArrayList<>();
    // A query such as x=1&branch=001 gives one entry, while a repeated branch parameter would give
    // two and fail the list check.
    for (String pair : saveOrderQueries.get(0).split("&")) {
      if (pair.startsWith("branch=")) {
        branches.add(pair.substring(7));
      }
    }
    assertEquals(List.of("001"), branches);
  }
}
