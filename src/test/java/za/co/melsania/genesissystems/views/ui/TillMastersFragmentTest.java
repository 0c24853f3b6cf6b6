package za.co.melsania.genesissystems.views.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * read back; an open till's cash-up slip printed with the slip header and footer of Print Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TillMastersFragmentTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void stopRx() {
    RxJavaPlugins.reset();
  }

  private static void storeTill(HubDatabase db, String tillNo, String description, String status) {
    RecordEntry till = new RecordEntry("01", "001", tillNo);
    till.description = description;
    till.status = status;
    assertTrue(db.updateTillMaster(till));
  }

  private static RecyclerView list(TillMastersFragment page) throws InterruptedException {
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
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  @Test
  public void aClosedTillsNewDescriptionIsSavedAndListed() throws Exception {
    HubDatabase db = SettingsScreen.signedIn();
    storeTill(db, "T01", "Front Counter", "C");
    storeTill(db, "T02", "Back Office", "O");
    storeTill(db, "T03", "Bar Counter", "C");
    SettingsActivity settings = SettingsScreen.open();

    TillMastersFragment tills = SettingsScreen.openFromDashboard(settings, R.id.btnTills);
    RecyclerView list = list(tills);
    assertEquals(3, list.getAdapter().getItemCount());

    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    SettingsScreen.idle();
    Dialog edit = ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.txtDesc)).setText("Front Desk");
    edit.findViewById(R.id.button).performClick();
    SettingsScreen.idle();

    assertEquals("Front Desk", db.getPosTillMaster("01", "001", "T01").description);
    list = list(tills);
    assertTrue(SettingsScreenTexts.of(list.findViewHolderForAdapterPosition(0).itemView).contains("Front Desk"));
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
    printer.domain = String.valueOf(StubListener.start("PrinterListener", printerDir));
    printer.driver = "";
    db.saveDevice(printer);
    // What Print Settings saves: the slip printer (1200), the slip's header (302) and footer (303).
    db.updateSysParamValue(1200, "Slip printer");
    db.updateSysParamValue(302, "ACME HARDWARE");
    db.updateSysParamValue(303, "Thank you for your support");
    AppGlobals.settingsMap = db.loadSysParams();
    RecordEntry till = new RecordEntry("01", "001", "T07");
    till.cashUpNo = 9;
    till.status = "O";
    till.cash = 75;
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
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.isShowing() && shown.findViewById(R.id.btn7) != null) {
        print = shown;
      }
    }
    print.findViewById(R.id.btn1).performClick();

    String slip = "";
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
    assertTrue(slip, slip.contains("Thank you for your support\n\n\n\n\u001DV"));
  }
}
