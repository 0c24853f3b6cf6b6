/*
 * Drives PostPickupActivity, the till pick-up screen, with a till record saved through HubDatabase
 * and read back from the till masters search. Amounts are either typed into the denomination
 * fields directly or entered through the entry dialog a tapped field opens, answered with
 * DeskFixture.answerEntry. OK then shows either a refusal or a confirmation. Confirmed pick-ups
 * are read back with getPosTillPickups using the till's values 01, 12, 001 and 3, and one test
 * also writes the pick-up slip and checks its PDF text. Dialog text is gathered by walking the
 * views of every dialog still showing.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.genservicedesk.DeskFixture;
import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.RecordEntry;
import unnamed.SiteInfo;
import unnamed.TillPickup;

import static org.robolectric.Shadows.shadowOf;

/** Picking up a till: the counted cash by denomination, checked against what the till holds. */
@RunWith(RobolectricTestRunner.class)
public class PostPickupActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  /**
   * Till 3 of branch 001 as the till masters list holds it (stored and read as the app does),
   * handed on through the pick-ups screen: R100 tendered cash on a R20 float.
   */
  private RecordEntry tillHolding(double cash, double openFloat) {
    RecordEntry till = new RecordEntry();
    till.title = "01";
    till.subtitle = "001";
    till.label = "3";
    // The number 12 reappears as the value getPosTillPickups is queried with and in the slip's
    // file name prefix gen_CASHUP_12_.
    till.startTime = 12;
    till.tillName = "Front till";
    till.status = "O";
    // topMargin carries the till's cash (R100 in most tests), the ceiling a pick-up is checked
    // against.
    till.topMargin = cash;
    till.openingFloat = openFloat;
    HubDatabase db = HubDatabase.getInstance(context);
    db.updateTillMaster(till);
    // The till is read back as the first row of the masters search, so the screen gets the record
    // in the shape that query builds.
    return db.searchPosTillMasters("01", "001", new String[0], "", 1, 10).get(0);
  }

  private PostPickupActivity open(RecordEntry till) throws InterruptedException {
    // As PickupClickListener opens it from the till pick-ups list.
    Intent intent = new Intent(context, PostPickupActivity.class);
    intent.putExtra("POSTILLMASTER", till);
    PostPickupActivity screen = Robolectric.buildActivity(PostPickupActivity.class, intent).setup().get();
    // Both fields are set only once the screen's background setup is done, so the test polls for
    // them rather than racing that setup.
    waitFor(() -> screen.fiftyCentsInput != null && screen.pickupJob != null);
    return screen;
  }

  /**
   * Polls up to 100 rounds of 50 ms, idling the main looper each time, and fails with its message
   * after about five seconds.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background work finished", done.getAsBoolean());
  }

  /**
   * Collects the text of every TextView under the view, depth first, each followed by a newline,
   * so a dialog's whole content can be searched for a phrase.
   */
  static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    if (view instanceof TextView) {
      sb.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        sb.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return sb.toString();
  }

  private static String dialogsShown() {
    ShadowLooper.idleMainLooper();
    StringBuilder shown = new StringBuilder();
    // Only dialogs still showing are read, so messages from dialogs already dismissed do not leak
    // into the check.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing()) {
        shown.append(texts(dialog.getWindow().getDecorView()));
      }
    }
    return shown.toString();
  }

  @Test
  public void theCountedDenominationsAddUpToTheCashAndAreConfirmed() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));
    assertEquals("3", screen.tillNumberInput.getText().toString());

    screen.fiftyCentsInput.setText("3");
    screen.fiveRandsInput.setText("2");
    screen.fiftyRandsInput.setText("1");
    screen.findViewById(R.id.btnOk).performClick();

    // Worked total: 3 × 0.50 = 1.50, 2 × R5 = 10 and 1 × R50 = 50. Coins are therefore 11.50,
    // notes 50 and cash 61.50, under the R100 the till holds, which leads to the confirmation.
    assertEquals(61.5, screen.pickupJob.cash, 0.001);
    assertEquals(11.5, screen.pickupJob.pickupCoins, 0.001);
    assertEquals(50.0, screen.pickupJob.pickupNotes, 0.001);
    assertTrue(dialogsShown().contains("Are you sure, you want to pick-up?"));
  }

  @Test
  public void nothingCountedIsRefused() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));

    // With every field empty, OK is refused rather than confirming a zero pick-up.
    screen.findViewById(R.id.btnOk).performClick();

    String shown = dialogsShown();
    assertTrue(shown, shown.contains("There is nothing available to pick up."));
  }

  @Test
  public void moreCashThanTheTillHoldsIsRefused() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));

    // 2 × R100 = 200, which is more than the R100 of cash the till holds.
    screen.hundredRandsInput.setText("2");
    screen.findViewById(R.id.btnOk).performClick();

    String shown = dialogsShown();
    assertTrue(shown, shown.contains("[CASH] The pick-up is more than the till holds."));
  }

  @Test
  public void aConfirmedPickUpIsPostedAndItsPrintOptionsCloseTheScreen() throws Exception {
    unnamed.Branch branch = new unnamed.Branch();
    branch.companyCode = "01";
    branch.code = "001";
    branch.name = "Main branch";
    // The branch is saved before the screen opens; this is the only test that writes the slip.
    HubDatabase.getInstance(context).saveBranch(branch);
    PostPickupActivity screen = open(tillHolding(100, 20));
    assertEquals("Front till", screen.nameInput.getText().toString());

    // Tapping a field opens its entry dialog and answerEntry types the value into it: 1 × R50 + 2
    // × R5 = 60, the cash posted below.
    screen.fiftyRandsInput.performClick();
    DeskFixture.answerEntry("1");
    screen.fiveRandsInput.performClick();
    DeskFixture.answerEntry("2");
    screen.findViewById(R.id.btnOk).performClick();
    ShadowLooper.idleMainLooper();
    // Yes on the confirmation posts the pick-up and brings up the print options.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    ShadowLooper.idleMainLooper();

    java.util.List<TillPickup> posted = HubDatabase.getInstance(context).getPosTillPickups("01", 12, "001", "3");
    assertEquals(1, posted.size());
    assertEquals(60.0, posted.get(0).cash, 0.001);
    Dialog printOptions = ShadowDialog.getLatestDialog();
    assertTrue(texts(printOptions.getWindow().getDecorView()).contains("Print Pick-Up"));
    // The slip is written on the io scheduler: run it in line, so the file is whole when read.
    io.reactivex.rxjava3.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.rxjava3.schedulers.Schedulers.trampoline());
    try {
      printOptions.findViewById(R.id.btn2).performClick();
    } finally {
      // The reset runs in finally, so a failing click cannot leave the trampoline scheduler in
      // place for later tests.
      io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
    }
    // The temp directory must hold exactly one file, a PDF, before the slip is read.
    waitFor(() -> {
      String[] files = unnamed.AppGlobals.tempDir.list();
      return files != null && files.length == 1 && files[0].endsWith(".pdf");
    });
    // The slip is named by the till's cash-up and shows its till.
    java.io.File slip = unnamed.AppGlobals.tempDir.listFiles()[0];
    assertTrue(slip.getName(), slip.getName().startsWith("gen_CASHUP_12_"));
    assertTrue(new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(slip.getPath()))
        .getTextFromPage(1).contains("Till Number: 3"));
    // Close on the print options ends the screen with Status 0.
    printOptions.findViewById(R.id.btnClose).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(screen.isFinishing());
    assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("Status"));
  }

  @Test
  public void theTransfersAndThirdTenderEntriesFillTheirFieldsAndTheTotal() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));

    screen.transferCountInput.performClick();
    DeskFixture.answerEntry("35");
    screen.tender3CountInput.performClick();
    DeskFixture.answerEntry("12.5");

    assertEquals("35", screen.transferCountInput.getText().toString());
    assertEquals("12.5", screen.tender3CountInput.getText().toString());
    // The total counts both entries: 35 + 12.5 = 47.50.
    assertTrue(screen.totalCountLabel.getText().toString(), screen.totalCountLabel.getText().toString().contains("47.50"));
  }
  /** Taps Pick-Up and confirms it, as the user does once the amounts are entered. */
  static void confirm(PostPickupActivity screen) {
    // The main looper is idled after each tap, so the confirmation is showing before its Yes
    // button is looked up and the posting has run before the caller reads the database.
    screen.findViewById(R.id.btnOk).performClick();
    ShadowLooper.idleMainLooper();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void aPickUpOfTransfersAloneIsPostedWithItsFullAmount() throws Exception {
    RecordEntry till = tillHolding(100, 20);
    // scaleX is raised to 50 and saved, and this changed object, not a fresh read, is what the
    // screen receives.
    till.scaleX = 50;
    HubDatabase.getInstance(context).updateTillMaster(till);
    PostPickupActivity screen = open(till);

    screen.transferCountInput.performClick();
    // Only transfers are entered, so the amount posted is the full 35 with no cash.
    DeskFixture.answerEntry("35");
    confirm(screen);

    java.util.List<TillPickup> posted = HubDatabase.getInstance(context).getPosTillPickups("01", 12, "001", "3");
    assertEquals(1, posted.size());
    assertEquals(35.0, posted.get(0).transfers, 0.001);
    assertEquals(35.0, posted.get(0).amount, 0.001);
    assertEquals(0.0, posted.get(0).cash, 0.001);
  }

  @Test
  public void eachPickUpOfACashUpKeepsItsOwnNumberAndCoins() throws Exception {
    RecordEntry till = tillHolding(300, 20);
    // The same till record opens both screens in turn, and each pick-up is confirmed before the
    // next screen opens.
    PostPickupActivity first = open(till);
    first.fiftyRandsInput.performClick();
    DeskFixture.answerEntry("1");
    confirm(first);
    PostPickupActivity second = open(till);
    second.tenRandsInput.performClick();
    DeskFixture.answerEntry("3");
    confirm(second);

    HubDatabase db = HubDatabase.getInstance(context);
    java.util.List<TillPickup> posted = db.getPosTillPickups("01", 12, "001", "3");
    assertEquals(2, posted.size());
    // The first pick-up of this till is document 1 and the second is document 2. Each one's
    // denominations are stored under its own number: R50 × 1 under 1 and R10 × 3 under 2.
    assertEquals("1", posted.get(0).documentNo);
    assertEquals(50.0, posted.get(0).cash, 0.001);
    assertEquals("2", posted.get(1).documentNo);
    assertEquals(30.0, posted.get(1).cash, 0.001);
    assertEquals(1.0, db.getDenominationCount("1", "01", "001", "3", "R50").amount, 0.001);
    assertEquals(3.0, db.getDenominationCount("2", "01", "001", "3", "R10").amount, 0.001);
  }
}
