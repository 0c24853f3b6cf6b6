/*
 * Drives the project picker under Robolectric against a real HubDatabase: each test signs in,
 * stores projects, opens SelectProjectActivity with TYPE FILTER, and reads the list, the pager and
 * the returned result from the activity's fields and its shadow. After every change to the list,
 * the test calls laidOut before it looks up any row. Rx io work is redirected to a trampoline
 * between the Before and After hooks, so database queries finish before the assertions read the
 * screen.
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
import unnamed.TextRecord;

/** The project picker of a new ticket: the branch's open projects, a search, the pick handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectProjectActivityTest {

  /**
   * The trampoline runs work sent to the io scheduler synchronously on the calling thread, so a
   * load or search has finished when the calling line returns.
   */
  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    // Removes the io hook so it cannot carry over into later tests in the same JVM.
    RxJavaPlugins.reset();
  }

  /**
   * Stores an app profile keyed by the app_id string, then writes user, company "01" and branch
   * "001" into the preferences named by app_name; commit writes them synchronously.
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
   * Fields are used as the code fills them: the project code goes into branchCode, its name into
   * number and its status into label, under "01" and "001", the company and branch the sign-in
   * writes. Status "O" rows are listed and "X" rows are not.
   */
  private static void storeProject(Context context, String code, String name, String status) {
    TextRecord project = new TextRecord();
    project.code = "01";
    project.coCode = "001";
    project.branchCode = code;
    project.number = name;
    project.label = status;
    HubDatabase.getInstance(context).saveProject(project);
  }

  /**
   * Idles the main looper so posted adapter updates run, then forces an exact 1080 by 4000 layout;
   * without a layout pass RecyclerView binds no rows and findViewHolderForAdapterPosition returns
   * null.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  /**
   * Only an ACTION_DOWN Enter is dispatched, and the picker runs its search on that.
   */
  private static void search(SelectProjectActivity picker, String words) {
    picker.wordsField.setText(words);
    picker.wordsField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
  }

  @Test
  public void theSearchNarrowsTheOpenProjectsAndTheTappedOneGoesBack() {
    Context context = signedIn();
    storeProject(context, "P001", "Mine shaft pumps", "O");
    storeProject(context, "P002", "Office network", "O");
    storeProject(context, "P003", "Office fit-out", "O");
    storeProject(context, "P004", "Old office", "X");
    Intent intent = new Intent(context, SelectProjectActivity.class);
    intent.putExtra("TYPE", "FILTER");
    SelectProjectActivity picker =
        Robolectric.buildActivity(SelectProjectActivity.class, intent).setup().get();

    RecyclerView list = laidOut(picker.eventList);
    // "Not Applicable" leads, then the three open projects; the removed one is not offered.
    assertEquals(4, list.getAdapter().getItemCount());

    // Matching ignores case: "office" hits "Office network", "Office fit-out" and "Old office",
    // but the last is status X, so 3 is Not Applicable plus two.
    search(picker, "office");
    list = laidOut(picker.eventList);
    assertEquals(3, list.getAdapter().getItemCount());

    // Position 0 is Not Applicable, so position 1 is the first match, P002.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent back = shadowOf(picker).getResultIntent();
    assertEquals("0", back.getStringExtra("Status"));
    assertEquals("P002", ((TextRecord) back.getSerializableExtra("SVMPROJECTMST")).branchCode);
  }

  @Test
  public void aSearchThatFindsNothingStillOffersNotApplicable() {
    Context context = signedIn();
    storeProject(context, "P001", "Mine shaft pumps", "O");
    storeProject(context, "P002", "Office network", "O");
    storeProject(context, "P003", "Office fit-out", "O");
    Intent intent = new Intent(context, SelectProjectActivity.class);
    intent.putExtra("TYPE", "FILTER");
    SelectProjectActivity picker =
        Robolectric.buildActivity(SelectProjectActivity.class, intent).setup().get();

    // "warehouse" matches none of the three, leaving only the Not Applicable row, whose record
    // carries "N/A" as branchCode.
    search(picker, "warehouse");
    RecyclerView list = laidOut(picker.eventList);
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();

    assertEquals("N/A", ((TextRecord) shadowOf(picker).getResultIntent().getSerializableExtra("SVMPROJECTMST")).branchCode);
  }

  @Test
  public void theSecondPageShowsTheRestOfTheOpenProjects() {
    Context context = signedIn();
    for (int i = 1; i <= 12; i++) {
      storeProject(context, String.format("P%03d", i), "Project " + i, "O");
    }
    Intent intent = new Intent(context, SelectProjectActivity.class);
    intent.putExtra("TYPE", "FILTER");
    SelectProjectActivity picker =
        Robolectric.buildActivity(SelectProjectActivity.class, intent).setup().get();

    RecyclerView list = laidOut(picker.eventList);
    // Ten projects a page plus the leading Not Applicable row gives 11.
    assertEquals(11, list.getAdapter().getItemCount());
    assertEquals("1 2 >>", buttons(picker.pagePager));

    // Child 0 is the "1" button and child 1 the "2" button.
    picker.pagePager.getChildAt(1).performClick();
    list = laidOut(picker.eventList);
    // Page two repeats the Not Applicable row before P011 and P012, so position 2 is P012.
    assertEquals(3, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(2).itemView.performClick();

    assertEquals("P012", ((TextRecord) shadowOf(picker).getResultIntent().getSerializableExtra("SVMPROJECTMST")).branchCode);
  }

  /**
   * Joins the pager's button texts with single spaces; an empty pager gives "". Every child is
   * cast to Button, so any other view in the pager throws ClassCastException.
   */
  private static String buttons(LinearLayout pager) {
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < pager.getChildCount(); i++) {
      texts.append(i == 0 ? "" : " ").append(((Button) pager.getChildAt(i)).getText());
    }
    return texts.toString();
  }
}
