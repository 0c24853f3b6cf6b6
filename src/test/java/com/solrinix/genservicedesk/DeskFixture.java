package com.solrinix.genservicedesk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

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
    SiteInfo profile = new SiteInfo();
    profile.code = context.getString(R.string.app_id);
    profile.countryCode = "C100";
    profile.street = CO;
    profile.suburb = BRANCH;
    profile.email = "http://";
    profile.phone = "127.0.0.1:18085/";
    HubDatabase database = HubDatabase.getInstance(context);
    database.saveAppProfile(profile);
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("USERCODE", TECH).putString("USERID", "7")
        .putString("CO", CO).putString("BRANCH", BRANCH)
        .putString("APP_ID", profile.code).putString("APP_MODULE", "SVM").commit();
    // What the launcher leaves behind for every screen after it.
    AppGlobals.initialize(context, profile.code, "SVM");
    Branch branch = new Branch();
    branch.companyCode = CO;
    branch.code = BRANCH;
    branch.branchName = "Head Office";
    database.saveBranch(branch);
    TextRecord2 tech = new TextRecord2();
    tech.textC = CO;
    tech.textH = BRANCH;
    tech.textL = TECH;
    tech.textM = "Thabo Tech";
    tech.textQ = TECH;
    database.updateTechnician(tech);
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
}
