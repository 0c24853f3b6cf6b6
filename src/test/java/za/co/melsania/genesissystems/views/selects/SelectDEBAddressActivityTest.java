/*
 * Drives the customer-address picker under Robolectric against a server reached over HTTP.
 * storeAddresses posts three addresses for a per-run account to the server's save path, and
 * openPicker then opens the screen online for that account with manual addresses allowed. Tests
 * cover search and the returned Customer, and check that the addresses loaded online are still
 * listed after the network is cut. They also cover the empty note, and Reset's long press
 * importing the addresses into the DEBMstAddresses table. The last test runs a BackgroundJob on
 * its own thread against a local HttpServer that answers success with no rows. RxJava io work runs
 * inline, and the plugins are reset after each test.
 */
package za.co.melsania.genesissystems.views.selects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackgroundJob;
import unnamed.CloudApi;
import unnamed.Customer;
import unnamed.Debtor;
import unnamed.FreshApp;

/**
 * The customer-address picker, opened online for a job line's destination: the server's addresses, narrowed, the tapped
 * one handed back; Reset's long press imports them to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDEBAddressActivityTest {

  /** An account of its own per run, as the stand-in server keeps what earlier runs saved. */
  private final String account = "T8" + Long.toString(System.nanoTime(), 36).toUpperCase();

  @Before
  public void startAfresh() {
    // A reset app keeps device rows from earlier tests out of the counts; rows held on the server
    // are kept apart by the per-run account.
    FreshApp.reset();
    // io work runs inline so the online load is finished before the list is read.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /** The customer's addresses on the server (the stand-in's SAVE_ path), for the profile's company and branch. */
  private void storeAddresses() throws Exception {
    // The module the splash screen stores: the server calls name it as the branch's store.
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_MODULE", "SVM").commit();
    SignedIn.session();
    StringBuilder rows = new StringBuilder();
    // Each row is an address number, first name, street, description, cellphone and travel
    // distance; two rows share a street, which the search test needs.
    String[][] addresses = {
        {"1", "Mary", "12 Long Street", "Head Office", "0821110001", "12.5"},
        {"2", "Mark", "4 Long Street", "Warehouse", "0821110002", "30"},
        {"3", "Sipho", "9 Main Road", "Shop", "0821110003", "7"}};
    for (String[] a : addresses) {
      // Builds one comma-separated JSON object per row; ADDRESSNO is the account joined to the row
      // number by a dash, so it is unique per run, and the distance goes in unquoted as a number.
      rows.append(rows.length() == 0 ? "" : ",").append("{\"CO\":\"01\",\"BRANCH\":\"001\",\"ACCOUNT\":\"").append(account)
          .append("\",\"ADDRESSNO\":\"").append(account).append('-').append(a[0])
          .append("\",\"FirstName\":\"").append(a[1]).append("\",\"Address1\":\"").append(a[2])
          .append("\",\"Description\":\"").append(a[3]).append("\",\"Cellphone\":\"").append(a[4])
          .append("\",\"TRAVELDISTANCE\":").append(a[5]).append("}");
    }
    // The rows are posted wrapped as {"master":[...]} to the server's address save path.
    HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_DEBMSTADDRESS")
        .openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = post.getOutputStream()) {
      out.write(("{\"master\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8));
    }
    // A response code other than 200 fails the test here, before the picker is opened.
    assertEquals(200, post.getResponseCode());
    // Closing the response stream ends the request.
    post.getInputStream().close();
  }

  /** Opened as the job line opens it for its destination (NewJobLineActivity.showDestinationPicker). */
  private SelectDEBAddressActivity openPicker() {
    // The picker gets the customer as a Debtor extra with only its account and name set.
    Debtor debtor = new Debtor();
    debtor.account = account;
    debtor.name = "Acme Trading";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDEBAddressActivity.class);
    intent.putExtra("DEBTOR", debtor);
    intent.putExtra("ALLOW_MANUAL_ADDRESS", true);
    intent.putExtra("FORCE_ONLINE", true);
    intent.putExtra("TYPE", "FILTER");
    return Robolectric.buildActivity(SelectDEBAddressActivity.class, intent).setup().get();
  }

  @Test
  public void searchNarrowsTheCustomersAddressesAndTheTappedOneGoesBack() throws Exception {
    storeAddresses();
    SelectDEBAddressActivity picker = openPicker();
    // All three posted rows are listed from the online load.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());

    // Two of the streets contain the phrase, and position 1 is the Warehouse row.
    SignedIn.search(picker, "Long Street");
    RecyclerView list = SignedIn.list(picker);
    assertEquals(2, list.getAdapter().getItemCount());
    // A card shows the address's description, cellphone and travel distance as the server gives them.
    String card = SignedIn.textOf(list.findViewHolderForAdapterPosition(1).itemView);
    assertTrue(card, card.contains("Warehouse\n"));
    assertTrue(card, card.contains("Cell: 0821110002"));
    assertTrue(card, card.contains("4 Long Street"));
    // The distance is shown through AppUtils.formatNumber, so the check formats 30 the same way
    // instead of using a literal.
    assertTrue(card, card.contains("Distance: " + AppUtils.formatNumber(30)));

    // A tap returns the address at once, with no confirm dialog first.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    Customer picked = (Customer) back.getSerializableExtra("DEBMSTADDRESS");
    assertEquals("Mark", picked.firstName);
    assertEquals(account, picked.account);
    // A delta of 0 means the distance must come back exactly as it was posted.
    assertEquals(30, picked.travelDistance, 0);
  }

  @Test
  public void theAddressesFetchedOnlineArePickedOffline() throws Exception {
    storeAddresses();
    // The online picker loads first, and the test relies on that load keeping the addresses for
    // the offline picker.
    SelectDEBAddressActivity online = openPicker();
    ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Empty capabilities leave the active network with no internet capability, so the next picker
    // has to work offline.
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDEBAddressActivity.class);
    // Reuses the online picker's debtor and leaves out FORCE_ONLINE, so this list has to come from
    // the device.
    intent.putExtra("DEBTOR", online.debtor);
    intent.putExtra("TYPE", "FILTER");

    SelectDEBAddressActivity offline = Robolectric.buildActivity(SelectDEBAddressActivity.class, intent).setup().get();

    assertEquals(3, SignedIn.list(offline).getAdapter().getItemCount());
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyNote() throws Exception {
    storeAddresses();
    SelectDEBAddressActivity picker = openPicker();

    // No stored address contains this word.
    SignedIn.search(picker, "Durban");
    RecyclerView list = SignedIn.list(picker);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.EmptyForm).getVisibility());
    assertEquals("No address found.", ((TextView) picker.findViewById(R.id.txtEmpty)).getText().toString());
  }

  @Test
  public void resetsLongPressImportsTheAddressesFromTheServerAndListsThem() throws Exception {
    storeAddresses();
    SelectDEBAddressActivity picker = openPicker();
    // Used after the import to read the device table directly.
    unnamed.AccountQueries accounts = unnamed.AccountQueries.getInstance(RuntimeEnvironment.getApplication());

    // A long press, not a click, starts the import; a dialog with Done reports that it finished,
    // and OK dismisses it.
    picker.findViewById(R.id.btnReset).performLongClick();
    SignedIn.idle();
    assertTrue(SignedIn.textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

    // The list shows the imported addresses straight after the dialog closes.
    assertEquals(3, SignedIn.list(picker).getAdapter().getItemCount());
    // kept on the device for the picker's offline use
    try (android.database.Cursor kept = accounts.database.rawQuery("SELECT Address1 FROM DEBMstAddresses WHERE ACCOUNT=?",
        new String[] {account})) {
      assertEquals(3, kept.getCount());
    }
  }

  @Test
  public void theImportEndsWhenTheServerAnswersSuccessWithoutRows() throws Exception {
    // The session is signed in but no addresses are posted; the job runs straight against the
    // local server below.
    SignedIn.session();
    SelectDEBAddressActivity picker = openPicker();
    // A server that answers every request with success but no RESULT array and no PAGE.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Every path gets a 200 answer with CODE 0 and a message only, and the job must end on that
    // answer.
    server.createContext("/", exchange -> {
      byte[] body = "{\"CODE\":\"0\",\"MESSAGE\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    // The client's phone field is pointed at the local server's host and port, and a new CloudApi
    // replaces the settings object before the job runs.
    AppGlobals.client.phone = "127.0.0.1:" + server.getAddress().getPort() + "/";
    AppGlobals.settings = new CloudApi();
    // Uses a daemon thread so that a job that never returns cannot keep the JVM alive after the
    // test.
    ExecutorService worker = Executors.newSingleThreadExecutor(job -> {
      Thread thread = new Thread(job);
      thread.setDaemon(true);
      return thread;
    });
    try {
      // The job runs off the test thread and is waited on for at most 20 seconds, so a job that
      // never ends fails as a timeout instead of hanging.
      SparseArray result = (SparseArray) worker.submit(new BackgroundJob(picker, (byte) 27)).get(20, TimeUnit.SECONDS);
      // Slot 0 of the returned SparseArray holds the status, and "0" is expected.
      assertEquals("0", result.get(0));
    } finally {
      // Stops the worker and the server even when the wait times out or the assertion fails.
      worker.shutdownNow();
      server.stop(0);
    }
  }
}
