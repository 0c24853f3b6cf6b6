package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    till.company = "01";
    till.branch = "001";
    till.tillNo = "3";
    till.cashUpNo = 12;
    till.description = "Front till";
    till.status = "O";
    till.cash = cash;
    till.openFloat = openFloat;
    HubDatabase db = HubDatabase.getInstance(context);
    db.updateTillMaster(till);
    return db.searchPosTillMasters("01", "001", new String[0], "", 1, 10).get(0);
  }

  private PostPickupActivity open(RecordEntry till) throws InterruptedException {
    // As PickupClickListener opens it from the till pick-ups list.
    Intent intent = new Intent(context, PostPickupActivity.class);
    intent.putExtra("POSTILLMASTER", till);
    PostPickupActivity screen = Robolectric.buildActivity(PostPickupActivity.class, intent).setup().get();
    waitFor(() -> screen.fiftyCentsInput != null && screen.pickupJob != null);
    return screen;
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background work finished", done.getAsBoolean());
  }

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

    assertEquals(61.5, screen.pickupJob.cash, 0.001);
    assertEquals(11.5, screen.pickupJob.pickupCoins, 0.001);
    assertEquals(50.0, screen.pickupJob.pickupNotes, 0.001);
    assertTrue(dialogsShown().contains("Are you sure, you want to pick-up?"));
  }

  @Test
  public void nothingCountedIsRefused() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));

    screen.findViewById(R.id.btnOk).performClick();

    String shown = dialogsShown();
    assertTrue(shown, shown.contains("There is nothing available to pick up."));
  }

  @Test
  public void moreCashThanTheTillHoldsIsRefused() throws Exception {
    PostPickupActivity screen = open(tillHolding(100, 20));

    screen.hundredRandsInput.setText("2");
    screen.findViewById(R.id.btnOk).performClick();

    String shown = dialogsShown();
    assertTrue(shown, shown.contains("[CASH] The pick-up is more than the till holds."));
  }
}
