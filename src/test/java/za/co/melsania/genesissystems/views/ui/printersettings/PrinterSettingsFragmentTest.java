package za.co.melsania.genesissystems.views.ui.printersettings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FreshApp;
import unnamed.HubDatabase;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.SettingsScreen;

/** The print page of the settings: the slip's header saved and read back; counts of nought fall back to their defaults. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static String text(PrinterSettingsFragment page, int id) {
    return ((TextView) page.requireView().findViewById(id)).getText().toString();
  }

  @Test
  public void aSavedSlipHeaderIsShownWhenThePageOpensAgain() {
    HubDatabase db = SettingsScreen.signedIn();
    SettingsActivity settings = SettingsScreen.open();

    PrinterSettingsFragment printer = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    printer.slipHeaderTextEdit.setText("ACME HARDWARE");
    printer.linesAtEndEdit.setText("0");
    printer.printingTimeWaitEdit.setText("");
    printer.requireView().findViewById(R.id.btnOkPrinterParam).performClick();
    SettingsScreen.idle();

    assertEquals("ACME HARDWARE", db.findAppParam(302, "SYS", "SYS").value);

    SettingsScreen.back(settings);
    PrinterSettingsFragment again = SettingsScreen.openFromDashboard(settings, R.id.btnPrinters);
    assertEquals("ACME HARDWARE", text(again, R.id.edtSLIPHeaderText));
    assertEquals("5", text(again, R.id.edtLinesAtEnd));
    assertEquals("500", text(again, R.id.edtPrintingTimeWait));
  }
}
