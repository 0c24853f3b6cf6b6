/*
 * Runs one of three background loads for TaskSheetActivity when called as a Callable, and the kind
 * fixed at construction picks the load. Each kind returns a different type: an Integer connection
 * state, a SparseArray holding a status code at key 0 and a message at key 1, or an ArrayList of
 * LineOfBusiness. The loads read and write the activity's fields directly, use the local
 * HubDatabase first and the cloud API from AppGlobals.settings as a fallback, and persist some
 * values to SharedPreferences named after app_name. Exceptions are caught and turned into result
 * values, so call returns instead of throwing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TaskSheetLoader implements Callable {
   public final byte kind;
   public final TaskSheetActivity activity;

   public TaskSheetLoader(TaskSheetActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   public final Object call() {
      byte kind = this.kind;
      TaskSheetActivity activity = this.activity;
      int actionType = TaskSheetActivity.NO_RESULT_CODE;
      // The counter is shared by the loops in case 1 and the default, and only one of them runs,
      // so it starts at 0 either way.
      int index = 0;
      // kind selects the task: 0 = connection state, 1 = page setup, other = lines of business
      switch (kind) {
         case 0:
            Integer result;
            try {
               if (!AppUtils.isNetworkAvailable(activity)) {
                  // The codes are 0 with no network, 2 when the API exists and answers, 1 when the
                  // API is null or the check fails, and -1 on an exception.
                  return 0;
               }

               CloudApi api = AppGlobals.settings;
               if (api != null && api.checkConnection()) {
                  result = 2;
                  return result;
               }

               result = 1;
            } catch (Exception e) {
               ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
               result = -1;
            }

            return result;
         case 1:
            SparseArray status = new SparseArray();

            try {
               // An empty user code ends the load with "User code missing" before anything is read
               // or written.
               if (!activity.prefs.userCode.isEmpty()) {
                  if (activity.prefs.upperBlank.isEmpty()) {
                     AppPreferences companyPrefs = activity.prefs;
                     // The company code and branch fall back to the global client's street and
                     // suburb. They are saved under CO and BRANCH, so later loads skip this step.
                     companyPrefs.upperBlank = AppGlobals.client.street;
                     companyPrefs.branch = AppGlobals.client.suburb;
                     SharedPreferences.Editor companyEditor = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), 0).edit();
                     companyEditor.putString("CO", activity.prefs.upperBlank);
                     companyEditor.putString("BRANCH", activity.prefs.branch);
                     companyEditor.apply();
                  }

                  // Checked again after the fallback because the global settings may also be
                  // blank; the load stops here then.
                  if (activity.prefs.upperBlank.isEmpty()) {
                     status.put(0, "X");
                     status.put(1, "Company Code missing");
                     return status;
                  }

                  // The user id is resolved only while the preference is empty, and once stored
                  // under USERID this block no longer runs.
                  if (activity.prefs.userId.isEmpty()) {
                     HubDatabase userDb = activity.hubDatabase;
                     AppPreferences userPrefs = activity.prefs;
                     User user = userDb.getSysUser(userPrefs.upperBlank, userPrefs.branch, userPrefs.userCode);
                     // When no user record exists, userId stays empty and the load still goes on
                     // to branch and technician lookup.
                     if (user != null) {
                        if (user.userId == 0) {
                           // pick a random id starting with 9 that is not taken yet
                           int newId;
                           do {
                              newId = AppUtils.toInt("9" + AppUtils.randomDigits(3));
                              // The id is written into the user on each try, so once the loop ends
                              // the user holds the id that hasUserId reported as free.
                              user.userId = newId;
                           } while (activity.hubDatabase.hasUserId(newId));

                           // The change is logged only if the save succeeds, but the id is kept in
                           // preferences either way.
                           if (activity.hubDatabase.saveSysUser(user)) {
                              activity.hubDatabase.logChange(user.defaultCompany, "", "USER", "UPDATE", "", user.userCode, "", "", "", String.valueOf(user.userId), "");
                           }
                        }

                        activity.prefs.userId = String.valueOf(user.userId);
                        SharedPreferences.Editor userEditor = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), 0).edit();
                        userEditor.putString("USERID", activity.prefs.userId);
                        userEditor.putString("USERNAME", user.userName);
                        userEditor.putString("USERGROUP", user.userGroup);
                        userEditor.apply();
                     }
                  }

                  activity.dialogs.showStatus("Get Parameters...", true);
                  HubDatabase paramDb = activity.hubDatabase;
                  AppPreferences paramPrefs = activity.prefs;
                  paramDb.getSysUser(paramPrefs.upperBlank, paramPrefs.branch, paramPrefs.userCode);
                  HubDatabase branchDb = activity.hubDatabase;
                  AppPreferences branchPrefs = activity.prefs;
                  // The branch comes from the local database first. Failing that, the first branch
                  // from the cloud API is taken and cached locally.
                  if ((activity.branch = branchDb.findBranch(branchPrefs.upperBlank, branchPrefs.branch)) == null) {
                     activity.dialogs.showStatus("Loading Branch Profile...", true);
                     CloudApi branchApi = AppGlobals.settings;
                     AppPreferences loadPrefs = activity.prefs;
                     ArrayList branches = branchApi.loadBranches(loadPrefs.upperBlank, loadPrefs.branch);
                     Branch loadedBranch;
                     if (branches.isEmpty()) {
                        loadedBranch = null;
                     } else {
                        loadedBranch = (Branch) branches.get(0);
                     }

                     activity.branch = loadedBranch;
                     if (loadedBranch != null) {
                        activity.hubDatabase.saveBranch(loadedBranch);
                     }
                  }

                  // A missing branch stops the load before technicians are fetched.
                  if (activity.branch == null) {
                     status.put(0, "X");
                     status.put(1, "Branch is unknown!");
                  } else {
                     activity.dialogs.showStatus("Get TextRecord2...", true);
                     HubDatabase techDb = activity.hubDatabase;
                     AppPreferences techPrefs = activity.prefs;
                     TextRecord2 technician = techDb.getTechMaster2(techPrefs.upperBlank, techPrefs.branch, techPrefs.userCode);
                     activity.technician = technician;
                     if (technician == null) {
                        activity.dialogs.showStatus("Loading Technicians...", true);
                        CloudApi techApi = AppGlobals.settings;
                        AppPreferences loadPrefs = activity.prefs;
                        // All technicians returned are stored, and then the current user's record
                        // is read again from the database rather than picked from the list.
                        ArrayList technicians = techApi.loadTechs(0, 0, loadPrefs.upperBlank, loadPrefs.branch, "", false);
                        int count = technicians.size();

                        while (index < count) {
                           TextRecord2 loadedTechnician = (TextRecord2) technicians.get(index);
                           ++index;
                           activity.hubDatabase.updateTechnician(loadedTechnician);
                        }

                        HubDatabase reloadDb = activity.hubDatabase;
                        AppPreferences reloadPrefs = activity.prefs;
                        technician = reloadDb.getTechMaster2(reloadPrefs.upperBlank, reloadPrefs.branch, reloadPrefs.userCode);
                        activity.technician = technician;
                     }

                     // On success the status is "0" with "Ready". Every failure uses "X", and an
                     // exception uses "E-0006".
                     if (technician != null) {
                        status.put(0, "0");
                        status.put(1, "Ready");
                     } else {
                        status.put(0, "X");
                        status.put(1, "TextRecord2 is unknown!");
                     }
                  }
               } else {
                  status.put(0, "X");
                  status.put(1, "User code missing");
               }
            } catch (Throwable e) {
               // The catch takes any Throwable, so errors such as a null global also end in the
               // E-0006 status instead of escaping call.
               Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
               status.put(0, "E-0006");
               status.put(1, "Whoops, Something went wrong with page load...try again!");
            }

            return status;
         default:
            ArrayList lobs = new ArrayList();

            try {
               activity.dialogs.showStatus("Getting Line Of Business....", true);
               lobs = activity.hubDatabase.getLineOfBusinessPage(0, 0, activity.prefs.upperBlank);
               // One local entry or none triggers an import.
               if (lobs.size() <= 1) {
                  activity.dialogs.showStatus("Importing Line Of Business....", true);
                  CloudApi api = AppGlobals.settings;
                  AppPreferences prefs = activity.prefs;
                  ArrayList imported = api.getLobs(prefs.upperBlank, 0, 0, prefs.branch);
                  // A non-empty import replaces the local list. Otherwise the local result stays,
                  // so one local entry with an empty import returns that entry.
                  if (!imported.isEmpty()) {
                     lobs = imported;
                  }
                  int count = imported.size();

                  while (index < count) {
                     LineOfBusiness lob = (LineOfBusiness) imported.get(index);
                     ++index;
                     String company = lob.companyCode;
                     // Imported entries with no company take the current company code before they
                     // are saved.
                     if (company == null || company.isEmpty()) {
                        lob.companyCode = activity.prefs.upperBlank;
                     }

                     activity.hubDatabase.saveLineOfBusiness(lob);
                  }
               }

               // When both sources are empty, a "99 Unallocated" entry is saved and returned, so
               // the caller always gets at least one entry unless an exception stops the load
               // first.
               if (lobs.isEmpty()) {
                  LineOfBusiness unallocated = new LineOfBusiness();
                  unallocated.companyCode = activity.prefs.upperBlank;
                  unallocated.code = "99";
                  unallocated.description = "Unallocated";
                  activity.hubDatabase.saveLineOfBusiness(unallocated);
                  lobs.add(unallocated);
               }
            } catch (Exception e) {
               // On an exception the list is returned as it stood when the error hit, which may be
               // partly filled.
               ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            }

            return lobs;
      }
   }
}
