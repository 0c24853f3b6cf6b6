package com.solrinix.genservicedesk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.DeskFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FreshApp;
import unnamed.HubDatabase;

/** A job's lines, opened from a job of the list the way the list opens them. */
@RunWith(RobolectricTestRunner.class)
public class TicketLinesActivityTest {

  @Before
  public void startAfresh() {
    FreshApp.reset();
  }

  static Intent linesOf(Context context, long jobNo) {
    HubDatabase database = HubDatabase.getInstance(context);
    Intent intent = new Intent(context, TicketLinesActivity.class);
    intent.putExtra("JOB", database.findJobHeader(jobNo, DeskFixture.CO, DeskFixture.BRANCH));
    intent.putExtra("TECH", database.getTechMaster2(DeskFixture.CO, DeskFixture.BRANCH, DeskFixture.TECH));
    intent.putExtra("TYPE", "FILTER");
    return intent;
  }

  @Test
  public void theJobsStoredLinesAreListed() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");
    DeskFixture.storeJob(context, 102, DeskFixture.TECH, "1", "Printer jams");
    DeskFixture.storeLine(context, 101, 1, "WORK", "Replaced the drawer");
    DeskFixture.storeLine(context, 101, 2, "COMMENT", "Customer happy");
    DeskFixture.storeLine(context, 102, 3, "WORK", "Cleaned rollers");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(2, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.linesList.getVisibility());
  }

  @Test
  public void aJobWithoutLinesShowsTheEmptyNotice() {
    Context context = RuntimeEnvironment.getApplication();
    DeskFixture.signIn(context);
    DeskFixture.storeJob(context, 101, DeskFixture.TECH, "1", "Broken till");

    TicketLinesActivity screen =
        Robolectric.buildActivity(TicketLinesActivity.class, linesOf(context, 101)).setup().get();

    assertTrue(DeskFixture.waitUntil(() -> screen.linesList.getAdapter() != null));
    assertEquals(0, screen.linesList.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, screen.emptyForm.getVisibility());
    assertEquals("No Task Found!!", screen.emptyText.getText().toString());
  }
}
