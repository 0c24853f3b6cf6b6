/*
 * Handles taps on the task timer screen, with the action byte choosing the behaviour. Action 0
 * clears the task's end date, end time, billable hours and hours, shows a saving dialog and saves
 * with "Task Reset!!". Action 1 fills in status and start time and saves when status is empty, or
 * otherwise opens a dialog offering two ways to complete the task. Any other action sets RESULT_OK
 * with the extra Status "0" and finishes the current activity.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import android.app.Activity;

public final class TaskTimerClickListener implements View.OnClickListener {

	public final byte action;
	public final TaskTimerActivity activity;

	public TaskTimerClickListener(TaskTimerActivity activity, byte tag) {
		this.action = tag;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				int defaultFlag = TaskTimerActivity.DEFAULT_FLAG;
				this.activity.task.endDate = "";
				this.activity.task.endTime = "";
				this.activity.task.billableHours = "";
				this.activity.task.hours = 0.0;
				this.activity.dialogs.show("Saving....", true);
				this.activity.saveTimesheet("Task Reset!!");
				break;
			}
			case 1: {
				int defaultFlag = TaskTimerActivity.DEFAULT_FLAG;
				if (this.activity.task.status.isEmpty()) {
					// When status is empty, the current date formatted with dateFormat is stored
					// in status and the time in startTime. The end fields and hours are cleared
					// before saving with an empty message.
					this.activity.task.status = ErrorLogger.formatNow(AppGlobals.dateFormat);
					this.activity.task.startTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
					this.activity.task.endDate = "";
					this.activity.task.endTime = "";
					this.activity.task.billableHours = "";
					this.activity.task.hours = 0.0;
					this.activity.dialogs.show("Saving....", true);
					this.activity.saveTimesheet("");
				} else {
					// The dialog's buttons are handled by TimerDialogClickListener, with tag 2 for
					// the TIMER (yes) button and tag 1 for the MANUAL (no) button.
					AppDialog dialog = new AppDialog(this.activity.currentActivity, 17);
					dialog.setContentView(R.layout.dialog_query);

					TextView dialogHead = dialog.findViewById(R.id.title);
					TextView dialogTv = dialog.findViewById(R.id.message);
					ImageButton dialogClose = dialog.findViewById(R.id.btnClose);

					// The close button gets its own listener, created with tag 19.
					dialogClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 19));

					Button yesBtn = dialog.findViewById(R.id.btnYes);
					Button noBtn = dialog.findViewById(R.id.btnNo);

					noBtn.setOnClickListener(new TimerDialogClickListener(this.activity, dialog, (byte) 1));

					yesBtn.setOnClickListener(new TimerDialogClickListener(this.activity, dialog, (byte) 2));
					AppDialog activeDialog = AppUtils.currentDialog;
					// Flag 0 is the legacy HTML parsing mode of Html.fromHtml.
					yesBtn.setText(Html.fromHtml("[TIMER]", 0));
					noBtn.setText(Html.fromHtml("[MANUAL]", 0));
					dialogHead.setText(Html.fromHtml("Complete Task", 0));

					dialogTv.setText(Html.fromHtml("Please Select Method To Calculate Your Hours!", 0));
					dialog.show();
				}
				break;
			}
			default: {
				int defaultFlag = TaskTimerActivity.DEFAULT_FLAG;
				Intent returnIntent = new Intent();
				returnIntent.putExtra("Status", "0");
				this.activity.setResult(Activity.RESULT_OK, returnIntent);
				// The result is set on this activity, but finish is called on the activity held in
				// currentActivity.
				this.activity.currentActivity.finish();
				break;
			}
		}
	}
}
