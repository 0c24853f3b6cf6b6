/*
 * Tests the Server Import screen end to end under Robolectric. Each test signs in a company, sets
 * the network state, posts rows to the local HTTP server on port 18085 through its SAVE_ path,
 * opens the import from the settings menu, and then reads the local SQLite tables the import
 * wrote. importFromSettingsMenu waits for the screen's first import to answer, shown by its title
 * reading "Last time taken"; importTicked then ticks one checklist row and waits on importBusy for
 * the second import. AppGlobals' two host URLs point at the local server for each test and are put
 * back after it, and some tests set AppGlobals.storeId to choose which checklist rows are offered.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/**
 * The settings menu's Server Import opens the import screen, which at once imports the service
 * desk's masters and the working parameters of the signed-in company from the server (the
 * stand-in on this machine) into the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerImportActivityTest {

  /**
   * JUnit builds a new instance for every test, so these fields capture the hosts as they were
   * before startAfresh points them at the local server, and storefrontBack puts them back.
   */
  private final String storefront = AppGlobals.storefrontUrl;
  private final String cloudHost = AppGlobals.cloudHostUrl;

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // The import reloads the shop links and the queue masters from the code's hosts: settings, pointed at the stand-in.
    AppGlobals.storefrontUrl = "http://127.0.0.1:18085/";
    AppGlobals.cloudHostUrl = "http://127.0.0.1:18085/";
  }

  /**
   * Restoring the hosts after each test keeps the local server address from carrying over into
   * later tests that read AppGlobals.
   */
  @After
  public void storefrontBack() {
    AppGlobals.storefrontUrl = storefront;
    AppGlobals.cloudHostUrl = cloudHost;
  }

  private Context context;
  private HubDatabase db;

  /** A system administrator signed in on the service desk, the profile of company `co` pointing at the stand-in. */
  private void signedIn(String co, String user) {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // street holds the company code co and suburb the branch 001; the email and phone fields
    // together spell out the local server's address.
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = co;
    profile.suburb = "001";
    profile.label = "Import Test Co";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // APP_ID and APP_MODULE "SVM" are stored next to the user in the session; the AppPreferences
    // built below reads them, which is why it is built after the commit.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM")
        .putString("USERCODE", user).putString("USERID", "1").commit();
    AppPreferences session = new AppPreferences(context);
    // AppGlobals is initialised with the app id and module first, and then its store settings are
    // loaded from the database and the session.
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
  }

  private void online(boolean internet) {
    // online(true) gives the active network the internet capability; online(false) leaves the
    // capabilities empty, so the import sees a network without internet.
    ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    if (internet) {
      shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
    shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
  }

  private static View settingsMenu() throws InterruptedException {
    // SettingsScreen opens the settings activity, and tapping its page's btnMenu opens the menu
    // dialog.
    SettingsActivity settings = SettingsScreen.open();
    SettingsScreen.page(settings).requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    // The menu just opened, not a dialog that the dashboard's own load may show after it.
    View serverImport = null;
    // The last shown dialog that contains btnServerImport wins; the result is null if no shown
    // dialog has the button.
    for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
      serverImport = shown.findViewById(R.id.btnServerImport) != null ? shown.findViewById(R.id.btnServerImport) : serverImport;
    }
    return serverImport;
  }

  /** Taps Server Import in the settings menu, opens what it starts and waits until its import has answered. */
  private ServerImportActivity importFromSettingsMenu() throws InterruptedException {
    View serverImport = settingsMenu();
    serverImport.performClick();
    // The click only records the intent; the screen is then built from that intent, so it runs
    // with whatever extras the menu put in.
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ServerImportActivity.class.getName(), opened.getComponent().getClassName());
    ServerImportActivity screen = Robolectric.buildActivity(ServerImportActivity.class, opened).setup().get();
    // Up to 600 polls of 50 ms, about 30 seconds, for the first import that starts when the screen
    // opens; the loop tolerates titleView2 still being null early on.
    for (int i = 0; i < 600 && (screen.titleView2 == null || !screen.titleView2.getText().toString().contains("Last time taken")); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("the import answered", screen.titleView2.getText().toString().contains("Last time taken"));
    return screen;
  }

  /** Stores rows (a JSON array) in a table of the stand-in server, through its SAVE_ path. */
  private static void storeOnServer(String table, String rows) throws java.io.IOException {
    // Each table is written through its own SAVE_ path, named after the table, under the V2
    // LOCAL-TERMINAL-PUT route.
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_" + table).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (java.io.OutputStream out = post.getOutputStream()) {
      // rows must already be JSON array text, because it is wrapped unescaped as the value of
      // master.
      out.write(("{\"master\": " + rows + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    // getResponseCode sends the request and reads the status; any status other than 200 fails the
    // test before the import runs.
    assertEquals(200, post.getResponseCode());
    // Closing the response stream releases the connection.
    post.getInputStream().close();
  }

  /** Opens the Server Import from the settings menu, ticks only the named row of its checklist and waits for its OK's import. */
  private ServerImportActivity importTicked(String table) throws Exception {
    ServerImportActivity screen = importFromSettingsMenu();
    // The screen's checklist dialog is the last shown dialog that holds listViewChecklist.
    Dialog checklist = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.findViewById(R.id.listViewChecklist) != null) {
        checklist = dialog;
      }
    }
    // itemChecked and tableNames run in parallel, so every index whose name equals table is ticked
    // and all others are cleared, without touching the list view.
    for (int i = 0; i < screen.itemChecked.length; i++) {
      screen.itemChecked[i] = screen.tableNames[i].equals(table);
    }
    checklist.findViewById(R.id.btnOk).performClick();
    // Waits up to about 30 seconds while importBusy is set; there is no final assertion, so each
    // test checks the tables itself.
    for (int i = 0; i < 600 && screen.importBusy; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return screen;
  }

  /**
   * Only the most recent dialog is read, not every dialog shown.
   */
  private static String shown() {
    return textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
  }

  private static String textOf(View view) {
    // A TextView returns its own text and stops; other views recurse into their children in order,
    // so the result lists every text line by line.
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "\n";
    }
    StringBuilder texts = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.append(textOf(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts.toString();
  }

  private int count(String table, String where) {
    // where is pasted into the SQL as written, so any string literals in it must carry their own
    // quotes; COUNT(*) always returns one row, so moveToFirst lands on it.
    try (Cursor c = db.getDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null)) {
      c.moveToFirst();
      return c.getInt(0);
    }
  }

  @Test
  public void serverImportFromTheSettingsMenuFillsTheLocalMastersAndParameters() throws Exception {
    signedIn("T3E", "SYSADMIN");
    online(true);
    // Two timesheet categories and the company's and the branch's working parameters on the server.
    storeOnServer("SVMTIMESHEETCATS", "[{\"CO\": \"T3E\", \"CATCODE\": \"TRV\", \"DESCRIPTION\": \"Travel\", \"BUSLINECODE\": \"FS\"},"
        + " {\"CO\": \"T3E\", \"CATCODE\": \"WRK\", \"DESCRIPTION\": \"Work on site\", \"BUSLINECODE\": \"FS\"}]");
    // The company-wide parameter has BRANCH empty and the second one belongs to branch 001, so
    // both levels are present.
    storeOnServer("SHOP_PARAMETERS", "[{\"CO\": \"T3E\", \"BRANCH\": \"\", \"MODCODE\": \"POS\", \"PARAMNO\": 301, \"PARAMNAME\": \"Receipt footer\", \"PARAMVALUE\": \"Thank you\"},"
        + " {\"CO\": \"T3E\", \"BRANCH\": \"001\", \"MODCODE\": \"SYS\", \"PARAMNO\": 302, \"PARAMNAME\": \"Branch slogan\", \"PARAMVALUE\": \"Fast service\"}]");

    // Opening the screen starts the import by itself; no checklist row is touched.
    importFromSettingsMenu();

    // The dialog's text is passed as the failure message, so a failed check shows what the import
    // said.
    assertTrue(shown(), shown().contains("Import complete."));
    assertEquals(2, count("SVMTimeSheetCats", "CO='T3E' AND CATCODE IN ('TRV', 'WRK')"));
    // PARAMNO and PARAMVALUE land in SYSParams as NUM and VALUE, with company, branch and module
    // kept: 301 under the empty branch, 302 under 001.
    assertEquals(1, count("SYSParams", "CO='T3E' AND BRANCH='' AND NUM=301 AND MODCODE='POS' AND VALUE='Thank you'"));
    assertEquals(1, count("SYSParams", "CO='T3E' AND BRANCH='001' AND NUM=302 AND MODCODE='SYS' AND VALUE='Fast service'"));
  }

  @Test
  public void theTickedParametersAndAccessImportTheLocalUsersRightsAndCountThem() throws Exception {
    signedIn("T31A", "SYSADMIN");
    online(true);
    unnamed.User ann = new unnamed.User();
    ann.userCode = "T31ANN";
    ann.userName = "Ann Access";
    ann.defaultCompany = "T31A";
    ann.defaultBranch = "001";
    // Ann exists as a local user of T31A, whose rights the Parameters And Access stage imports.
    db.saveSysUser(ann);
    storeOnServer("SHOP_PARAMETERS", "[{\"CO\": \"T31A\", \"BRANCH\": \"\", \"MODCODE\": \"POS\", \"PARAMNO\": 301, \"PARAMNAME\": \"Receipt footer\", \"PARAMVALUE\": \"Thanks\"},"
        + " {\"CO\": \"T31A\", \"BRANCH\": \"001\", \"MODCODE\": \"SYS\", \"PARAMNO\": 302, \"PARAMNAME\": \"Branch slogan\", \"PARAMVALUE\": \"Quick\"}]");
    storeOnServer("USER_ACCESS", "[{\"CO\": \"T31A\", \"BRANCH\": \"001\", \"USERCODE\": \"T31ANN\", \"MODCODE\": \"SYS\", \"ACCESSNO\": 12, \"OPTIONS\": \"Y\"},"
        + " {\"CO\": \"T31A\", \"BRANCH\": \"001\", \"USERCODE\": \"T31ANN\", \"MODCODE\": \"POS\", \"ACCESSNO\": 14, \"OPTIONS\": \"N\"}]");

    // Code masters are also on the server but stay unticked, so none may reach SysCodeMaster.
    storeOnServer("CODEMASTER", "[{\"CO\": \"T31A\", \"CODETYPE\": \"UNIT\", \"CODE\": \"HR\", \"DESCRIPTION\": \"Hour\"}]");
    ServerImportActivity screen = importFromSettingsMenu();
    Dialog checklist = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.findViewById(R.id.listViewChecklist) != null) {
        checklist = dialog;
      }
    }

    // Deselect All, then only the Parameters And Access row ticked on the list.
    checklist.findViewById(R.id.btnSelectAll).performClick();
    android.widget.ListView rows = checklist.findViewById(R.id.listViewChecklist);
    int access = java.util.Arrays.asList(screen.tableNames).indexOf("Parameters And Access");
    // The row's view comes from the adapter, and position and id are both the row's index in
    // tableNames, which the test takes as its place in the list.
    rows.performItemClick(rows.getAdapter().getView(access, null, rows), access, access);
    assertTrue(rows.isItemChecked(access));
    checklist.findViewById(R.id.btnOk).performClick();
    for (int i = 0; i < 600 && screen.importBusy; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The parameters-and-access stage's log counts the rights the server reports (its RESULT_TOTAL); the unticked code masters stay out.
    assertTrue(screen.userName, screen.userName.contains("User Access <strong>2</strong> Imported!"));
    // Both rights are stored, the one with option N as well as the one with Y.
    assertEquals(2, count("SysUserAccess", "CO='T31A' AND USERCODE='T31ANN' AND ACCESSNO IN (12, 14)"));
    assertEquals(0, count("SysCodeMaster", "CO='T31A'"));
  }

  @Test
  public void theChecklistsOkImportsTheTickedTables() throws Exception {
    signedIn("T3E", "SYSADMIN");
    online(true);
    storeOnServer("CODEMASTER", "[{\"CO\": \"T3E\", \"CODETYPE\": \"UNIT\", \"CODE\": \"HR\", \"DESCRIPTION\": \"Hour\"},"
        + " {\"CO\": \"T3E\", \"CODETYPE\": \"UNIT\", \"CODE\": \"KM\", \"DESCRIPTION\": \"Kilometre\"}]");
    ServerImportActivity screen = importFromSettingsMenu();
    // The automatic import on opening leaves code masters out, so nothing is stored until OK is
    // tapped.
    assertEquals(0, count("SysCodeMaster", "CO='T3E'"));

    // The checklist the screen opened with: every table ticked but those it leaves out; OK imports them.
    Dialog checklist = null;
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.findViewById(R.id.listViewChecklist) != null) {
        checklist = dialog;
      }
    }
    checklist.findViewById(R.id.btnOk).performClick();
    // The OK sets the code masters flag at once, before the import it starts has finished.
    assertTrue(screen.importCodeMasters);
    for (int i = 0; i < 600 && screen.importBusy; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // After the wait, both UNIT codes, HR and KM, are in SysCodeMaster.
    assertEquals(2, count("SysCodeMaster", "CO='T3E' AND CODETYPE='UNIT' AND CODE IN ('HR', 'KM')"));
  }

  @Test
  public void aTillStoresImportOfTillMastersStoresTheServersTills() throws Exception {
    signedIn("T6I", "SYSADMIN");
    // A till store's checklist (module TIL) offers Till Masters.
    AppGlobals.storeId = "TIL";
    online(true);
    storeOnServer("POSTILLMASTER", "[{\"CO\": \"T6I\", \"BRANCH\": \"001\", \"TILLNO\": \"T1\", \"STATUS\": \"O\", \"CASHUPNO\": \"4\"},"
        + " {\"CO\": \"T6I\", \"BRANCH\": \"001\", \"TILLNO\": \"T2\", \"STATUS\": \"C\", \"CASHUPNO\": \"0\"}]");
    // T1's open cash-up on the server: a cash sale and a pay-out, which the import adds up into the till's totals.
    storeOnServer("DOCHEADER", "[{\"CO\": \"T6I\", \"BRANCH\": \"001\", \"TILLNO\": \"T1\", \"CASHUPNUMBER\": \"4\", \"TXTP\": \"POSCSH\", \"DOCNO\": \"S1\", \"CASH\": 100.5}]");
    storeOnServer("POSPAYOUTS", "[{\"CO\": \"T6I\", \"BRANCH\": \"001\", \"TILLNO\": \"T1\", \"CASHUPNO\": \"4\", \"TXTP\": \"POSDBP\", \"DOCNO\": \"P1\", \"AMOUNT\": 15}]");
    ServerImportActivity screen = importTicked("Till Masters");

    // A first page of up to 10 rows with no filters holds both tills.
    assertEquals(2, db.searchPosTillMasters("T6I", "001", new String[0], "", 1, 10).size());
    assertEquals(1, count("POSTillMaster", "CO='T6I' AND BRANCH='001' AND TILLNO='T1' AND STATUS='O' AND CASHUPNO=4"));
    // T1's totals come from its cash-up 4 documents: CASH 100.5 from the cash sale, PAYOUTS 15
    // from the pay-out, and S1 as its last document.
    assertEquals(1, count("POSTillMaster", "CO='T6I' AND TILLNO='T1' AND CASH=100.5 AND PAYOUTS=15 AND LASTDOCNO='S1'"));
  }

  @Test
  public void aShopsImportOfDocumentsStoresTheServersOpenOrdersAndTheirLines() throws Exception {
    signedIn("T46D", "SYSADMIN");
    // A shop's checklist (module POS) offers Documents: its open orders (setting 935) of the last 30 days (setting 250).
    AppGlobals.storeId = "POS";
    db.updateSysParamValue(935, "Y");
    db.updateSysParamValue(250, "30");
    // settingsMap is reloaded from the database after the updates, so AppGlobals holds the new
    // values before the import reads them.
    AppGlobals.settingsMap = db.loadSysParams();
    online(true);
    // an order of its own per run: the stand-in keeps the rows of earlier runs
    String order = "Q" + Long.toString(System.nanoTime() % 1_000_000_000L, 36).toUpperCase();
    String doc = "\"CO\": \"T46D\", \"BRANCH\": \"001\", \"TXTP\": \"ORDQUO\", \"DOCNO\": \"" + order + "\"";
    // The order has status 3 and today's date, which falls inside the 30 day window.
    storeOnServer("ORDHEADER", "[{" + doc + ", \"RECID\": 1, \"STATUS\": \"3\", \"TRANDATE\": \"" + AppGlobals.dateFormat.format(new java.util.Date()) + "\"}]");
    storeOnServer("ORDDETAILS", "[{" + doc + ", \"RECID\": 1, \"LINENO\": 1, \"STOCKCODE\": \"BREAD\"}, {" + doc + ", \"RECID\": 2, \"LINENO\": 2, \"STOCKCODE\": \"MILK\"}]");
    ServerImportActivity screen = importTicked("Documents");

    android.database.sqlite.SQLiteDatabase documents = unnamed.DocumentDb.getInstance(context).database;
    // Both counts come from one query of subselects: 1 header and 2 lines for this run's order
    // number.
    try (Cursor kept = documents.rawQuery("SELECT (SELECT COUNT(*) FROM ORDHeader WHERE DOCNO=?), (SELECT COUNT(*) FROM ORDDetails WHERE DOCNO=?)",
        new String[] {order, order})) {
      kept.moveToFirst();
      assertEquals(1, kept.getInt(0));
      assertEquals(2, kept.getInt(1));
    }
  }

  @Test
  public void aCreditorHistoryImportKeepsEachSuppliersTransaction() throws Exception {
    signedIn("T31B", "SYSADMIN");
    // A shop's checklist (module POS) offers Creditor History.
    AppGlobals.storeId = "POS";
    online(true);
    // A fixed pattern and Locale.US keep the TranDate text independent of the device's locale.
    String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    storeOnServer("CRDTXAN_SUMMARY", "[{\"CO\": \"T31B\", \"BRANCH\": \"001\", \"ACCOUNT\": \"SUPP31\", \"TxTp\": \"CRDINV\", \"DocNo\": \"GRN31\","
        + " \"Reference\": \"REF31\", \"DrCr\": \"C\", \"Amount\": 95, \"Gltrace\": 31, \"TranDate\": \"" + today + "\"}]");
    // The GL transactions are GL History's, which is not ticked here.
    storeOnServer("GLGACCMASTER", "[{\"CO\": \"T31B\", \"GLACCNO\": 3100, \"DESCRIPTION\": \"Purchases\"}]");
    storeOnServer("GLGACCTXANS", "[{\"CO\": \"T31B\", \"SOURCEBRANCH\": \"001\", \"GLACCNO\": 3100, \"GLTRACE\": 31, \"DRCR\": \"D\", \"AMOUNT\": 95,"
        + " \"AP\": " + AppGlobals.yearMonthFormat.format(new java.util.Date()) + ", \"TRANDATE\": \"" + today + "\"}]");
    ServerImportActivity screen = importTicked("Creditor History");

    // The creditor transaction is read from the account database's CRDTxan table, matched by its
    // reference.
    try (Cursor row = unnamed.AccountDao.getInstance(context).db.rawQuery(
        "SELECT Account, BRANCH, DocNo, Gltrace, Amount FROM CRDTxan WHERE CO='T31B' AND Reference='REF31'", null)) {
      assertTrue(screen.userName, row.moveToFirst());
      assertEquals("SUPP31", row.getString(0));
      assertEquals("001", row.getString(1));
      assertEquals("GRN31", row.getString(2));
      // Account, branch, document number, GL trace and amount all come through as posted.
      assertEquals(31, row.getInt(3));
      assertEquals(95.0, row.getDouble(4), 0.001);
    }
    // The accounts step's log (its icon and its tap) is on the Accounts view.
    assertEquals(screen.pendingIcon, screen.summaryView.getCompoundDrawables()[2]);
    screen.summaryView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The dialog opened by the tap reports one creditor transaction.
    assertTrue(shown(), shown().contains("Creditor's Transactions 1 Imported!"));
    try (Cursor gl = unnamed.DocumentDb.getInstance(context).database.rawQuery(
        "SELECT AMOUNT FROM GLGAccTxans WHERE CO='T31B' AND GLTRACE=31", null)) {
      // With GL History unticked, the GL transaction for trace 31 is not stored.
      assertEquals(0, gl.getCount());
    }
  }

  @Test
  public void aGlHistoryImportKeepsTheGlTransactionsAndNoCreditorsTransaction() throws Exception {
    signedIn("T31G", "SYSADMIN");
    AppGlobals.storeId = "POS";
    online(true);
    String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    storeOnServer("CRDTXAN_SUMMARY", "[{\"CO\": \"T31G\", \"BRANCH\": \"001\", \"ACCOUNT\": \"SUPP32\", \"TxTp\": \"CRDINV\", \"DocNo\": \"GRN32\","
        + " \"Reference\": \"REF32\", \"DrCr\": \"C\", \"Amount\": 60, \"Gltrace\": 32, \"TranDate\": \"" + today + "\"}]");
    // GL History imports the GL transactions through the body's query (CloudApi.getQueryResult).
    storeOnServer("GLGACCMASTER", "[{\"CO\": \"T31G\", \"GLACCNO\": 3200, \"DESCRIPTION\": \"Purchases\"}]");
    storeOnServer("GLGACCTXANS", "[{\"CO\": \"T31G\", \"SOURCEBRANCH\": \"001\", \"GLACCNO\": 3200, \"GLTRACE\": 32, \"DRCR\": \"D\", \"AMOUNT\": 60,"
        + " \"AP\": " + AppGlobals.yearMonthFormat.format(new java.util.Date()) + ", \"TRANDATE\": \"" + today + "\"}]");
    ServerImportActivity screen = importTicked("GL History");

    try (Cursor gl = unnamed.DocumentDb.getInstance(context).database.rawQuery(
        "SELECT AMOUNT FROM GLGAccTxans WHERE CO='T31G' AND GLTRACE=32", null)) {
      // The GL row for trace 32 is stored with its amount of 60.
      assertTrue(screen.userName, gl.moveToFirst());
      assertEquals(60.0, gl.getDouble(0), 0.001);
    }
    try (Cursor row = unnamed.AccountDao.getInstance(context).db.rawQuery(
        "SELECT Account FROM CRDTxan WHERE CO='T31G' AND Reference='REF32'", null)) {
      // The creditor transaction on the server is left out because Creditor History is unticked.
      assertEquals(0, row.getCount());
    }
  }

  @Test
  public void theTickedWarehouseImportsTheServersWarehouses() throws Exception {
    signedIn("T49W", "SYSADMIN");
    online(true);
    storeOnServer("WH", "[{\"CO\": \"T49W\", \"BRANCH\": \"001\", \"WH\": \"W1\", \"WHNAME\": \"Harbour Depot\"},"
        + " {\"CO\": \"T49W\", \"BRANCH\": \"001\", \"WH\": \"W2\", \"WHNAME\": \"Hill Store\"}]");
    ServerImportActivity screen = importTicked("Warehouse");

    // Both warehouses are stored with their names under company T49W and branch 001.
    assertEquals(1, count("STKWarehouses", "CO='T49W' AND BRANCH='001' AND WH='W1' AND WHNAME='Harbour Depot'"));
    assertEquals(1, count("STKWarehouses", "CO='T49W' AND BRANCH='001' AND WH='W2' AND WHNAME='Hill Store'"));
    // The stocks step's log (its view's tap) counts them (with the stand-in's other companies' warehouses).
    screen.footerView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // (?s) lets the dot match line breaks in the dialog text, and \d+ accepts any count, since the
    // server also holds other companies' warehouses.
    assertTrue(shown(), shown().matches("(?s).*Warehouse \\d+ Imported!.*"));
  }

  @Test
  public void aCompanyWithoutWorkingParametersOnTheServerIsNotImported() throws Exception {
    // No parameters are posted for T3EX in this test, so the import reports that both the branch
    // and the company parameters are empty.
    signedIn("T3EX", "SYSADMIN");
    online(true);

    importFromSettingsMenu();

    String shown = shown();
    assertTrue(shown, shown.contains("No Working Parameters Imported"));
    assertTrue(shown, shown.contains("Branch Parameters Cannot Be Empty"));
    assertTrue(shown, shown.contains("Company Parameters Cannot Be Empty"));
  }

  @Test
  public void offlineTheImportSendsNothingAndSaysSo() throws Exception {
    signedIn("T3E", "SYSADMIN");
    // Without the internet capability, the import is refused.
    online(false);

    importFromSettingsMenu();

    assertTrue(shown(), shown().contains("No network connection. Please check your connection and try again."));
    // T3E's timesheet categories may already be on the server from another test, so a count of 0
    // shows that nothing was imported.
    assertEquals(0, count("SVMTimeSheetCats", "CO='T3E'"));
  }

  @Test
  public void theMenuOffersServerImportOnlyToTheSystemUsersOrWithThePermission() throws Exception {
    signedIn("T3E", "TECH01");
    // TECH01 sees the Server Import entry hidden.
    assertEquals(View.GONE, settingsMenu().getVisibility());
    // The app is reset before signing in as ROOT, as startAfresh does before each test.
    FreshApp.reset();
    signedIn("T3E", "ROOT");
    assertEquals(View.VISIBLE, settingsMenu().getVisibility());
  }
}
