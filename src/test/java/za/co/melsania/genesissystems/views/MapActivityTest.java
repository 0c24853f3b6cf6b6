/*
 * Tests for MapActivity as it is opened from My Store's map button. Setup stores a profile and
 * session preferences, initialises AppGlobals from them, and saves two branches that have
 * coordinates. Each test opens My Store for branch 002, waits through MyStoreActivityTest.loaded,
 * presses the map button, and builds the map from the intent that was started for a result. Dialog
 * contents are found by walking view trees with textOf, button and answerField. The three tests
 * cover the maps-unavailable message, a field prompt in the customer dialog, and saving that
 * customer to the DEBMaster table.
 */
package za.co.melsania.genesissystems.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppGlobals;
import unnamed.AppPreferences;
import unnamed.Branch;
import unnamed.Debtor;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;

/** The map, opened from My Store's map button to pick the store's place. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  private Context context;
  private HubDatabase db;

  @Before
  public void signedInWithTwoStores() {
    context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    db = HubDatabase.getInstance(context);
    db.saveAppProfile(profile);
    // commit writes the values at once, and AppPreferences reads APP_ID and APP_MODULE from them.
    // The order matters: commit first, then AppPreferences, then initialize, then
    // loadStoreSettings.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM")
        .putString("USERCODE", "TECH01").putString("USERID", "7").commit();
    AppPreferences session = new AppPreferences(context);
    AppGlobals.initialize(context, session.appId, session.appModule);
    AppGlobals.loadStoreSettings(db, session);
    db.saveBranch(branch("001", "Main Street Store", "1 Long Street", "-33.9249", "18.4241"));
    db.saveBranch(branch("002", "Harbour Store", "5 Dock Road", "-33.9036", "18.4207"));
  }

  /**
   * Both branches belong to company 01, and the short name is the code itself.
   */
  private static Branch branch(String code, String name, String address, String lat, String lng) {
    Branch branch = new Branch();
    branch.companyCode = "01";
    branch.code = code;
    branch.name = name;
    branch.shortName = code;
    branch.address1 = address;
    branch.latitude = lat;
    branch.longitude = lng;
    return branch;
  }

  /**
   * Collects, depth first, the text of every TextView with a trailing newline. Buttons are
   * TextViews, so their labels are included, while views that are neither a TextView nor a group
   * add nothing.
   */
  private static String textOf(View view) {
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

  /**
   * Returns the first Button, depth first, whose label matches ignoring case, or null when none
   * matches.
   */
  private static Button button(View view, String text) {
    if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(text)) {
      return (Button) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        Button found = button(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * My Store's map button opens the map to pick that store's place. The map library's native part
   * is not on this machine (no maplibre library for the JVM), so the map says it is unavailable and
   * its OK closes it, back to My Store.
   */
  @Test
  public void myStoresMapButtonOpensTheMapWhichSaysWhenMapsAreUnavailable() {
    // The branch extra is read back from the database, as the list would hold it.
    Intent intent = new Intent(context, MyStoreActivity.class).putExtra("BRANCH", db.getBranch("01", "002"));
    MyStoreActivity store = MyStoreActivityTest.loaded(Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get());
    store.findViewById(R.id.btnMapLocation).performClick();
    // The map was started for a result, so the place it picks goes back to My Store.
    Intent opened = shadowOf(store).getNextStartedActivityForResult().intent;
    assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());

    MapActivity map = Robolectric.buildActivity(MapActivity.class, opened).setup().get();
    ShadowLooper.idleMainLooper();
    // The pick type and code show the map was told which store it is placing.
    assertEquals("STORE", map.pickType);
    assertEquals("002", map.pickCode);
    View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Passing the dialog's whole text as the assertion message shows it if the check fails.
    assertTrue(textOf(shown), textOf(shown).contains("Maps are unavailable right now. Please try again later."));

    // Throws, and so fails the test, if the dialog has no OK button.
    button(shown, "OK").performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(map.isFinishing());
  }

  /**
   * A customer marker's Edit Customer (the marker can't be tapped: the map's native part is not on
   * this machine): a tapped field takes the typed answer and keeps the focus.
   */
  @Test
  public void aTappedFieldOfTheCustomerDialogTakesTheTypedAnswerAndTheFocus() {
    Intent intent = new Intent(context, MyStoreActivity.class).putExtra("BRANCH", db.getBranch("01", "002"));
    MyStoreActivity store = MyStoreActivityTest.loaded(Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get());
    store.findViewById(R.id.btnMapLocation).performClick();
    MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(store).getNextStartedActivityForResult().intent).setup().get();
    ShadowLooper.idleMainLooper();
    Debtor debtor = new Debtor();
    debtor.account = "ACC25";
    debtor.name = "Cape Deli";
    // Called directly, because no marker can be tapped here.
    map.showEditDebtorDialog(debtor, null);
    ShadowLooper.idleMainLooper();
    TextView tradeName = ShadowDialog.getLatestDialog().findViewById(R.id.txtTradeName);

    // The tap opens a prompt dialog, which then becomes the latest dialog; its first EditText
    // takes the answer.
    tradeName.performClick();
    ShadowLooper.idleMainLooper();
    View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    answerField(input).setText("Cape Deli Trading");
    button(input, "OK").performClick();
    ShadowLooper.idleMainLooper();

    // tradeName still refers to the field in the customer dialog, which must hold the answer and
    // the focus once the prompt closes.
    assertEquals("Cape Deli Trading", tradeName.getText().toString());
    assertTrue(tradeName.hasFocus());
  }

  /** A customer's Edit Customer saved through its own Save: each field stays in its own column, under its store's branch. */
  @Test
  public void anEditedCustomerIsSavedUnderItsStoresBranchWithEachFieldInItsColumn() throws Exception {
    Intent intent = new Intent(context, MyStoreActivity.class).putExtra("BRANCH", db.getBranch("01", "002"));
    MyStoreActivity store = MyStoreActivityTest.loaded(Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get());
    store.findViewById(R.id.btnMapLocation).performClick();
    MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(store).getNextStartedActivityForResult().intent).setup().get();
    ShadowLooper.idleMainLooper();
    Debtor debtor = new Debtor();
    debtor.company = "01";
    debtor.branch = "001";
    debtor.account = "ACC26";
    debtor.name = "Cape Deli";
    debtor.cellphone = "0825550123";
    debtor.idNo = "8001015009087";
    // The expected row reads this limit back as 1500.0.
    debtor.creditLimit = 1500;
    debtor.preAuthInd = "Y";
    debtor.status = "H";
    debtor.vatCode = "E";
    debtor.costPlusCode = "B";
    debtor.salesRep = "R1";
    map.showEditDebtorDialog(debtor, null);
    ShadowLooper.idleMainLooper();
    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtLicenseExpDate)).setText("2027-06-30");
    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtAddress1)).setText("3 Short Street");

    // R.id.button is the customer dialog's own Save.
    ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();

    String saved = "";
    // The save is polled for up to 100 times at 50 ms. The nine columns are read straight from the
    // map's database, joined with '|', so one string shows which column each value landed in.
    for (int i = 0; i < 100 && saved.isEmpty(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      try (android.database.Cursor row = map.dataService.database.rawQuery("SELECT BRANCH || '|' || LicenseExpDate || '|' || BusAddress1"
          + " || '|' || IDNo || '|' || CreditLimit || '|' || PreAuthInd || '|' || CostPlusCode || '|' || Status || '|' || VATIndicator"
          + " FROM DEBMaster WHERE CO='01' AND Account='ACC26'", null)) {
        if (row.moveToFirst()) {
          saved = row.getString(0);
        }
      }
    }
    // The order is BRANCH, LicenseExpDate, BusAddress1, IDNo, CreditLimit, PreAuthInd,
    // CostPlusCode, Status, VATIndicator. So B, H and E must land in the cost-plus, status and VAT
    // columns; any swap reorders the letters.
    assertEquals("001|2027-06-30|3 Short Street|8001015009087|1500.0|Y|B|H|E", saved);
  }

  /**
   * Returns the first EditText, depth first, or null when there is none.
   */
  private static android.widget.EditText answerField(View view) {
    if (view instanceof android.widget.EditText) {
      return (android.widget.EditText) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        android.widget.EditText found = answerField(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
