/*
 * Handles clicks for a TaskSheetActivity, with the behaviour chosen by action. Actions 0, 1, 3 and
 * 4 load the task list for the page held in the clicked view's tag. Action 2 opens a date picker,
 * 5 clears the filters and reloads, 6 opens the search input and 7 shows a new-task dialog. Action
 * 8 finishes the activity with a result, and any other value shows an About dialog with app,
 * device and network details. Each action builds its own handler objects from the activity, so
 * handlers share only the activity's fields.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import android.app.Activity;

public final class TaskSheetClickListener implements View.OnClickListener {
  public final TaskSheetActivity activity;
  public final byte action;

  public TaskSheetClickListener(TaskSheetActivity activity, byte action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0:
        // The tag must be an Integer, or the cast throws ClassCastException. No try surrounds this
        // call, so such an exception leaves onClick.
        activity.loadTaskList((Integer) v.getTag(), false);
        break;
      case 1:
        activity.loadTaskList((Integer) v.getTag(), false);
        break;
      case 2:
        try {
          // Empty date text is rejected here with a NullPointerException, which the catch below
          // turns into an error dialog.
          Objects.requireNonNull(activity.dateEdit.getText());
          // The current field text is parsed with the slash-separated year/month/day pattern, so
          // the picker opens on that date.
          Date time =
              AppUtils.parseDate(
                  "yyyy/MM/dd", activity.dateEdit.getText().toString());
          // The picker receives the field's hint text and the parsed date, and CallbackDispatcher4
          // with action 10 receives its result.
          AppUtils.showDatePicker(
              activity.activity,
              activity.dateEdit.getHint().toString(),
              time,
              new CallbackDispatcher4(activity, (byte) 10));
        } catch (Exception e) {
          activity.activity.dialogs.showError(e.getMessage());
        }
        break;
      case 3:
        activity.loadTaskList((Integer) v.getTag(), false);
        break;
      case 4:
        activity.loadTaskList((Integer) v.getTag(), false);
        break;
      case 5:
        try {
          // All filters are reset before loadTasks, so the reload sees empty search and date text
          // and the first sort option. Failures here are only logged under the DESK tag.
          activity.searchText = "";
          activity.searchEdit.setText("");
          activity.dateEdit.setText("");
          activity.orderSpinner.setSelection(0);
          activity.loadTasks();
        } catch (Exception e) {
          Log.e(
              "DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
        break;
      case 6:
        try {
          // The search field and the activity are handed to the input dialog, with
          // TaskSheetCallbacks receiving the entered text.
          AppUtils.showInputDialog(
              activity.activity,
              activity.searchEdit,
              true,
              new TaskSheetCallbacks(activity));
        } catch (Exception e) {
          activity.activity.dialogs.showError(e.getMessage());
        }
        break;
      case 7:
        {
          // The dialog reuses the new-job layout. The remote and trip buttons are relabelled "To
          // Do" and "Task Done", and the manual button is hidden.
          AppDialog d = new AppDialog(activity.activity, 17);
          d.setContentView(R.layout.dialog_new_job);
          ImageButton btnClose = d.findViewById(R.id.btnClose);
          TextView title = d.findViewById(R.id.title);
          Button dlgTaskDone = d.findViewById(R.id.btnRemoteJob);
          Button dlgManualJob3 = d.findViewById(R.id.btnTripJob);
          Button dlgManualJob4 = d.findViewById(R.id.btnManualJob);
          dlgManualJob4.setVisibility(View.GONE);
          dlgTaskDone.setCompoundDrawablesWithIntrinsicBounds(
              null,
              AppUtils.loadDrawable(
                  activity.activity, R.drawable.task_to_do_64),
              null,
              null);
          dlgManualJob3.setCompoundDrawablesWithIntrinsicBounds(
              null,
              AppUtils.loadDrawable(
                  activity.activity, R.drawable.task_done_64),
              null,
              null);
          dlgManualJob3.setText(Html.fromHtml("Task Done", Html.FROM_HTML_MODE_LEGACY));
          dlgTaskDone.setText(Html.fromHtml("To Do", Html.FROM_HTML_MODE_LEGACY));
          title.setText("New Task");
          // The close button dismisses the dialog through DismissListener action 8.
          btnClose.setOnClickListener(
              new DismissListener(
                  d, (byte) 8));
          // Both task buttons share one NewTaskListener type, told apart by 0 for "To Do" and 1
          // for "Task Done". Each also receives the dialog.
          dlgTaskDone.setOnClickListener(
              new NewTaskListener(
                  activity, d, (byte) 0));
          dlgManualJob3.setOnClickListener(
              new NewTaskListener(
                  activity, d, (byte) 1));
          d.show();
          break;
        }
      case 8:
        Intent intent = new Intent();
        // The caller receives RESULT_OK with a Status extra of "0" before the activity finishes.
        intent.putExtra("Status", "0");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
        break;
      default:
        try {
          StringBuilder build = new StringBuilder();
          // This counter numbers the listed addresses starting from 1.
          int i = 0;
          build.append("<h3>App Info</h3>");
          build.append("App Name: <strong>");
          build.append(activity.activity.getResources().getString(R.string.app_name));
          build.append("</strong><br/>");
          build.append("App Version: <strong>");
          build.append(AppGlobals.appVersion);
          build.append("</strong><br/>");
          build.append("<hr/>");
          build.append("<h3>Device Info</h3>");
          build.append("DEVICE ID: <strong>")
              .append(AppGlobals.deviceId)
              .append("</strong><br/>");
          build.append("DEVICE NAME: <strong>")
              .append(AppGlobals.deviceLabel)
              .append("</strong><br/>");
          build.append("MANUFACTURER: <strong>")
              .append(Build.MANUFACTURER)
              .append("</strong><br/>");
          build.append("MODEL: <strong>")
              .append(Build.MODEL)
              .append("</strong><br/>");
          build.append("SDK VERSION: <strong>")
              .append(Build.VERSION.SDK_INT)
              .append("</strong><br/>");
          build.append("SDK VERSION RELEASE: <strong>")
              .append(Build.VERSION.RELEASE)
              .append("</strong><br/>");
          build.append("<hr/>");
          build.append("<h3>Network Info</h3>");

          try {
            // Every address of every interface is checked, but only site-local ones are listed.
            // For example, two such addresses produce lines "#1" and "#2". With none, the Network
            // Info section has only its heading.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                en.hasMoreElements(); ) {
              NetworkInterface intf = en.nextElement();

              for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                  enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (inetAddress.isSiteLocalAddress()) {
                  ++i;
                  build.append("IP ADDRESS #").append(i).append(": <strong>");
                  build.append(inetAddress.getHostAddress()).append("</strong><br/>");
                }
              }
            }
          } catch (Exception ex) {
            Log.e(
                "DESK", ex.getClass().getSimpleName() + ": " + ex.getMessage(), ex);
            build.append("IP ADDRESS: <strong>");
            build.append("ERR");
            build.append("</strong><br/>");
          }

          // The assembled HTML is passed twice, along with ServiceKind 21.
          activity.dialogs.showDialogInternal(
              "About",
              build.toString(),
              build.toString(),
              0,
              0,
              false,
              false,
              new ServiceKind((byte) 21));
        } catch (Exception e) {
          // Errors anywhere else in building the About text are only logged, and no dialog is
          // shown.
          Log.e(
              "DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }
  }
}
