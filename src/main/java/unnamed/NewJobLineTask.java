/*
 * Background Callable for NewJobLineActivity that does one of three jobs, chosen by the taskType
 * byte. Type 0 saves the activity's job line, type 1 loads line-of-business codes, and any other
 * value prepares the page. It reads and writes the activity's fields directly: session, job,
 * jobLine, technician, branch and debtor. It reports progress through a.dialogs.publishStatus. The
 * save path and the setup path return a SparseArray that holds a status at key 0 ("0" for success,
 * "X" or "E-0006" for failure) and a message at key 1. Lookups try the local jobRepo first, then
 * fall back to AppGlobals.settings and save the fetched rows locally.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewJobLineTask implements Callable {

    public final NewJobLineActivity activity;
    /**
     * Selects the job in call: 0 saves the line, 1 fetches the codes, and any other value runs the
     * page setup.
     */
    public final byte taskType;

    public NewJobLineTask(NewJobLineActivity activity, byte taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    /**
     * Returns the line-of-business list, reading local page 1 with up to 1000 rows first. When at
     * most one row is found, it imports from settings and saves each row. A list that is still
     * empty gets a saved placeholder, code "99" and "Unallocated". When an exception occurs, it is
     * logged, and whatever the list held at that moment is returned.
     */
    private Object fetchLobCodes() {

        NewJobLineActivity a = activity;
        a.dialogs.publishStatus("Getting Line Of Business....");
        List<LineOfBusiness> lobL = new ArrayList<>();
        try {
            a.dialogs.publishStatus("Getting Line Of Business....");
            lobL = a.jobRepo.getLineOfBusinessPage(1, 1000, a.session.upperBlank);
            // Checking for one row or fewer means a store that holds only the single placeholder
            // also triggers a fresh import.
            if (lobL.size() <= 1) {
                a.dialogs.publishStatus("Importing Line Of Business....");
                lobL = AppGlobals.settings.getLobs(a.session.upperBlank, 1, 1000, a.session.branch);
                for (LineOfBusiness l : lobL) {
                    // Imported rows with no company code take the session's company, so they are
                    // stored under the current company.
                    if (l.companyCode == null || l.companyCode.isEmpty())
                        l.companyCode = a.session.upperBlank;
                    a.jobRepo.saveLineOfBusiness(l);
                }
            }
            if (lobL.isEmpty()) {
                LineOfBusiness unallocated = new LineOfBusiness();
                unallocated.companyCode = a.session.upperBlank;
                unallocated.code = "99";
                unallocated.description = "Unallocated";
                a.jobRepo.saveLineOfBusiness(unallocated);
                lobL.add(unallocated);
            }
            return lobL;

        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("LOBCodes fetch: "), "GENESIS-SYSTEMS", e);
            return lobL;
        }
    }

    @Override
    public Object call() {
        NewJobLineActivity a = activity;
        switch (taskType) {

          case 0:
              SparseArray<String> result = new SparseArray<>();
              try {
                  // Company, branch and job number are set first because the sequence lookup and
                  // the duplicate check below use them.
                  a.jobLine.companyCode = a.session.upperBlank;
                  a.jobLine.branchCode = a.session.branch;
                  a.jobLine.jobNumber = a.job.jobNo;

                  // Only a new line, one whose taskId is 0, gets an id. The id is the session
                  // userId followed by the next sequence value, converted with AppUtils.toInt; for
                  // example, "12" and "345" form "12345". The loop repeats while a detail with
                  // that id already exists. An empty sequence value leaves the id at 0.
                  if (a.jobLine.taskId == 0) {
                      do {
                          String uid = a.jobRepo.nextSequenceValue(a.jobLine.companyCode,
                              a.jobLine.branchCode, "SVMTSK", "SVM");
                          if (!uid.isEmpty())
                              a.jobLine.taskId = AppUtils.toInt(a.session.userId + uid);
                          else {
                              a.jobLine.taskId = 0;
                              break;
                          }

                      } while (a.jobRepo.hasJobDetail(a.jobLine.taskId,
                          a.jobLine.companyCode, a.jobLine.branchCode));
                  }
                  // An id that is still 0 here means generation failed, so nothing is saved.
                  if (a.jobLine.taskId == 0) {
                      result.put(0, "E-0006");
                      result.put(1, "Whoops, Failed to generate Task ID");

                  } else {
                      a.jobLine.latitude = String.valueOf(AppGlobals.latitude);
                      a.jobLine.longitude = String.valueOf(AppGlobals.longitude);
                      a.jobLine.timestamp = AppGlobals.timeFormat.format(new Date());

                      // The audit rows, the team row, the geo row and the status change all happen
                      // only after the detail saves successfully.
                      if (a.jobRepo.saveJobDetail(a.jobLine)) {
                          a.jobRepo.insertAuditLog(a.jobLine.companyCode, a.jobLine.branchCode,
                              "SVMJOBLINE", "UPDATE", "", "" + a.jobLine.jobNumber, "",
                              "","", "" + a.jobLine.jobNumber, "" + a.jobLine.taskId);

                          a.jobRepo.insertAuditLog(a.jobLine.companyCode, a.jobLine.branchCode,
                              "SVMNOTI", "UPDATE", "", "INSERT_DETAIL","", "","",
                              "" + a.jobLine.jobNumber, "");

                          JobTeam jt = new JobTeam();
                          jt.companyCode = a.jobLine.companyCode;
                          jt.branchCode = a.jobLine.branchCode;
                          jt.jobNo = a.jobLine.jobNumber;
                          // the line's technician joins the job's team
                          jt.techCode = a.jobLine.technicianId;
                          jt.techName = a.jobLine.technicianName;
                          jt.phone = a.jobLine.techPhone;
                          jt.email = a.jobLine.techEmail;
                          if (jt.jobNo > 0)
                              a.jobRepo.saveJobTeam(jt);

                          // Reads a.technician, which the setup path fills in. If the save runs
                          // while it is still null, the exception is caught below and reported as
                          // E-0006. A geo row is written only when the technician record matches
                          // both the user code and the line's technician.
                          if (a.technician.textQ.equalsIgnoreCase(a.session.userCode)
                              && a.technician.textL.equalsIgnoreCase("" + a.jobLine.technicianId)) {
                              StoredRecord jg = new StoredRecord();
                              jg.company = a.jobLine.companyCode;
                              jg.branch = a.jobLine.branchCode;
                              jg.jobno = "" + a.jobLine.jobNumber;
                              jg.techcode = a.technician.textL;
                              jg.latitude = String.valueOf(AppGlobals.latitude);
                              jg.longitude = String.valueOf(AppGlobals.longitude);
                              jg.dto = AppGlobals.dateTimeFormat.format(new Date());
                              if (a.jobLine.jobNumber > 0 && !jg.techcode.isEmpty())
                                  a.jobRepo.insertJobGeo(jg);
                          }

                          // A job whose status is "0" or "2" and that has a technician becomes
                          // "1"/ASSIGNED. The audit row is written only when the header save
                          // succeeds.
                          if ((a.job.status.equalsIgnoreCase("0") ||
                              a.job.status.equalsIgnoreCase("2")) && !a.job.techCode.isEmpty()) {
                              a.job.status = "1";
                              a.job.statusName = "ASSIGNED";
                              if (a.jobRepo.saveJobHeader(a.job))
                                  a.jobRepo.insertAuditLog(a.job.company,a.job.branch, "SVMJOB",
                                      "UPDATE", "", "" + a.job.jobNo, "",
                                      "","", "" + a.job.jobNo, "N");

                          }
                          result.put(0, "0");
                          result.put(1, "Job Line Saved");
                          // Key 2 returns the generated task id to the caller.
                          result.put(2, "" + a.jobLine.taskId);
                      }
                      else {
                          result.put(0, "E-0006");
                          result.put(1, "Whoops, Failed to save Job Line");
                      }
                  }
              } catch (Exception e) {
                 // Any exception during the save becomes an E-0006 entry, which
                 // ErrorLogger.putError adds to the same result.
                 ErrorLogger.putError(result, 0, "E-0006", e, 1);
              }
              return result;

        case 1:

            return fetchLobCodes();

        default:
            // Reuses the result variable declared in case 0, since switch cases share one scope,
            // and gives it a new array.
            result = new SparseArray<>();
            try {
                // Setup needs a user code; without one it returns "X" with "User code missing".
                if (!a.session.userCode.isEmpty()) {

                    // A blank company is filled from AppGlobals.client and saved to the app-named
                    // preferences under "CO" and "BRANCH". apply() writes those preferences
                    // asynchronously.
                    if (a.session.upperBlank.isEmpty()) {
                        a.session.upperBlank = AppGlobals.client.street;
                        a.session.branch = AppGlobals.client.suburb;
                        SharedPreferences prefs = a.getSharedPreferences(a.activity.getResources().getString(R.string.app_name),
                            Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("CO", a.session.upperBlank);
                        editor.putString("BRANCH", a.session.branch);
                        editor.apply();
                    }

                    // Processing stops here when the company code is still empty.
                    if (a.session.upperBlank.isEmpty()) {
                        result.put(0, "X");
                        result.put(1, "Company Code missing");
                        return result;
                    }
                    // A missing user id is looked up from the stored user. When the stored id is
                    // 0, a new one is built from "9" plus three random digits, for example "9042"
                    // giving 9042, and it is retried while the id is taken. When no user is found,
                    // the id stays empty and setup continues.
                    if (a.session.userId.isEmpty()){
                        User user;
                        user = a.jobRepo.getSysUser(a.session.upperBlank, a.session.branch, a.session.userCode);

                        if (user != null) {

                            if (user.userId == 0) {
                                int c;
                                do {
                                    String uid = "9" + AppUtils.randomDigits(3);
                                    c = AppUtils.toInt(uid);
                                    user.userId = c;
                                } while (a.jobRepo.hasUserId(c));

                                if (a.jobRepo.saveSysUser(user))
                                    a.jobRepo.insertAuditLog(user.defaultCompany, "", "USER",
                                    "UPDATE","", user.userCode, "","",
                                    "", String.valueOf(user.userId),"");
                            }
                            a.session.userId = String.valueOf(user.userId);

                            SharedPreferences sharedpreferences = a.getSharedPreferences(
                                a.activity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // The id, name and group are saved to preferences so later sessions
                            // can reuse them.
                            editor.putString("USERID", a.session.userId);
                            editor.putString("USERNAME", user.userName);
                            editor.putString("USERGROUP", user.userGroup);
                            editor.apply();
                        }
                    }
                    // The branch comes from the local store first. If it is missing, the first
                    // remotely loaded branch is used and saved. If none is available, setup stops
                    // with "Branch is unknown!".
                    a.branch = a.jobRepo.findBranch(a.session.upperBlank, a.session.branch);
                    if (a.branch == null) {
                        a.dialogs.publishStatus("Loading Branch Profile...");
                        List<Branch> bc = AppGlobals.settings.loadBranches(a.session.upperBlank, a.session.branch);
                        a.branch = bc.isEmpty() ? null : bc.get(0);
                        if (a.branch != null)
                            a.jobRepo.saveBranch(a.branch);
                    }
                    if (a.branch == null) {
                        result.put(0, "X");
                        result.put(1, "Branch is unknown!");

                    } else {
                        a.dialogs.publishStatus("Get Technician...");
                        // If the technician is not stored locally, the full technician list is
                        // loaded and saved, and then the same lookup is run again.
                        a.technician = a.jobRepo.getTechMaster2(a.session.upperBlank,
                            a.session.branch, a.session.userCode);
                        if (a.technician == null) {
                            a.dialogs.publishStatus("Loading Technicians...");
                            List<TextRecord2> lst = AppGlobals.settings.loadTechs(0, 0,
                                a.session.upperBlank, a.session.branch, "", false);
                            for (TextRecord2 tech : lst)
                                a.jobRepo.updateTechnician(tech);
                            a.technician = a.jobRepo.getTechMaster2(a.session.upperBlank, a.session.branch, a.session.userCode);
                        }

                        a.dialogs.publishStatus("Get Debtor Account...");
                        // The debtor lookup is keyed by the current year-month converted to an
                        // int. It runs only when a job exists, and it runs before the technician
                        // check, so a.debtor can be set even when setup then fails.
                        if (a.job != null)
                            a.debtor = a.branchRepo.getDebMaster(a.session.upperBlank, a.session.branch,
                                AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date())),
                                a.job.account, "");

                        if (a.technician == null) {
                            result.put(0, "X");
                            result.put(1, "Technician is unknown!");

                        } else {

                            // This compares the activity's own taskType string with "TRAVEL", not
                            // this task's byte selector. Only travel lines load the SLA rates and
                            // trip rates, taking each from local storage or, when the local list
                            // is empty, from settings and saving them.
                            if (a.taskType.equalsIgnoreCase("TRAVEL")) {

                                        /* Rate Queries   */
                                a.dialogs.publishStatus("Get Rates...");
                                List<SlaRate> sl = a.jobRepo.getSlaRates(a.session.upperBlank, a.session.branch);
                                if (sl.isEmpty()) {
                                    sl = AppGlobals.settings.getSlaRates(a.session.upperBlank, a.session.branch);
                                    for (SlaRate r : sl)
                                        a.jobRepo.saveSlaRate(r);
                                }
                                List<AmountRecord> tr = a.jobRepo.getTripRates(a.session.upperBlank, a.session.branch);
                                if (tr.isEmpty()) {
                                    tr = AppGlobals.settings.loadTripRates(a.session.upperBlank, a.session.branch);
                                    for (AmountRecord r : tr)
                                        a.jobRepo.saveTripRate(r);
                                }
                            }

                            result.put(0, "0");
                            result.put(1, "Ready");
                        }
                    }
                } else {
                    result.put(0, "X");
                    result.put(1, "User code missing");
                }
            } catch (Throwable e) {
                Log.e("GENESIS-SYSTEMS", "SetupPage background: " + e.getMessage(), e);
                result.put(0, "E-0006");
                result.put(1, "Page load failed: " + e.getMessage());
            }
            return result;
    }
  }
}
