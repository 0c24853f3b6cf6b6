/*
 * Background task for TaskSheetActivity whose action byte picks the work. Action 0 upserts the
 * Job3 timesheet, records a sync row, cancels the notification keyed by the task's start time and
 * reruns timesheet checks, returning a SparseArray with a code at key 0 and a message at key 1.
 * Any other action loads timesheet categories from the database, falls back to AppGlobals.settings
 * when none come back, and returns the list. Failures are logged or placed in the response instead
 * of thrown.
 */
package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class TaskSaveCallable implements Callable {
   public final byte action;
   public final TaskSheetActivity activity;
   public final Job3 task;

   public TaskSaveCallable(TaskSheetActivity activity, Job3 task, byte action) {
      this.action = action;
      this.activity = activity;
      this.task = task;
   }

   @Override
   public final Object call() {
      byte action = this.action;
      Job3 task = this.task;
      TaskSheetActivity activity = this.activity;
      SparseArray result;
      switch (action) {
         case 0:
            int instanceCount = TaskSheetActivity.NO_RESULT_CODE;
            SparseArray response = new SparseArray();

            try {
               if (activity.hubDatabase.upsertTimeSheet(task)) {
                  HubDatabase database = activity.hubDatabase;
                  database.insertSyncRecord(task.taskId, task.jobId, "SVMSHEET", "", "", "", task.technicianCode, task.account, task.technicianCode, task.date, task.time, String.valueOf(task.seqNo));
                  // Date and time are joined with a space, so they must match yyyy/MM/dd and
                  // HH:mm:ss.
                  Date taskStart = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", task.date + " " + task.time);
                  // The id is the start time in milliseconds cast to int, keeping only its low 32
                  // bits.
                  int[] notificationIds = new int[]{(int)taskStart.getTime()};
                  NotificationHelper.cancelNotifications(activity, notificationIds);
                  NotificationHelper.runTimesheetChecks(activity, activity.prefs, activity.prefs.userCode, activity.hubDatabase);
                  response.put(0, "0");
                  response.put(1, "Task Saved");
                  result = response;
                  return result;
               } else {
                  // A false upsert skips the sync row and notification work and reports E-0006.
                  response.put(0, "E-0006");
                  response.put(1, "Whoops, Failed to save Task");
                  result = response;
               }
            } catch (Exception e) {
               // Any exception in the save path, including a failed date parse, returns the same
               // response after ErrorLogger.putError is given E-0006 and the exception.
               ErrorLogger.putError(response, 0, "E-0006", e, 1);
               return response;
            }

            return result;
         default:
            int currentInstanceCount = TaskSheetActivity.NO_RESULT_CODE;
            ArrayList categories = new ArrayList();

            try {
               categories = activity.hubDatabase.getTimeSheetCats(activity.prefs.upperBlank, task.categoryType);
               if (categories.isEmpty()) {
                  categories = AppGlobals.settings.getTimesheetCategories(activity.prefs.upperBlank, activity.prefs.branch, task.categoryType);
               }
            } catch (Exception e) {
               ErrorLogger.logError(e, "TASKCAT");
            }

            return categories;
      }
   }
}
