/*
 * Runs the server client end to end. startSignedIn saves an app profile whose email and phone
 * fields are set to the URL scheme and to the host with port, stores a user code and id, and runs
 * SplashActivity so the launcher builds the client into AppGlobals.settings. Each test then writes
 * through one call and reads back through another: report templates by save and get, a table by
 * runQuery statements, and an account balance by getAccountBalance after the branch's service
 * parameters are saved and loaded. The rows helper fails when a reply is missing or its CODE is
 * not zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server client against the stand-in server (stubs/, 127.0.0.1:18085), reached through the
 * stored profile: what one request stores, a later one reads back (JSON, runQuery, XML).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** A stored profile and a signed-in user; the launcher sets up the client as on every start. */
  private static CloudApi startSignedIn() {
    SiteInfo profile = new SiteInfo();
    profile.code = context().getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085";
    HubDatabase.getInstance(context()).saveAppProfile(profile);
    context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    Robolectric.buildActivity(SplashActivity.class).setup();
    // The launcher leaves the client it built in AppGlobals.settings, and startSignedIn returns
    // that instance to the test.
    return AppGlobals.settings;
  }

  private static JsonArray rows(JsonObject answer) {
    // A null answer fails with the client's HTML log as the failure message.
    assertNotNull(AppGlobals.settings.htmlLog.toString(), answer);
    // Any CODE other than "0" fails with the whole answer printed. On success the rows sit under
    // RESULT.
    assertEquals(answer.toString(), "0", answer.get("CODE").getAsString());
    return answer.getAsJsonArray("RESULT");
  }

  @Test
  public void aSavedReportTemplateIsReadBackFromTheServer() {
    startSignedIn();
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = "T5JOBS";
    template.name = "Open jobs";
    template.baseTable = "SVMJOB";
    template.columns = "JOBNO,STATUS";
    ArrayList<ReportTemplate> templates = new ArrayList<>();
    templates.add(template);

    SparseArray<String> saved = CloudApi.saveReportTemplate("01", "001", "", templates);
    // The save answers a sparse array: entry 0 holds the code, which must be "0", and entry 1
    // serves as the failure message.
    assertEquals(saved.get(1), "0", saved.get(0));

    // Read back by company, branch and template code. Exactly one row must come back, carrying the
    // saved name, base table and columns.
    ArrayList<ReportTemplate> read = CloudApi.getReportTemplates("01", "001", "T5JOBS");
    assertEquals(AppGlobals.settings.htmlLog.toString(), 1, read.size());
    assertEquals("Open jobs", read.get(0).name);
    assertEquals("SVMJOB", read.get(0).baseTable);
    assertEquals("JOBNO,STATUS", read.get(0).columns);
  }

  @Test
  public void aQueryReadsAPageOfWhatEarlierQueriesStored() {
    CloudApi api = startSignedIn();
    // The table is created if needed and then emptied, so the three rows inserted next are the
    // only ones, whichever test ran before.
    rows(api.runQuery("CREATE TABLE IF NOT EXISTS [T5_NOTE] ([CODE] VARCHAR(10), [TEXT] VARCHAR(50))", "SYS", ""));
    rows(api.runQuery("DELETE FROM [T5_NOTE]", "SYS", ""));
    rows(api.runQuery("INSERT INTO [T5_NOTE] ([CODE], [TEXT]) VALUES ('N1', 'first'), ('N2', 'second'), ('N3', 'third')",
        "SYS", ""));

    // Ordered by CODE the rows are N1, N2, N3. OFFSET 1 skips N1 and FETCH NEXT 1 takes one row,
    // so the page holds N2 alone.
    JsonArray page = rows(api.runQuery(
        "SELECT [CODE], [TEXT] FROM [T5_NOTE] ORDER BY [CODE] OFFSET 1 ROWS FETCH NEXT 1 ROWS ONLY", "SYS", ""));

    assertEquals(1, page.size());
    assertEquals("N2", page.get(0).getAsJsonObject().get("CODE").getAsString());
    assertEquals("second", page.get(0).getAsJsonObject().get("TEXT").getAsString());
  }

  @Test
  public void aBadQueryAnswersTheServersErrorCode() {
    CloudApi api = startSignedIn();

    JsonObject answer = api.runQuery("SELECT * FROM [T5_NO_SUCH_TABLE]", "SYS", "");

    assertNotNull(answer);
    // Only a non-zero CODE is required; the exact error code the server gives is not checked.
    assertTrue(answer.toString(), !"0".equals(answer.get("CODE").getAsString()));
  }

  @Test
  public void theXmlAccountServiceAnswersTheBalanceStoredForTheDevice() {
    CloudApi api = startSignedIn();
    // The branch's voucher-service settings, as the settings screens store them.
    HubDatabase db = HubDatabase.getInstance(context());
    // Parameters 102 to 106 are saved for company 01, branch 001, and saveParameter must accept
    // each one.
    String[][] settings = {{"102", "http://127.0.0.1:18085/V2/XML"}, {"103", "stub-secret"},
        {"104", "1234"}, {"105", "T5DEVICE"}, {"106", "SER5"}};
    for (String[] setting : settings) {
      AppParam param = new AppParam();
      param.company = "01";
      param.branch = "001";
      param.paramNo = Integer.parseInt(setting[0]);
      param.value = setting[1];
      assertTrue(db.saveParameter(param));
    }
    // The main screen loads the branch's settings so on every start.
    AppGlobals.loadStoreSettings(db, new AppPreferences(context()));
    rows(api.runQuery("CREATE TABLE IF NOT EXISTS XML_ACCOUNT (DEVICEID VARCHAR PRIMARY KEY, ACCOUNTNR VARCHAR,"
        + " AVAILABLEBALANCE DECIMAL(18,2) DEFAULT 0, RESERVEDAMOUNT DECIMAL(18,2) DEFAULT 0)", "SYS", ""));
    // Only this device's row is removed before it is inserted again, so a rerun does not clash
    // with the primary key.
    rows(api.runQuery("DELETE FROM XML_ACCOUNT WHERE DEVICEID = 'T5DEVICE'", "SYS", ""));
    rows(api.runQuery("INSERT INTO XML_ACCOUNT (DEVICEID, ACCOUNTNR, AVAILABLEBALANCE) VALUES ('T5DEVICE', 'ACC5', 250.75)",
        "SYS", ""));

    // The balance inserted as 250.75 must come back within 0.001.
    assertEquals(250.75, CloudApi.getAccountBalance(), 0.001);
  }
}
