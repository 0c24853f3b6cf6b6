/*
 * Opens the app's SQLite stores through their getInstance calls and checks each against its
 * bundled XML table list. It then writes data the way the settings pages, the parameter dialog,
 * the server import and the contact picker do, and reads it back. Several tests save the same
 * record twice and count rows, so an insert that should have been an update shows up as a
 * duplicate. The last test plants an older core.db before any store opens it, so HubDatabase must
 * upgrade that file rather than create a new one. FreshApp.reset runs first so each getInstance
 * opens this test's files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's local databases as the app opens them (each store's getInstance on its bundled
 * assets/db/*.xml), and data put in and read back through the calls the settings pages and the
 * server import use.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Parses the asset with the JDK DOM parser, takes each TABLE element's name attribute and looks
   * that name up in sqlite_master. An asset with no TABLE elements fails rather than passing with
   * nothing checked.
   */
  private static void assertHoldsEveryTableOf(String assetFile, SQLiteDatabase db) throws Exception {
    assertNotNull(assetFile + " opened", db);
    try (InputStream in = context().getAssets().open(assetFile)) {
      NodeList tables = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("TABLE");
      assertTrue(assetFile + " names tables", tables.getLength() > 0);
      for (int i = 0; i < tables.getLength(); i++) {
        String table = ((Element) tables.item(i)).getAttribute("name");
        // The table name is bound as a query argument, so it needs no quoting.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
          assertTrue(assetFile + ": table " + table, cursor.moveToFirst());
        }
      }
    }
  }

  @Test
  public void aFreshInstallCreatesEveryTableOfEachBundledFileAndTheDefaultParameters() throws Exception {
    HubDatabase hub = HubDatabase.getInstance(context());
    assertHoldsEveryTableOf("db/coredb.xml", hub.database);
    assertHoldsEveryTableOf("db/accountsdb.xml", AccountDao.getInstance(context()).db);
    assertHoldsEveryTableOf("db/stockdb.xml", StockDatabase.getInstance(context()).database);
    assertHoldsEveryTableOf("db/documentsdb.xml", DocumentDb.getInstance(context()).database);
    // AgentDbHandler exposes its database as target, which is cast to SQLiteDatabase here.
    assertHoldsEveryTableOf("db/agentdb.xml", (SQLiteDatabase) AgentDbHandler.getInstance(context()).target);
    // the bundled TEMP_PARAMS rows are the app's own parameters until a settings page changes them
    assertEquals("Africa/Johannesburg", hub.loadSysParams().get(1));
    // On a fresh install, parameter 10 must read 60 from the bundled defaults.
    assertEquals("60", hub.loadSysParams().get(10));
  }

  @Test
  public void parametersSavedAsTheSettingsPagesDoAreWhatTheAppLoads() {
    HubDatabase db = HubDatabase.getInstance(context());
    // The company and branch held in the preferences match the rows saved below.
    context().getSharedPreferences(context().getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("CO", "C01").putString("BRANCH", "B01").commit();
    // an app parameter (the settings pages), a company-wide and a branch parameter (the parameter dialog)
    assertTrue(db.updateSysParamValue(10, "15"));
    // Parameter 73 is saved company-wide, with an empty branch.
    assertTrue(db.setSysParam("C01", "", 73, "POS", "Y"));
    assertTrue(db.setSysParam("C01", "B01", 76, "POS", "CASH01"));
    // saved again: the row is changed, not added
    assertTrue(db.setSysParam("C01", "B01", 76, "POS", "CASH02"));

    AppGlobals.loadStoreSettings(db, new AppPreferences(context()));

    // The expected split: 10 goes into settingsMap, 73 into posSettings, and 76 into
    // lastItemSettings with its second value.
    assertEquals("15", AppGlobals.settingsMap.get(10));
    assertEquals("Y", AppGlobals.posSettings.get(73));
    assertEquals("CASH02", AppGlobals.lastItemSettings.get(76));
    // The company-wide 73 must not land in lastItemSettings.
    assertEquals(null, AppGlobals.lastItemSettings.get(73));
  }

  /**
   * Builds one debtor row in the shape of the server's import; calls differ only by name.
   */
  private static JsonObject importedDebtor(String name) {
    JsonObject row = new JsonObject();
    row.addProperty("CO", "C01");
    row.addProperty("BRANCH", "B01");
    row.addProperty("ACCOUNT", "ACC100");
    row.addProperty("NAME", name);
    row.addProperty("STATUS", "A");
    return row;
  }

  @Test
  public void anImportedDebtorIsStoredOnceAndFoundByItsAccount() {
    AccountQueries accounts = AccountQueries.getInstance(context());
    // as the server import stores each row of LOCAL-ACCOUNTS/DEBMASTER
    assertTrue(accounts.saveDebtor(RecordParsers.parseDebtor(importedDebtor("Field Customer"))));
    // Same company, branch and account with a new name: the second save must update the first row.
    assertTrue(accounts.saveDebtor(RecordParsers.parseDebtor(importedDebtor("Field Customer Ltd"))));

    // The row found must carry the later name.
    Debtor found = accounts.getDebMaster("C01", "B01", 0, "ACC100", "");
    assertNotNull(found);
    assertEquals("Field Customer Ltd", found.name);
    // a debtor read back and saved again (as the screens edit one) stays the same row
    assertTrue(accounts.saveDebtor(found));
    // Counting by account shows that the three saves left a single row.
    try (Cursor cursor = AccountDao.getInstance(context()).db.rawQuery(
        "SELECT COUNT(*) FROM DEBMaster WHERE Account=?", new String[]{"ACC100"})) {
      assertTrue(cursor.moveToFirst());
      assertEquals(1, cursor.getInt(0));
    }
  }

  @Test
  public void aCreditorImportedAgainWithANewNameIsUpdated() {
    AccountQueries accounts = AccountQueries.getInstance(context());
    CrdMaster supplier = new CrdMaster();
    supplier.company = "C01";
    supplier.branch = "B01";
    supplier.account = "SUP100";
    supplier.name = "Parts Supplier";
    supplier.status = "A";
    // The same supplier is saved twice, the second time renamed; the lookup must return the new
    // name.
    assertTrue(accounts.saveCreditor(supplier));
    supplier.name = "Parts Supplier Ltd";
    assertTrue(accounts.saveCreditor(supplier));

    assertEquals("Parts Supplier Ltd", accounts.getCrdMaster("C01", 0, "B01", "SUP100").name);
  }

  @Test
  public void compactingABranchsDebtorTransactionsKeepsItsCashSales() {
    AccountQueries accounts = AccountQueries.getInstance(context());
    ArrayList<DebtorTransaction> txans = new ArrayList<>();
    for (String account : new String[]{"CASH", "ACC100"}) {
      DebtorTransaction txan = new DebtorTransaction();
      txan.companyCode = "C01";
      txan.branch = "B01";
      txan.accountCode = account;
      // The object from sqlDateFormat is cast to SimpleDateFormat to write today's date for both
      // rows.
      txan.tranDate = ((SimpleDateFormat) AppGlobals.sqlDateFormat.get()).format(new Date());
      txan.drCr = "D";
      // The result is one CASH debit and one ACC100 debit of 100 each, both for the same branch.
      txan.amount = 100;
      txans.add(txan);
    }
    accounts.insertDebTxans(txans);

    // as the end of day and the start-up compact the rows of the branch
    accounts.sumDebtTxans(30, "C01", "B01");

    // Exactly one CASH row of the branch must remain after compacting.
    try (Cursor cursor = AccountDao.getInstance(context()).db.rawQuery(
        "SELECT COUNT(*) FROM DEBTxan WHERE CO=? AND BRANCH=? AND Account=?", new String[]{"C01", "B01", "CASH"})) {
      assertTrue(cursor.moveToFirst());
      assertEquals(1, cursor.getInt(0));
    }
  }

  @Test
  public void aDebtorContactSavedAgainAsTheContactPickerSavesItStaysOneRow() {
    AccountQueries accounts = AccountQueries.getInstance(context());
    DebContact contact = new DebContact();
    contact.co = "C01";
    contact.branch = "B01";
    contact.account = "ACC100";
    contact.name = "Site Manager";
    contact.cellPhone = "0820000001";
    // The first save adds the contact; the second, now with an email, must change that same row.
    accounts.updateDebContact(contact);
    contact.email = "site@example.test";
    accounts.updateDebContact(contact);
    try (Cursor cursor = AccountDao.getInstance(context()).db.rawQuery(
        "SELECT COUNT(*), MAX(EMAIL) FROM DEBContacts WHERE ACCOUNT=?", new String[]{"ACC100"})) {
      assertTrue(cursor.moveToFirst());
      assertEquals(1, cursor.getInt(0));
      assertEquals("site@example.test", cursor.getString(1));
    }
  }

  @Test
  public void anUpgradeOfAnOlderCoreDatabaseKeepsItsParameters() {
    // core.db as an older version left it: fewer tables and columns, one changed parameter
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("core.db"), null);
    // Only the SYSParams table is created, with the columns the older file had.
    old.execSQL("CREATE TABLE SYSParams (RECID INTEGER PRIMARY KEY AUTOINCREMENT, CO TEXT, BRANCH TEXT, USERID TEXT, NUM INTEGER, VALUE TEXT)");
    // Parameter 10 is stored as 5 rather than the bundled 60, so finding it afterwards shows the
    // upgrade kept old rows.
    old.execSQL("INSERT INTO SYSParams (CO, BRANCH, USERID, NUM, VALUE) VALUES ('SYS', 'SYS', '', 10, '5')");
    // Marking the file as version 2 makes opening it an upgrade to the current version.
    old.setVersion(2);
    // The file is closed so that HubDatabase opens it itself.
    old.close();

    HubDatabase db = HubDatabase.getInstance(context());

    // After opening, the file must report version 3.
    assertEquals(3, db.database.getVersion());
    // The old value 5 for parameter 10 is kept, not replaced by the default.
    assertEquals("5", db.loadSysParams().get(10));
    // the parameters the old file lacked come from the bundled defaults
    assertEquals("Africa/Johannesburg", db.loadSysParams().get(1));
  }
}
