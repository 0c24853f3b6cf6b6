package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.ReportTemplate;
import unnamed.SiteInfo;

/** Auto reports: the branch's reports scheduled at the start or the end of the day, by type. */
@RunWith(RobolectricTestRunner.class)
public class AutoReportsActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedIn() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    // The profile is stored under the device's id, as the setup stores it (AppGlobals.accountId).
    profile.code = AppUtils.getDeviceSerial(context).toUpperCase();
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
  }

  private void schedule(String code, String name, String type) {
    ReportTemplate template = new ReportTemplate();
    template.company = "01";
    template.branch = "001";
    template.code = code;
    template.name = name;
    template.database = "CORE";
    template.baseTable = "AppLogs";
    db.saveReportTemplate(template);
    db.saveAutoReport("01", "001", code, type);
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("the screen's background load finished", done.getAsBoolean());
  }

  private static int rows(RecyclerView list) {
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  @Test
  public void allScheduledReportsAreListedAndTheTypeNarrowsThem() throws Exception {
    schedule("SALES01", "Daily sales", "EOD");
    schedule("STOCK01", "Opening stock", "SOD");

    AutoReportsActivity screen = Robolectric.buildActivity(AutoReportsActivity.class,
        new Intent(context, AutoReportsActivity.class)).setup().get();

    waitFor(() -> rows(screen.reportList) == 2);

    screen.typeSpinner.setSelection(1);
    waitFor(() -> rows(screen.reportList) == 1);
    assertEquals("EOD - End Of Day", screen.typeSpinner.getSelectedItem());
  }
}
