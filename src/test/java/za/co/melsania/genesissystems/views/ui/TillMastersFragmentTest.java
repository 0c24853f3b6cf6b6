/*
 * Drives the tills page of the settings under Robolectric. Tills are stored in the database
 * directly, or parsed from a row shaped as the server sends it. The page's rows, row buttons, menu
 * and Print dialog are then tapped. Outcomes are read from the database and its AppTrigger queue,
 * from files the page writes or hands to a share chooser, from bytes a printer listener received,
 * and from the server queried over HTTP once the queued triggers run.
 */
package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.PrinterConfig;
import unnamed.RecordEntry;
import za.co.melsania.genesissystems.services.StubListener;
import za.co.melsania.genesissystems.views.SettingsActivity;

/**
 * The tills page: the branch's tills listed; a closed till's description changed and saved, and
 * sent to the server; its menu makes a new till, exports the tills to a file and queues a server
 * trigger per till; an open till's cash-up slip printed with the slip header and footer of Print Settings;
 * its cash-up PDF sent by WhatsApp through the genChat service.
 */
@RunWith(RobolectricTestRunner.class)
public class TillMastersFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    // Io-scheduled work runs on the calling thread; the reset after each test removes this hook
    // again.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  /**
   * Writes a till of company 01 and branch 001 through updateTillMaster, failing the test if that
   * reports false. In these tests C marks a closed till and O an open one.
   */
  private static void storeTill(HubDatabase db, String tillNo, String description, String status) {
    RecordEntry till = new RecordEntry("01", "001", tillNo);
    till.tillName = description;
    till.status = status;
    assertTrue(db.updateTillMaster(till));
  }

  private static RecyclerView list(TillMastersFragment page) throws InterruptedException {
    // The list counts as loaded once the view lstEvents exists and has an adapter; the wait is up
    // to 100 polls of 50 ms.
    BooleanSupplier loaded = () -> {
      RecyclerView list = page.requireView().findViewById(R.id.lstEvents);
      return list != null && list.getAdapter() != null;
    };
    for (int i = 0; i < 100 && !loaded.getAsBoolean(); i++) {
      Thread.sleep(50);
      SettingsScreen.idle();
    }
    assertTrue("the page's list was loaded", loaded.getAsBoolean());
    RecyclerView list = page.requireView().findViewById(R.id.lstEvents);
    // Laid out at 480 by 4000 so that the view holders of all rows exist for
    // findViewHolderForAdapterPosition.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  @Test
  public void aClosedTillsNewDescriptionIsSavedAndReachesTheServer() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    storeTill(db, "T01", "Front Counter", "C");
    storeTill(db, "T02", "Back Office", "O");
    storeTill(db, "T03", "Bar Counter", "C");
    // The app's module, as the set-up stores it: the triggers are sent for this app and module.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
        .edit().putString("APP_MODULE", "SVM").commit();
    SettingsActivity settings = SettingsScreen.open();

    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    RecyclerView list = list(tills);
    // All three stored tills are listed. The tap on position 0 edits T01, as the database check
    // below confirms.
    assertEquals(3, list.getAdapter().getItemCount());

    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    // the stand-in keeps its rows between runs: a description of this run
    String description = "Front Desk " + System.nanoTime();
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(description);
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    assertTrue(SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Done"));
    // The new name is in the local record before any trigger runs.
    assertEquals(description, db.getPosTillMaster("01", "001", "T01").tillName);
    // What the triggers page's Run Triggers runs (TriggerRunTask 0).
    new unnamed.RefreshState(settings).runLocal(true, null);
    // The server answers with the JSON of the selected row, so its NAME must carry this run's
    // description.
    String sent = standIn("SELECT [NAME] FROM [POSTILLMASTER] WHERE [CO]='01' AND [BRANCH]='001' AND [TILLNO]='T01'");
    assertTrue(sent, sent.contains("\"NAME\":\"" + description + "\""));
  }

  @Test
  public void aCardReusedForAnOpenTillNoLongerOffersTheClosedTillsEdit() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    storeTill(db, "T01", "Front Counter", "C");
    storeTill(db, "T02", "Back Office", "O");
    SettingsActivity settings = SettingsScreen.open();
    // Set after the settings open but before the page opens, so the rows are bound for a system
    // administrator.
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    RecyclerView list = list(tills);
    // The closed till's position is read from the repository's items instead of being assumed, so
    // the test holds whatever order the list uses.
    int closed = ((RecordEntry) tills.tillRepository.items.get(0)).status.equals("C") ? 0 : 1;
    unnamed.CardViewHolder card = (unnamed.CardViewHolder) list.findViewHolderForAdapterPosition(closed);
    assertEquals(View.VISIBLE, card.firstButton.getVisibility());

    // scrolling hands the same card to the open till
    tills.tillRepository.onBindViewHolder(card, 1 - closed);

    // With two tills, 1 - closed is the open till's position. Rebinding must hide the closed
    // till's edit button and show the second button, so binding has to set both states for each
    // row rather than only turning one on.
    assertEquals(View.GONE, card.firstButton.getVisibility());
    assertEquals(View.VISIBLE, card.secondButton.getVisibility());
  }

  /** Opens the page's menu and taps its button with that label. */
  private static void menu(TillMastersFragment page, String label) {
    // Opens the menu dialog and compares the labels of btn1 to btn4 in turn, tapping the first
    // that matches. A menu lacking one of these ids fails with a null pointer; one lacking the
    // label fails with the error below.
    page.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    Dialog menu = ShadowDialog.getLatestDialog();
    for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
      TextView button = menu.findViewById(id);
      if (button.getText().toString().equals(label)) {
        button.performClick();
        SettingsScreen.idle();
        return;
      }
    }
    throw new AssertionError("the menu has no " + label);
  }

  @Test
  public void theMenusNewTillMasterIsSavedForTheServer() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    storeTill(db, "T01", "Front Counter", "C");
    SettingsActivity settings = SettingsScreen.open();
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    list(tills);

    menu(tills, "New Till Master");
    Dialog edit = ShadowDialog.getLatestDialog();
    // The menu item opens a dialog titled like the item.
    assertEquals("New Till Master", ((TextView) edit.findViewById(R.id.title)).getText().toString());
    ((TextView) edit.findViewById(R.id.txtCode)).setText("T02");
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Drive Through");
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    // Saving writes the till locally and queues a TILL UPDATE trigger for T02 in AppTrigger;
    // moveToFirst is false if no such row exists.
    assertEquals("Drive Through", db.getPosTillMaster("01", "001", "T02").tillName);
    try (android.database.Cursor trigger = db.database.rawQuery(
        "SELECT DOCNO FROM AppTrigger WHERE TASK='TILL' AND TASK_ACTION='UPDATE' AND DOCNO='T02'", null)) {
      assertTrue(trigger.moveToFirst());
    }
  }

  @Test
  public void aTillSavedByTheAppComesBackFromTheServerOnTheRefresh() throws Exception {
    SettingsScreen.signedIn();
    // The app's module, as the set-up stores it: the triggers are sent for this app and module.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
        .edit().putString("APP_MODULE", "SVM").commit();
    SettingsActivity settings = SettingsScreen.open();
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    list(tills);
    menu(tills, "New Till Master");
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtCode)).setText("T49");
    // The name is unique to this run, so a row showing it after the refresh can only have come
    // back from the server.
    String name = "Harbour Till " + System.nanoTime();
    ((TextView) edit.findViewById(R.id.txtDesc)).setText(name);
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();
    // Sends the queued trigger for T49 before the refresh asks the server for the tills.
    new unnamed.RefreshState(settings).runLocal(true, null);

    // The Refresh's long press clears the device's tills and fetches the server's.
    tills.requireView().findViewById(R.id.btnMenu).performClick();
    SettingsScreen.idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performLongClick();
    SettingsScreen.idle();
    Dialog answer = ShadowDialog.getLatestDialog();
    assertTrue(SettingsScreenTexts.of(answer.getWindow().getDecorView()), SettingsScreenTexts.of(answer.getWindow().getDecorView()).contains("Imported"));
    // Closing the answer lets the page show the imported tills, which list reads again.
    answer.findViewById(R.id.btnOk).performClick();
    SettingsScreen.idle();
    // The row shows the till number and name joined by a dash.
    assertTrue(SettingsScreenTexts.of(list(tills)).contains("T49 - " + name));
  }

  @Test
  public void theMenusExportsWriteTheTillsToAFileAndQueueAServerTriggerPerTill() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    storeTill(db, "T01", "Front Counter", "C");
    storeTill(db, "T02", "Back \"Office\"", "O");
    SettingsActivity settings = SettingsScreen.open();
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    list(tills);
    // Storage permissions are granted before the export, which writes into the exports directory.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);

    menu(tills, "Export To CSV");
    // The file name carries company 01 and branch 001.
    List<String> lines = Files.readAllLines(new File(AppGlobals.exportsDir, "TILLMASTERS_01_001.csv").toPath());
    assertEquals("CO,BRANCH,TILLNO,DESCRIPTION,STATUS,ADMINTILL,CASHUPNO", lines.get(0));
    // There are three lines: the header, T01 and T02. T02's description is quoted with each inner
    // quote doubled, so Back "Office" becomes "Back ""Office""". ADMINTILL is empty and CASHUPNO
    // is 0.
    assertEquals("01,001,T02,\"Back \"\"Office\"\"\",O,,0", lines.get(2));
    assertEquals(3, lines.size());

    // One TILL UPDATE trigger is queued per till: two rows, which in DOCNO order start with T01.
    menu(tills, "Export To Server");
    try (android.database.Cursor triggers = db.database.rawQuery(
        "SELECT DOCNO FROM AppTrigger WHERE TASK='TILL' AND TASK_ACTION='UPDATE' ORDER BY DOCNO", null)) {
      assertEquals(2, triggers.getCount());
      triggers.moveToFirst();
      assertEquals("T01", triggers.getString(0));
    }
  }

  @Test
  public void anOpenTillsCashUpSlipIsPrintedWithTheSlipHeaderAndFooter() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    Path printerDir = Files.createTempDirectory("printer");
    PrinterConfig printer = new PrinterConfig(0);
    printer.label = "PRINTER";
    printer.address = "SLIP1";
    printer.name = "Slip printer";
    printer.port = 1;
    printer.user = "NET";
    printer.password = "127.0.0.1";
    // The printer's host is in password and its domain holds the number from StubListener.start,
    // so the slip's bytes land in printerDir.
    printer.domain = String.valueOf(StubListener.start("PrinterListener", printerDir));
    printer.driver = "";
    db.saveDevice(printer);
    // What Print Settings saves: the slip printer (1200), the slip's header (302) and footer (303).
    db.updateSysParamValue(1200, "Slip printer");
    db.updateSysParamValue(302, "ACME HARDWARE");
    db.updateSysParamValue(303, "Thank you for your support");
    // Reloaded after the three updates so that the in-memory settings map holds them.
    AppGlobals.settingsMap = db.loadSysParams();
    RecordEntry till = new RecordEntry("01", "001", "T07");
    // The test sets 75 on topMargin and 60 on cashCount; the slip checks below expect them as CASH
    // 75.00 and COUNTED CASH 60.00.
    till.startTime = 9;
    till.status = "O";
    till.topMargin = 75;
    till.cashCount = 60;
    assertTrue(db.updateTillMaster(till));
    SettingsActivity settings = SettingsScreen.open();
    // Signed in to the settings as a system administrator, who may print a till's reports.
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    RecyclerView list = list(tills);

    View row = list.findViewHolderForAdapterPosition(0).itemView;
    row.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    Dialog print = null;
    // The last showing dialog that has btn7 is the Print options dialog; its btn1 prints the slip.
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.isShowing() && shown.findViewById(R.id.btn7) != null) {
        print = shown;
      }
    }
    print.findViewById(R.id.btn1).performClick();

    String slip = "";
    // Polls up to 200 times at 25 ms, about 5 s, until the listener has written a non-empty file;
    // with several files, the last one listed is read.
    for (int i = 0; i < 200 && slip.isEmpty(); i++) {
      Thread.sleep(25);
      SettingsScreen.idle();
      try (java.util.stream.Stream<Path> files = Files.list(printerDir)) {
        for (Path file : (Iterable<Path>) files::iterator) {
          slip = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
        }
      }
    }
    assertTrue(slip, slip.contains("ACME HARDWARE\nTILL CASH-UP\n"));
    assertTrue(slip, slip.contains("Till Number: T07\n"));
    // The counted cash is the cash-up's count, not its cash sales.
    assertTrue(slip, java.util.regex.Pattern.compile("COUNTED CASH +60\\.00\n").matcher(slip).find());
    // Its cash sales are the till's (75), so 15.00 is short, as its PDF and sheet reckon it.
    assertTrue(slip, java.util.regex.Pattern.compile("\\nCASH +75\\.00\n").matcher(slip).find());
    // 60.00 counted less 75.00 cash gives -15.00. The patterns allow any run of spaces between
    // label and amount.
    assertTrue(slip, java.util.regex.Pattern.compile("SHORT / OVER +-15\\.00\n").matcher(slip).find());
    // The footer is followed by four line feeds and then the bytes 0x1D and V.
    assertTrue(slip, slip.contains("Thank you for your support\n\n\n\n\u001DV"));
  }
  /** A till row as the server answers the page's Refresh, stored as the Refresh stores it (ImportTask 4). */
  private static void refreshed(HubDatabase db, String tillNo, String name) {
    // Shaped as the server answers a till row. CASHUPNO 9 reappears in findTillMaster and in the
    // exported file names, and CASH 75 in the workbook's Cash row.
    com.google.gson.JsonObject row = new com.google.gson.JsonObject();
    row.addProperty("CO", "01");
    row.addProperty("BRANCH", "001");
    row.addProperty("TILLNO", tillNo);
    row.addProperty("NAME", name);
    row.addProperty("STATUS", "O");
    row.addProperty("CASHUPNO", 9);
    row.addProperty("CASH", 75);
    // Parsed by RecordParsers.parseTill and stored, failing the test if the store reports false.
    assertTrue(db.updateTillMaster(unnamed.RecordParsers.parseTill(row)));
  }

  /** The shown dialog that holds the Print options (its seventh button is Daily Z PDF). */
  private static Dialog printDialog() {
    // Scans every dialog shown so far and keeps the last one still showing that has btn7. It gives
    // null if there is none, which fails the caller on its findViewById.
    Dialog print = null;
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.isShowing() && shown.findViewById(R.id.btn7) != null) {
        print = shown;
      }
    }
    return print;
  }

  @Test
  public void aTillsNameFromTheServerHeadsItsRowAndItsPrintDialogIsTitledWithItsNumber() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    refreshed(db, "T01", "Front Counter");
    SettingsActivity settings = SettingsScreen.open();
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    View row = list(tills).findViewHolderForAdapterPosition(0).itemView;

    assertTrue(SettingsScreenTexts.of(row), SettingsScreenTexts.of(row).contains("T01 - Front Counter"));
    row.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    // The Print dialog's title uses the till number, not the name.
    assertEquals("Print #T01", ((TextView) printDialog().findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void exportedTillsAreSentWithTheirNamesWhenTheTriggersRun() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    refreshed(db, "T31", "Drive Through");
    // The app's module, as the set-up stores it: the triggers are sent for this app and module.
    RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), 0)
        .edit().putString("APP_MODULE", "SVM").commit();
    SettingsActivity settings = SettingsScreen.open();
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    list(tills);

    // Queues a trigger for T31, the only till stored.
    menu(tills, "Export To Server");
    // What the triggers page's Run Triggers runs (TriggerRunTask 0).
    new unnamed.RefreshState(settings).runLocal(true, null);

    try (android.database.Cursor trigger = db.database.rawQuery(
        "SELECT STATUS, RES_MSG FROM AppTrigger WHERE TASK='TILL' AND DOCNO='T31'", null)) {
      assertTrue(trigger.moveToFirst());
      // After the run the trigger's STATUS must be 9; RES_MSG is given as the failure message, so
      // a server error shows in the report.
      assertEquals(trigger.getString(1), "9", trigger.getString(0));
    }
    String sent = standIn("SELECT [NAME], [CASH] FROM [POSTILLMASTER] WHERE [CO]='01' AND [BRANCH]='001' AND [TILLNO]='T31'");
    assertTrue(sent, sent.contains("\"NAME\":\"Drive Through\""));
  }

  /** What the stand-in server answers a query (its LOCAL-GET/QUERY). */
  private static String standIn(String sql) throws Exception {
    // The query is URL-encoded into the sql parameter. The body is read whole as UTF-8 and, as
    // used below, holds a RESULT array of row objects.
    java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18085/V2/LOCAL-GET/QUERY?sql="
        + java.net.URLEncoder.encode(sql, "UTF-8")).openConnection();
    try (java.io.InputStream in = get.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void aTillsCashUpPdfGoesByWhatsAppWithItsPhoneAndMessageAndTheServiceAnswerIsShown() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    refreshed(db, "T07", "Front Counter");
    unnamed.Branch branch = new unnamed.Branch();
    branch.companyCode = "01";
    branch.code = "001";
    branch.name = "Main Street";
    branch.phone = "0215550100";
    db.saveBranch(branch);
    // The profile's genChat prepaid account, of this run's own on the chat service's stand-in (balance and rate).
    String account = "GC" + System.nanoTime() % 100000000L;
    SettingsScreen.storeInStandIn("PREPAID_ACCOUNT", "{\"ACCOUNT\":\"" + account + "\",\"BALANCE\":\"10.00\",\"CHAT_RATE\":\"2.50\"}");
    AppGlobals.client.siteName = account;
    db.saveAppProfile(AppGlobals.client);
    // The General page's GenChat section as it saves it: on, this machine's stand-in.
    db.setSysParam("01", "001", 197, "SYS", "Y");
    db.setSysParam("01", "001", 186, "SYS", "http://127.0.0.1:18085");
    db.setSysParam("01", "001", 190, "SYS", "V3");
    // Loaded after the three sys params so that the branch's settings hold them.
    db.loadBranchParams("01", "001");
    SettingsActivity settings = SettingsScreen.open();
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);

    list(tills).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    // btn4 of the Print dialog opens the send dialog with its phone and message fields.
    printDialog().findViewById(R.id.btn4).performClick();
    SettingsScreen.idle();
    Dialog send = ShadowDialog.getLatestDialog();
    ((TextView) send.findViewById(R.id.txtTo)).setText("27825550123");
    ((TextView) send.findViewById(R.id.txtMessage)).setText("Today's cash-up");
    send.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    String shown = SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains("The PDF was sent to 27825550123."));
    com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseString(standIn("SELECT [PHONE], [MESSAGE], [FILEDATA] FROM [PREPAID_PDF] WHERE [ACCOUNT]='"
        + account + "'")).getAsJsonObject().getAsJsonArray("RESULT").get(0).getAsJsonObject();
    assertEquals("27825550123", sent.get("PHONE").getAsString());
    // Only the start is checked, so text added after the typed message does not fail the test.
    assertTrue(sent.get("MESSAGE").getAsString(), sent.get("MESSAGE").getAsString().startsWith("Today's cash-up"));
    // FILEDATA holds the PDF as Base64; its first page must carry the till number.
    byte[] pdf = java.util.Base64.getDecoder().decode(sent.get("FILEDATA").getAsString());
    assertTrue(new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf)).getTextFromPage(1).contains("Till Number: T07"));
  }

  /** Taps the Print dialog's button and answers the file the page hands to the sharing apps. */
  private static File handedOn(SettingsActivity settings, TillMastersFragment tills, int button) throws Exception {
    // Opens the Print dialog from the first row and taps the given button. It then polls up to 200
    // times at 25 ms for the next started activity, which is the chooser.
    View row = list(tills).findViewHolderForAdapterPosition(0).itemView;
    row.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    printDialog().findViewById(button).performClick();
    android.content.Intent chooser = null;
    for (int i = 0; i < 200 && chooser == null; i++) {
      Thread.sleep(25);
      SettingsScreen.idle();
      chooser = shadowOf(settings).getNextStartedActivity();
    }
    // The chooser wraps the share intent in EXTRA_INTENT, and its EXTRA_STREAM names the file.
    // That file is looked up by its last path segment in the pdf, temp and excel directories, in
    // that order.
    android.net.Uri uri = ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT))
        .getParcelableExtra(android.content.Intent.EXTRA_STREAM);
    String name = uri.getLastPathSegment();
    for (File dir : new File[]{AppGlobals.pdfDir, AppGlobals.tempDir, AppGlobals.excelDir}) {
      if (new File(dir, name).exists()) {
        return new File(dir, name);
      }
    }
    throw new AssertionError("no file " + uri);
  }

  @Test
  public void theCashUpsPdfDailyZPdfAndExcelAreHandedOn() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    refreshed(db, "T07", "Front Counter");
    unnamed.Branch branch = new unnamed.Branch();
    branch.companyCode = "01";
    branch.code = "001";
    branch.name = "Main Street";
    db.saveBranch(branch);
    // An app on the device that takes shared files.
    android.content.pm.ResolveInfo share = new android.content.pm.ResolveInfo();
    share.activityInfo = new android.content.pm.ActivityInfo();
    share.activityInfo.packageName = "com.example.share";
    share.activityInfo.name = "com.example.share.Send";
    share.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
    share.activityInfo.applicationInfo.packageName = "com.example.share";
    // One share target is registered for PDF, xlsx and any type, so ACTION_SEND intents of those
    // types resolve to it.
    for (String type : new String[]{"application/pdf", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "*/*"}) {
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
          .addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_SEND).setType(type), share);
    }
    SettingsActivity settings = SettingsScreen.open();
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);

    // btn2 hands on the cash-up PDF and btn7 the Daily Z PDF, whose name carries cash-up 9.
    File pdf = handedOn(settings, tills, R.id.btn2);
    assertTrue(new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf.getPath()))
        .getTextFromPage(1).contains("Till Number: T07"));
    File dailyZ = handedOn(settings, tills, R.id.btn7);
    assertTrue(dailyZ.getName(), dailyZ.getName().startsWith("gen_DAILYZ_9"));
    list(tills).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPrint).performClick();
    SettingsScreen.idle();
    // btn5 exports the workbook for cash-up 9.
    printDialog().findViewById(R.id.btn5).performClick();
    SettingsScreen.idle();
    // Excel opens the workbook; no app on this device opens one, so the page says where it was saved.
    File sheets = new File(AppGlobals.excelDir, "CASHUP_9_SHEETS.xlsx");
    String shown = SettingsScreenTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(shown, shown.contains(sheets.getPath()));
    try (java.io.InputStream in = new java.io.FileInputStream(sheets); org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(in)) {
      // Row index 3 of the Cash-Up sheet is the Cash line; its 75.0 comes from CASH in refreshed.
      org.apache.poi.ss.usermodel.Row cash = book.getSheet("Cash-Up").getRow(3);
      assertEquals("Cash", cash.getCell(0).getStringCellValue());
      assertEquals(75.0, cash.getCell(1).getNumericCellValue(), 0.001);
    }
  }

  @Test
  public void theDefaultSheetsExportWritesTheCashUpsWorkbook() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    refreshed(db, "T07", "Front Counter");
    unnamed.Branch branch = new unnamed.Branch();
    branch.companyCode = "01";
    branch.code = "001";
    db.saveBranch(branch);
    SettingsActivity settings = SettingsScreen.open();
    AppGlobals.signInCode = "SYSADMIN";
    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);

    // Runs the export task directly on the test thread, with cash-up 9 of T07 and three empty
    // strings, instead of through the Print dialog.
    android.util.SparseArray<?> result = (android.util.SparseArray<?>) new unnamed.TillMasterTask(tills,
        db.findTillMaster("01", 9, "001", "T07"), "", "", "").call();

    // Result key 0 must be 0; key 1 is shown as the failure message.
    assertEquals(String.valueOf(result.get(1)), "0", result.get(0));
    try (java.io.InputStream in = new java.io.FileInputStream(new File(AppGlobals.excelDir, "CASHUP_9_SHEETS.xlsx"));
         org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(in)) {
      assertEquals(75.0, book.getSheet("Cash-Up").getRow(3).getCell(1).getNumericCellValue(), 0.001);
    }
  }
}
