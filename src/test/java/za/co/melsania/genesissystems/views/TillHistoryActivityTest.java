package za.co.melsania.genesissystems.views;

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
import unnamed.RecordEntry;
import unnamed.SiteInfo;

/** A till's history: its closed cash-ups, newest first, searched by number. */
@RunWith(RobolectricTestRunner.class)
public class TillHistoryActivityTest {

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

  private static RecordEntry till(String tillNo, long cashUpNo, String status) {
    RecordEntry till = new RecordEntry();
    till.company = "01";
    till.branch = "001";
    till.tillNo = tillNo;
    till.cashUpNo = cashUpNo;
    till.description = "Till " + tillNo;
    till.status = status;
    till.cash = 100 * cashUpNo;
    return till;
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
  public void theTillsClosedCashUpsAreListedAndSearchedByNumber() throws Exception {
    db.updateCashupMaster(till("3", 10, "C"));
    db.updateCashupMaster(till("3", 11, "C"));
    db.updateCashupMaster(till("4", 11, "C"));
    db.updateTillMaster(till("3", 12, "O"));
    // As the till masters list holds till 3 and hands it to its history.
    RecordEntry current = db.searchPosTillMasters("01", "001", new String[0], "3", 1, 10).get(0);

    Intent intent = new Intent(context, TillHistoryActivity.class);
    intent.putExtra("POSTILLMASTER", current);
    TillHistoryActivity screen = Robolectric.buildActivity(TillHistoryActivity.class, intent).setup().get();

    waitFor(() -> rows(screen.eventsList) == 2);

    screen.wordsField.setText("11");
    waitFor(() -> rows(screen.eventsList) == 1);
  }
}
