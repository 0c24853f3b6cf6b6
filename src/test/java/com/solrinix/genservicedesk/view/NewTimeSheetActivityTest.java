package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.genservicedesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppDialog;
import unnamed.AppGlobals;
import unnamed.FreshApp;
import unnamed.Job3;
import unnamed.HubDatabase;
import unnamed.TextRecord;
import unnamed.TextRecord2;

/** A new timesheet entry from the task sheet: notes come first, the picked project lands on the entry. */
@RunWith(RobolectricTestRunner.class)
public class NewTimeSheetActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
  }

  @After
  public void restoreSchedulers() {
    RxJavaPlugins.reset();
  }

  private static NewTimeSheetActivity openEntry(TextRecord2 tech) {
    // as NewTaskListener opens it for a to-do task
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTimeSheetActivity.class);
    intent.putExtra("TECH", tech);
    intent.putExtra("TO_DO_JOB", true);
    return Robolectric.buildActivity(NewTimeSheetActivity.class, intent).setup().get();
  }

  @Test
  public void savingWithoutNotesAsksForThem() {
    NewTimeSheetActivity entry = openEntry(TaskSheetActivityTest.signedInTechnician());

    entry.saveButton.performClick();

    assertEquals("Notes is required!", String.valueOf(entry.notesInput.getError()));
  }

  @Test
  public void theProjectPickedInThePickerLandsOnTheEntry() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    Context context = RuntimeEnvironment.getApplication();
    TextRecord project = new TextRecord();
    project.code = "01";
    project.coCode = "001";
    project.branchCode = "P001";
    project.number = "Mine shaft pumps";
    project.label = "O";
    HubDatabase.getInstance(context).saveProject(project);
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");

    entry.projectButton.performClick();
    Intent opened = shadowOf(entry).getNextStartedActivity();
    assertEquals(SelectProjectActivity.class.getName(), opened.getComponent().getClassName());

    SelectProjectActivity picker = Robolectric.buildActivity(SelectProjectActivity.class, opened).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = picker.eventList;
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    shadowOf(entry).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertEquals("P001", entry.task.projectCode);
    assertEquals("Mine shaft pumps", entry.task.projectName);
    assertNull(entry.notesInput.getError());
  }

  @Test
  public void aCompleteToDoIsSavedUnderTodayForTheSheet() {
    TextRecord2 tech = TaskSheetActivityTest.signedInTechnician();
    NewTimeSheetActivity entry = openEntry(tech);
    entry.notesInput.setText("Replace the pump seals");
    // what the customer, contact, job type, line-of-business, project and category pickers hand back
    entry.task.customerAccount = "ACC01";
    entry.task.contactName = "Jo Smith";
    entry.task.jobTypeCode = "SRV";
    entry.task.lobCode = "IT";
    entry.task.projectCode = "P001";
    entry.task.categoryCode = "REPR";

    entry.saveButton.performClick();
    AppDialog prompt = (AppDialog) ShadowDialog.getLatestDialog();
    prompt.findViewById(R.id.btnYes).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    String today = AppGlobals.dateFormat.format(new Date());
    List<Job3> saved = HubDatabase.getInstance(RuntimeEnvironment.getApplication())
        .searchTimeSheets("01", "001", "T01", 0L, "", "", today, "", 0, 0);
    assertEquals(1, saved.size());
    assertEquals("Replace the pump seals", saved.get(0).jobNumber);
    assertEquals("P001", saved.get(0).projectCode);
  }
}
