/*
 * Exercises the task-category picker with four stored categories, three under line of business IT
 * and one under FAC, opened with LOB IT and a SELECTABLE flag. openPicker signs in, stores,
 * launches and idles once so the first load has run. Each test still calls laidOut before reading
 * rows. The tests cover search, pull to refresh, the view-only mode and an empty search.
 */
package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ActionDispatcher2;
import unnamed.BusinessLineCategory;
import unnamed.FreshApp;
import unnamed.HubDatabase;

/** The task-category picker: a line of business's categories, a search, the pick handed back (or view only). */
@RunWith(RobolectricTestRunner.class)
public class SelectTaskCategoryActivityTest {

  /**
   * With the trampoline, io work runs inline, so each query has finished before the assertions;
   * the After hook removes it again.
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
   * The lob argument goes into businessLineCode, which the picker compares with the LOB extra;
   * company is fixed at "01".
   */
  private static void storeCategory(HubDatabase database, String code, String description, String lob) {
    BusinessLineCategory category = new BusinessLineCategory();
    category.company = "01";
    category.code = code;
    category.description = description;
    category.businessLineCode = lob;
    database.insertTimesheetCategory(category);
  }

  /**
   * Sign-in reuses TaskSheetActivityTest.signedInTechnician. Passing false for selectable gives a
   * list whose taps do not close the picker.
   */
  private static SelectTaskCategoryActivity openPicker(boolean selectable) {
    TaskSheetActivityTest.signedInTechnician();
    HubDatabase database = HubDatabase.getInstance(RuntimeEnvironment.getApplication());
    storeCategory(database, "INST", "Installation", "IT");
    storeCategory(database, "REPR", "Repair", "IT");
    storeCategory(database, "RMOT", "Remote support", "IT");
    storeCategory(database, "PLMB", "Plumbing", "FAC");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTaskCategoryActivity.class);
    intent.putExtra("TYPE", "FILTER");
    intent.putExtra("LOB", "IT");
    intent.putExtra("SELECTABLE", selectable);
    SelectTaskCategoryActivity picker =
        Robolectric.buildActivity(SelectTaskCategoryActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return picker;
  }

  /**
   * The layout pass is what makes rows exist; before it findViewHolderForAdapterPosition returns
   * null.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  @Test
  public void theSearchNarrowsTheCategoriesAndTheTappedOneGoesBack() {
    SelectTaskCategoryActivity picker = openPicker(true);
    RecyclerView list = laidOut(picker.eventList);
    // the other line of business's category is not offered
    assertEquals(3, list.getAdapter().getItemCount());

    // "re" matches Repair and Remote support and nothing else in IT. Repair sits at position 1, so
    // the rows are not in ascending code order, where REPR would come first.
    picker.wordsField.setText("re");
    picker.wordsField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    list = laidOut(picker.eventList);
    assertEquals(2, list.getAdapter().getItemCount());

    list.findViewHolderForAdapterPosition(1).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    BusinessLineCategory chosen =
        (BusinessLineCategory) shadowOf(picker).getResultIntent().getSerializableExtra("SVMTIMESHEETCATS");
    assertEquals("REPR", chosen.code);
  }

  @Test
  public void pullingToRefreshListsACategoryStoredMeanwhile() {
    SelectTaskCategoryActivity picker = openPicker(true);
    // NETW is stored after the first load, so it can only show up if the refresh queries again: 3
    // + 1 = 4.
    storeCategory(HubDatabase.getInstance(RuntimeEnvironment.getApplication()), "NETW", "Networking", "IT");

    // the listener the picker gives its swipe-to-refresh layout
    new ActionDispatcher2(picker, (byte) 1).onRefresh();

    assertEquals(4, laidOut(picker.eventList).getAdapter().getItemCount());
  }

  @Test
  public void aViewOnlyListHandsNothingBack() {
    SelectTaskCategoryActivity picker = openPicker(false);
    RecyclerView list = laidOut(picker.eventList);

    // With SELECTABLE false the tap leaves the picker open.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();

    assertFalse(picker.isFinishing());
  }

  @Test
  public void aSearchThatFindsNothingShowsTheEmptyForm() {
    SelectTaskCategoryActivity picker = openPicker(true);

    // "plumbing" matches only PLMB, which is under FAC and filtered out by LOB IT. Unlike the
    // project picker, no Not Applicable row remains, so the count is 0.
    picker.wordsField.setText("plumbing");
    picker.wordsField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    RecyclerView list = laidOut(picker.eventList);

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, picker.emptyForm.getVisibility());
  }
}
