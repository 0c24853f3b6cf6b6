package com.solrinix.genservicedesk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import unnamed.AppGlobals;
import unnamed.Branch;
import unnamed.HubDatabase;
import unnamed.Job;
import unnamed.JobLine;
import unnamed.SiteInfo;
import unnamed.TextRecord2;

/**
 * What the service desk's tests start from, stored the way the app stores it: the profile of
 * this app, a signed-in user (USERCODE/USERID, company and branch in the preferences named after
 * the app, with the app id the launcher stores), the branch and the technician the user works as.
 */
public final class DeskFixture {
  public static final String CO = "01";
  public static final String BRANCH = "001";
  public static final String TECH = "TECH01";

  private DeskFixture() {
  }

  public static void signIn(Context context) {
    signIn(context, CO, BRANCH);
  }

  /** The same for a company and branch of the test's own (whose rows on the stand-in no other test touches). */
  public static void signIn(Context context, String co, String branch) {
    SiteInfo profile = storeProfile(context, co, branch);
    HubDatabase database = HubDatabase.getInstance(context);
    // The jobs were imported from the server today (setting 211, the last import): the start does
    // not import the rows that other tests leave on the stand-in under this company and branch.
    database.updateSysParamValue(211, AppGlobals.dateTimeFormat.format(new java.util.Date()));
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", TECH).putString("USERID", "7")
        .putString("CO", co).putString("BRANCH", branch)
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM").commit();
    // What the launcher leaves behind for every screen after it.
    AppGlobals.initialize(context, profile.code, "SVM");
    Branch office = new Branch();
    office.companyCode = co;
    office.code = branch;
    office.name = "Head Office";
    database.saveBranch(office);
    TextRecord2 tech = new TextRecord2();
    tech.textC = co;
    tech.textH = branch;
    tech.textL = TECH;
    tech.textM = "Thabo Tech";
    tech.textQ = TECH;
    database.updateTechnician(tech);
  }

  /** The profile of this app for the company and branch, on the stand-in's server, as the set-up stores it. */
  public static SiteInfo storeProfile(Context context, String co, String branch) {
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = co;
    profile.suburb = branch;
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase.getInstance(context).saveAppProfile(profile);
    return profile;
  }

  /** A branch code that no earlier run left rows under on the stand-in (it keeps its rows between runs). */
  public static String freshBranch() {
    return "B" + Long.toString(System.nanoTime() % 2176782336L, 36).toUpperCase();
  }

  /** Stores rows in a table of the stand-in server (its SAVE_ path): rowsJson is an object or an array. */
  public static void storeInStandIn(String table, String rowsJson) throws Exception {
    java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
        "http://127.0.0.1:18085/V2/LOCAL-TERMINAL-PUT/SAVE_" + table).openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "application/json");
    try (java.io.OutputStream out = post.getOutputStream()) {
      out.write(("{\"master\":" + rowsJson + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    if (post.getResponseCode() != 200) {
      throw new IllegalStateException("the stand-in answered " + post.getResponseCode());
    }
    post.getInputStream().close();
  }

  public static Job storeJob(Context context, long jobNo, String techCode, String status, String description) {
    Job job = new Job();
    job.company = CO;
    job.branch = BRANCH;
    job.jobNo = jobNo;
    job.techCode = techCode;
    job.status = status;
    job.subject = description;
    job.account = "ACC" + jobNo;
    job.customerName = "Customer " + jobNo;
    HubDatabase.getInstance(context).saveJobHeader(job);
    return job;
  }

  public static JobLine storeLine(Context context, long jobNo, long taskId, String type, String description) {
    JobLine line = new JobLine();
    line.companyCode = CO;
    line.branchCode = BRANCH;
    line.jobNumber = jobNo;
    line.taskId = taskId;
    line.lineNumber = (int) taskId;
    line.lineType = type;
    line.stockDescription = description;
    line.technicianId = TECH;
    HubDatabase.getInstance(context).saveJobDetail(line);
    return line;
  }

  /** Runs the main looper until the condition holds (background loads post back to it). */
  public static boolean waitUntil(BooleanSupplier condition) {
    for (int i = 0; i < 600; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return false;
  }

  /** Types the answer into the entry dialog shown last and presses its OK (the dialog's last button). */
  public static void answerEntry(String text) {
    shadowOf(Looper.getMainLooper()).idle();
    View entry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    find(entry, EditText.class).setText(text);
    ViewGroup buttons = (ViewGroup) find(entry, Button.class).getParent();
    buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
