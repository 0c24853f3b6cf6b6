/*
 * Robolectric tests of the scanner settings page. The first test sets the scanner type, flash,
 * sound, caption and format list, saves them, checks parameters 20, 21, 22 and 28, and checks the
 * fields of the re-opened page. The second test opens the format picker by clicking the formats
 * field, checks which entries the typed text ticks, ticks one more and checks the text the picker
 * writes back. The RxJava io scheduler is a trampoline during each test.
 */
package za.co.melsania.genesissystems.views.ui.scannersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The scanner page of the settings: the scanner set-up saved as system parameters and shown again; the barcode formats picked from a list. */
@RunWith(RobolectricTestRunner.class)
public class ScannerSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  @Test
  public void aSavedScannerSetUpIsShownWhenThePageOpensAgain() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();
    ScannerSettingsFragment page = SettingsScreen.openFromDashboard(settings, R.id.btnScanner);

    // Two types are offered. Position 1 is stored as "ZXING_E" and shown again as "ZXING_E=Zxing
    // Embedded", so the entries are code=label strings and only the code is saved.
    assertEquals(2, page.scannerTypeSpinner.getCount());
    page.scannerTypeSpinner.setSelection(1);
    page.flashSwitch.setChecked(true);
    page.soundSwitch.setChecked(false);
    page.captionEdit.setText("Scan the part's label");
    page.formatsEdit.setText("QR,CODE128");
    page.requireView().findViewById(R.id.btnOk_Scanner).performClick();
    SettingsScreen.idle();

    assertEquals("ZXING_E", db.findAppParam(20, "SYS", "SYS").value);
    assertEquals("Y", db.findAppParam(21, "SYS", "SYS").value);
    // A switch turned off is saved as "N", and one turned on as "Y".
    assertEquals("N", db.findAppParam(22, "SYS", "SYS").value);
    assertEquals("QR,CODE128", db.findAppParam(28, "SYS", "SYS").value);

    SettingsScreen.back(settings);
    ScannerSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnScanner);
    assertEquals("QR,CODE128", again.formatsEdit.getText().toString());
    assertEquals("ZXING_E=Zxing Embedded", again.scannerTypeSpinner.getSelectedItem());
    assertTrue(again.flashSwitch.isChecked());
    // The caption is checked only on the re-opened page, not as a stored parameter.
    assertEquals("Scan the part's label", again.captionEdit.getText().toString());
  }

  @Test
  public void theFormatListTicksTheNamedFormatsAndWritesBackThePicked() {
    SettingsScreen.signedIn();
    ScannerSettingsFragment page = SettingsScreen.openFromDashboard(SettingsScreen.open(), R.id.btnScanner);
    // Names match in any case; a name with a leading space matches none.
    page.formatsEdit.setText("qr,EAN13, CODE39");

    page.formatsEdit.performClick();
    SettingsScreen.idle();

    // formatChecked follows the picker's list order: "qr" ticks position 0 and "EAN13" ticks
    // position 4, while position 1 stays unticked.
    assertTrue(page.formatChecked[0] && page.formatChecked[4]);
    assertTrue(!page.formatChecked[1]);
    AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
    // Ticks the entry at position 2. The positive button then writes every ticked format back into
    // the field.
    list.getListView().performItemClick(null, 2, 2);
    list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    SettingsScreen.idle();

    // Position 2 is CODE128. The result uses the list's upper-case names and is in neither the
    // typed order nor ascending list position, and CODE39, never ticked, is left out.
    assertEquals("EAN13,CODE128,QR", page.formatsEdit.getText().toString());
  }
}
