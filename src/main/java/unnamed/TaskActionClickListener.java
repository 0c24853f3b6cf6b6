/*
 * Click handler for task rows. Its constructor-fixed actionType picks what happens for the row's
 * Job3 item: 0 shows the complete dialog, 1 the options, 2 the contacts, and any other value
 * starts TaskTimerActivity. Each path first reaches the TaskSheetActivity through the adapter's
 * tag and then the two nested target fields. Each action runs only when the item's jobKey is
 * positive.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TaskTimerActivity;

public final class TaskActionClickListener implements View.OnClickListener {
   public final byte actionType;
   public final MessageAdapter presenter;
   public final Job3 item;

   public TaskActionClickListener(MessageAdapter presenter, Job3 item, byte actionType) {
      this.actionType = actionType;
      this.presenter = presenter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      byte type = this.actionType;
      Job3 item = this.item;
      MessageAdapter adapter = this.presenter;
      switch (type) {
         case 0: {
            // The cast chain sits outside the try, so a tag of an unexpected type throws
            // ClassCastException instead of showing an error dialog.
            TaskSheetActivity activity = (TaskSheetActivity)((ResultHandler2)((ConfigKey)adapter.tag).target).target;

            try {
               // Items with a key of zero or less are ignored without any feedback.
               if (item.jobKey > 0) {
                  activity.showCompleteDialog(item);
               }
            } catch (Exception e) {
               // On failure the status indicator is hidden before the exception message is shown.
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
            break;
         }
         case 1: {
            TaskSheetActivity activity = (TaskSheetActivity)((ResultHandler2)((ConfigKey)adapter.tag).target).target;

            try {
               if (item.jobKey > 0) {
                  activity.showOptions(item);
               }
            } catch (Exception e) {
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
            break;
         }
         case 2: {
            TaskSheetActivity activity = (TaskSheetActivity)((ResultHandler2)((ConfigKey)adapter.tag).target).target;

            try {
               if (item.jobKey > 0) {
                  activity.showContacts(item);
               } else {
                  // Only this action clears the status for an item without a positive key; the
                  // other actions leave it untouched.
                  activity.dialogs.showStatus("", false);
               }
            } catch (Exception e) {
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
            break;
         }
         default: {
            TaskSheetActivity activity = (TaskSheetActivity)((ResultHandler2)((ConfigKey)adapter.tag).target).target;

            try {
               if (item.jobKey > 0) {
                  // The timer screen gets the extra TYPE set to "TRANS" and the whole item under
                  // TASK, and it is launched through the activity's result launcher.
                  Intent intent = new Intent(activity.activity, TaskTimerActivity.class);
                  intent.putExtra("TYPE", "TRANS");
                  intent.putExtra("TASK", item);
                  activity.timerLauncher.launch(intent);
               }
            } catch (Exception e) {
               activity.dialogs.showStatus("", false);
               activity.dialogs.showError(e.getMessage());
            }
         }
      }
   }
}
