/*
 * Exercises the vehicle picker with vehicles stored for company "01", opened with ACTION_TYPE
 * EDIT. Status "A" vehicles are listed by registration behind a Not Applicable row that stays
 * through paging and searches. The tested row shows the description as its title and the mileage
 * as its footer. A tap finishes the picker and returns the Vehicle and the echoed ACTION_TYPE;
 * rows are read only after laidOut.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.FreshApp;
import unnamed.HubDatabase;
import unnamed.SiteInfo;
import unnamed.Vehicle;

/** The vehicle picker of the main screen's menu: the company's active vehicles; the pick goes back. */
@RunWith(RobolectricTestRunner.class)
public class SelectVehicleActivityTest {

  /**
   * The trampoline makes io-scheduled queries run inline, so each list is loaded before it is
   * asserted; the After hook undoes it.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    RxJavaPlugins.reset();
  }

  /**
   * Profile keyed by app_id, plus user, company "01" and branch "001" committed synchronously to
   * the app_name preferences.
   */
  private static Context signedIn() {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7")
        .putString("CO", "01").putString("BRANCH", "001").commit();
    return context;
  }

  /**
   * Company is fixed at "01"; status "A" is listed and "X" is not. mileage is an int that the row
   * shows after "KM: ".
   */
  private static void storeVehicle(HubDatabase database, String registerNo, String description, String status, int km) {
    Vehicle vehicle = new Vehicle();
    vehicle.company = "01";
    vehicle.registration = registerNo;
    vehicle.description = description;
    vehicle.status = status;
    vehicle.mileage = km;
    database.saveVehicle(vehicle);
  }

  /**
   * Idle, then an exact 1080 by 4000 layout, so the rows the tests read are bound.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  @Test
  public void theActiveVehiclesAreListedAndTheTappedOneGoesBack() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    storeVehicle(database, "CA 100", "Service bakkie", "A", 120500);
    storeVehicle(database, "CA 200", "Crane truck", "A", 80000);
    // Status X keeps CA 300 out of the list.
    storeVehicle(database, "CA 300", "Sold sedan", "X", 1000);
    Intent intent = new Intent(context, SelectVehicleActivity.class);
    intent.putExtra("ACTION_TYPE", "EDIT");
    SelectVehicleActivity picker =
        Robolectric.buildActivity(SelectVehicleActivity.class, intent).setup().get();

    RecyclerView list = laidOut(picker.recyclerView);
    // "Not Applicable" leads, then the two active vehicles by registration.
    assertEquals(3, list.getAdapter().getItemCount());
    // Position 0 is Not Applicable and position 1 is CA 100, so the crane truck on CA 200 is at 2.
    View row = list.findViewHolderForAdapterPosition(2).itemView;
    assertEquals("Crane truck", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
    // The footer prints the mileage with no grouping, so 80000 stays "80000".
    assertEquals("KM: 80000", ((TextView) row.findViewById(R.id.txtFooter)).getText().toString());

    row.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("EDIT", back.getStringExtra("ACTION_TYPE"));
    assertEquals("CA 200", ((Vehicle) back.getSerializableExtra("FLTVEHICLE")).registration);
  }

  @Test
  public void aSearchThatFindsNothingStillOffersNotApplicable() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    storeVehicle(database, "CA 100", "Service bakkie", "A", 120500);
    storeVehicle(database, "CA 200", "Crane truck", "A", 80000);
    storeVehicle(database, "CA 400", "Tipper", "A", 5000);
    Intent intent = new Intent(context, SelectVehicleActivity.class);
    intent.putExtra("ACTION_TYPE", "EDIT");
    SelectVehicleActivity picker =
        Robolectric.buildActivity(SelectVehicleActivity.class, intent).setup().get();

    // "forklift" matches none of the three, yet the Not Applicable row remains and is checked by
    // its title.
    picker.searchInput.setText("forklift");
    picker.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    RecyclerView list = laidOut(picker.recyclerView);

    assertEquals(1, list.getAdapter().getItemCount());
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Not Applicable", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
  }

  @Test
  public void theSecondPageAndASearchNarrowTheActiveVehicles() {
    Context context = signedIn();
    HubDatabase database = HubDatabase.getInstance(context);
    for (int i = 1; i <= 11; i++) {
      // Registrations run CA 001 to CA 011 with mileage 1000 * i, for example 11000 for i = 11. ND
      // 500 sorts after all of them by registration.
      storeVehicle(database, String.format("CA %03d", i), "Bakkie " + i, "A", 1000 * i);
    }
    storeVehicle(database, "ND 500", "Crane truck", "A", 80000);
    Intent intent = new Intent(context, SelectVehicleActivity.class);
    intent.putExtra("ACTION_TYPE", "EDIT");
    SelectVehicleActivity picker =
        Robolectric.buildActivity(SelectVehicleActivity.class, intent).setup().get();

    RecyclerView list = laidOut(picker.recyclerView);
    // Twelve active vehicles: page one is Not Applicable plus ten, 11 rows.
    assertEquals(11, list.getAdapter().getItemCount());
    assertEquals("1 2 >>", buttons(picker.pagePager));
    picker.pagePager.getChildAt(1).performClick();
    list = laidOut(picker.recyclerView);
    // Page two is Not Applicable, CA 011 and ND 500.
    assertEquals(3, list.getAdapter().getItemCount());

    // Lowercase "crane" still finds "Crane truck", so matching ignores case; the list becomes Not
    // Applicable plus ND 500.
    picker.searchInput.setText("crane");
    picker.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    list = laidOut(picker.recyclerView);
    assertEquals(2, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertEquals("ND 500", ((Vehicle) shadowOf(picker).getResultIntent().getSerializableExtra("FLTVEHICLE")).registration);
  }

  /**
   * Joins button texts with single spaces; a child that is not a Button throws ClassCastException.
   */
  private static String buttons(LinearLayout pager) {
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < pager.getChildCount(); i++) {
      texts.append(i == 0 ? "" : " ").append(((Button) pager.getChildAt(i)).getText());
    }
    return texts.toString();
  }
}
