/*
 * Exercises the technician picker with a chosen number of technicians stored for the signed-in
 * company and branch, opened with ACTION_TYPE TECH. The list shows ten a page, with a LinearLayout
 * pager of buttons that is rebuilt for the page shown. The tests cover paging, a search and an
 * empty search. This picker's views are recyclerView, searchInput and placeholder, where the other
 * pickers use eventList, wordsField and emptyForm.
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
import unnamed.TextRecord2;

/** The technician picker: the branch's technicians ten a page, a search, the pick handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectTechnicianActivityTest {

  /**
   * io work runs on a trampoline so queries finish inline; the After hook removes the hook.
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
   * Stores technicians T01 up to the count, named "Tech 01" and so on; with 12, %02d gives T12 and
   * "Tech 12". textC "01" and textH "001" match the CO and BRANCH written to the preferences.
   */
  private static Context signedInWithTechnicians(int count) {
    Context context = RuntimeEnvironment.getApplication();
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = "01";
    profile.suburb = "001";
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", "TECH01").putString("USERID", "7")
        .putString("CO", "01").putString("BRANCH", "001").commit();
    for (int i = 1; i <= count; i++) {
      TextRecord2 tech = new TextRecord2();
      tech.textC = "01";
      tech.textH = "001";
      tech.textL = String.format("T%02d", i);
      tech.textM = String.format("Tech %02d", i);
      database.updateTechnician(tech);
    }
    return context;
  }

  private static SelectTechnicianActivity openPicker(Context context) {
    Intent intent = new Intent(context, SelectTechnicianActivity.class);
    // ACTION_TYPE comes back unchanged in the result intent.
    intent.putExtra("ACTION_TYPE", "TECH");
    return Robolectric.buildActivity(SelectTechnicianActivity.class, intent).setup().get();
  }

  /**
   * Without the idle and layout pass, no rows are bound and view holder lookups return null.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  /**
   * Space-joined button texts; an empty pager yields "".
   */
  private static String buttons(LinearLayout pager) {
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < pager.getChildCount(); i++) {
      texts.append(i == 0 ? "" : " ").append(((Button) pager.getChildAt(i)).getText());
    }
    return texts.toString();
  }

  @Test
  public void theSecondPageShowsTheRestAndATappedTechnicianGoesBack() {
    SelectTechnicianActivity picker = openPicker(signedInWithTechnicians(12));

    RecyclerView list = laidOut(picker.recyclerView);
    assertEquals(10, list.getAdapter().getItemCount());
    // Twelve technicians make two pages: buttons "1" and "2" plus ">>", and no "<<" on the first
    // page.
    assertEquals("1 2 >>", buttons(picker.pagePager));

    // Child 1 is the "2" button.
    picker.pagePager.getChildAt(1).performClick();
    list = laidOut(picker.recyclerView);
    // 12 - 10 leaves T11 and T12 on page two, so position 1 below is T12.
    assertEquals(2, list.getAdapter().getItemCount());
    // The pager shows the new page's buttons only.
    assertEquals("<< 1 2", buttons(picker.pagePager));

    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("TECH", back.getStringExtra("ACTION_TYPE"));
    assertEquals("T12", ((TextRecord2) back.getSerializableExtra("SVMTECHMASTER")).textL);
  }

  @Test
  public void aSearchNarrowsTheTechnicians() {
    SelectTechnicianActivity picker = openPicker(signedInWithTechnicians(12));
    laidOut(picker.recyclerView);

    // "Tech 11" is contained in one name only, so a single technician remains.
    picker.searchInput.setText("Tech 11");
    picker.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    RecyclerView list = laidOut(picker.recyclerView);

    assertEquals(1, list.getAdapter().getItemCount());
    // A result that fits on one page leaves the pager with no buttons at all.
    assertEquals("", buttons(picker.pagePager));
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals("T11", ((TextRecord2) shadowOf(picker).getResultIntent().getSerializableExtra("SVMTECHMASTER")).textL);
  }

  @Test
  public void aSearchThatFindsNobodyShowsTheEmptyForm() {
    SelectTechnicianActivity picker = openPicker(signedInWithTechnicians(3));
    laidOut(picker.recyclerView);

    picker.searchInput.setText("Nobody");
    picker.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    laidOut(picker.recyclerView);

    assertEquals(0, picker.recyclerView.getAdapter().getItemCount());
    // The list is hidden rather than shown empty, and the placeholder takes its place.
    assertEquals(View.GONE, picker.recyclerView.getVisibility());
    assertEquals(View.VISIBLE, picker.placeholder.getVisibility());
  }
}
