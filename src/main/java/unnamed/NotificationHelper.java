/*
 * Turns a technician's open timesheets and job tasks from the local database into Android
 * status-bar notifications, and holds small bitmap and notification helpers. runTimesheetChecks is
 * the main path: it reads rows from the HubDatabase, builds HTML-formatted text and a JSON payload
 * for each row, and hands each one to sendNotification. sendNotification copies the payload into
 * Intent extras that open the target activity when the notification is tapped. Each notification
 * key also names its own channel, and the channel is created on first use. calculateInSampleSize
 * and loadScaledBitmap work together to decode a content Uri at a reduced size.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskTimerActivity;

import java.io.EOFException;
import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public abstract class NotificationHelper {
    /**
     * Indexed by day of month: entry 0 is the plain calendar icon and entries 1 to 31 are the
     * numbered icons, 32 entries in all, so getCalendarIcon can index by day without an offset.
     */
    public static final int[] calendarIcons = {R.drawable.calendar_32px, R.drawable.calendar1_32px,
            R.drawable.calendar2_32px, R.drawable.calendar3_32px, R.drawable.calendar4_32px,
            R.drawable.calendar5_32px, R.drawable.calendar6_32px, R.drawable.calendar7_32px,
            R.drawable.calendar8_32px, R.drawable.calendar9_32px, R.drawable.calendar10_32px,
            R.drawable.calendar11_32px, R.drawable.calendar12_32px, R.drawable.calendar13_32px,
            R.drawable.calendar14_32px, R.drawable.calendar15_32px, R.drawable.calendar16_32px,
            R.drawable.calendar17_32px, R.drawable.calendar18_32px, R.drawable.calendar19_32px,
            R.drawable.calendar20_32px, R.drawable.calendar21_32px, R.drawable.calendar22_32px,
            R.drawable.calendar23_32px, R.drawable.calendar24_32px, R.drawable.calendar25_32px,
            R.drawable.calendar26_32px, R.drawable.calendar27_32px, R.drawable.calendar28_32px,
            R.drawable.calendar29_32px, R.drawable.calendar30_32px, R.drawable.calendar31_32px};

    /**
     * Does nothing when db is null; every other failure is logged, so the caller never gets an
     * exception. Within the loops, each row has its own catch, so one bad row only skips its own
     * notification.
     */
    public static void runTimesheetChecks(Context context, AppPreferences appPreferences, String techUserCode, HubDatabase db) {
        if (db == null)
            return;

        try {
            final String user = techUserCode.toUpperCase();
            // Draws the launcher drawable onto a bitmap of its intrinsic size so the same small
            // icon can be reused for every notification in this run.
            Drawable drawable = AppUtils.loadDrawable(context, R.mipmap.ic_launcher);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            IconCompat icon = IconCompat.createWithBitmap(bitmap);

            String companyCode = appPreferences.upperBlank;
            String branchCode = appPreferences.branch;

            // Job numbers are fetched with the status codes "1","2","3","5" for the given
            // technician; the same code list is reused for getTechJobs below.
            ArrayList<Long> jobNos = db.getJobNumbers(companyCode, new String[]{"1","2","3","5"}, branchCode, techUserCode);
            // Geo rows are written only when the checked technician is the signed-in user, so the
            // device's position is not recorded against another technician's jobs.
            if (techUserCode.equalsIgnoreCase(appPreferences.userCode)) {
                for (long jobNo : jobNos) {
                    StoredRecord rec = new StoredRecord();
                    rec.company = appPreferences.upperBlank;
                    rec.branch = appPreferences.branch;
                    rec.jobno = String.valueOf(jobNo);
                    rec.techcode = techUserCode;
                    // Every record in this loop gets the same current global coordinates and a
                    // fresh timestamp; rows with a job number of zero or less, or with an empty
                    // tech code, are skipped.
                    rec.latitude = String.valueOf(AppGlobals.latitude);
                    rec.longitude = String.valueOf(AppGlobals.longitude);
                    rec.dto = AppGlobals.dateTimeFormat.format(new Date());
                    if (jobNo > 0 && !rec.techcode.isEmpty()) {
                        db.insertJobGeo(rec);
                    }
                }
            }

            ArrayList<Job3> timesheetTasks = db.searchTimeSheets(appPreferences.upperBlank, appPreferences.branch,
                    user, 0L, "", "", "", "PENDING", 0, 0);
            Log.d("NOTI", "Pending Timesheet Tasks:" + timesheetTasks.size());
            for (Job3 task: timesheetTasks) {
                try {
                    // The key doubles as the channel id in sendNotification, so each distinct date
                    // and time gets its own channel. A pending and an in-progress row with the
                    // same date and time share both the key and the id, so the later notify
                    // replaces the earlier one.
                    final String notificationKey = "TIME_" + task.date + "_" + task.time;
                    // The id is the parsed timestamp in milliseconds cast to int, which keeps only
                    // the low 32 bits of the long. A failed parse throws here and the row is
                    // skipped by the catch below.
                    final int notificationId = (int) AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", task.date + " " + task.time).getTime();

                    JsonObject data = new JsonObject();
                    data.add("ACTION", new JsonPrimitive("TIMESHEET"));
                    data.add("ACTION_TYPE", new JsonPrimitive("VIEW"));
                    // The payload values become Intent extras that TaskTimerActivity reads; RECID
                    // carries the job key of the timesheet row.
                    data.add("RECID", new JsonPrimitive(task.jobKey));
                    // msgBuilder only feeds the debug log below; the notification body passed to
                    // sendNotification is the job number itself.
                    StringBuilder msgBuilder = new StringBuilder();
                    String msg = "Pending timesheet task for <b>" + task.jobNumber + "</b>";
                    msgBuilder.append(msg);

                    // Pending timesheets pass useSound false, so a channel created here has no
                    // sound and no vibration.
                    sendNotification(context, notificationKey, false, icon, "Pending Timesheet", notificationId, msg, task.jobNumber, data, TaskTimerActivity.class);
                    Log.d("NOTI", msgBuilder.toString());
                }
                catch (Exception ex) {
                    Log.e("GENESIS-SYSTEMS", "RunTimesheetChecks pending timesheet notification: " + ex.getMessage(), ex);
                }
            }

            ArrayList<Job3> runningTasks = db.searchTimeSheets(appPreferences.upperBlank, appPreferences.branch,
                    user, 0L, "", "", "", "IN-PROGRESS", 0, 0);
            Log.d("NOTI", "Running Timesheet Tasks:" + runningTasks.size());
            for (Job3 task: runningTasks) {
                try {
                    final String notificationKey = "TIME_" + task.date + "_" + task.time;
                    final int notificationId = (int) AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", task.date + " " + task.time).getTime();

                    JsonObject data = new JsonObject();
                    data.add("ACTION", new JsonPrimitive("TIMESHEET"));
                    data.add("ACTION_TYPE", new JsonPrimitive("VIEW"));
                    data.add("RECID", new JsonPrimitive(task.jobKey));

                    StringBuilder msgBuilder = new StringBuilder();

                    String msg = "In-progress timesheet task for <b>" + task.jobNumber + "</b>";
                    msgBuilder.append(msg);

                    // In-progress timesheets pass useSound true. This only matters if the channel
                    // for this key does not exist yet, because sendNotification leaves an existing
                    // channel unchanged.
                    sendNotification(context, notificationKey, true, icon, "In-progress Timesheet", notificationId, msg, task.jobNumber, data, TaskTimerActivity.class);
                    Log.d("NOTI", msgBuilder.toString());
                }
                catch (Exception ex) {
                    Log.e("GENESIS-SYSTEMS", "RunTimesheetChecks running timesheet notification: " + ex.getMessage(), ex);
                }
            }

            ArrayList<JobLine> taskList = db.getTechJobs(appPreferences.upperBlank, new String[]{"1", "2", "3", "5"}, appPreferences.branch, user);
            Log.d("NOTI", "Running Tasks:" + taskList.size());
            for (JobLine task : taskList) {
                try {
                    // Job number and task id are joined with no separator, for example job 12 and
                    // task 3 give "TASK_123", the same key as job 1 and task 23.
                    final String notificationKey = "TASK_" + task.jobNumber + task.taskId;
                    // fall back to the job number when there is no usable task id
                    int notificationId = (int) task.taskId;
                    // The cast happens before the test, so for example a task id of 0 or 1 makes
                    // the id the job number, and a job with several such lines reuses one id, each
                    // notify replacing the previous one.
                    if (notificationId <= 1)
                        notificationId = (int) task.jobNumber;

                    JsonObject data = new JsonObject();
                    data.add("ACTION", new JsonPrimitive("JOBTASK"));
                    data.add("ACTION_TYPE", new JsonPrimitive("VIEW"));
                    data.add("RECID", new JsonPrimitive(task.key));
                    data.add("JOBNO", new JsonPrimitive(task.jobNumber));
                    // TASKID is added to the payload only for a positive task id, so the receiving
                    // activity must cope with it being absent.
                    if (task.taskId > 0)
                        data.add("TASKID", new JsonPrimitive(task.taskId));

                    StringBuilder msgBuilder = new StringBuilder();

                    // This default title is used only for line types not matched below; each
                    // matched case replaces it with a job-based title.
                    String msg = "In-progress job task <b>#" + task.taskId + "</b>";
                    // Notes always come first in the body, ahead of the type-specific lines, for
                    // every line type.
                    if (!task.notes.isEmpty())
                        msgBuilder.append(task.notes).append("<br/>");

                    // Switching on a null lineType throws, and the per-task catch then skips this
                    // task.
                    switch (task.lineType) {
                        case "COMMENT":
                            msg = "Comment for job <b>#" + task.jobNumber + "</b>";
                            if (!task.technicianName.isEmpty()) {
                                msgBuilder.append("Technician: <b>").append(task.technicianName).append("</b><br>");
                            }
                            break;
                        case "WORK":
                            msg = "Task for job <b>#" + task.jobNumber + "</b>";
                            if (!task.technicianName.isEmpty()) {
                                msgBuilder.append("Technician: <b>").append(task.technicianName).append("</b><br/>");
                            }
                            // A task with a start time but no end time counts as still running and
                            // shows only when it started; otherwise the billable, non-billable and
                            // total times are shown.
                            if (!task.startTime.isEmpty() && task.endTime.isEmpty()) {
                                msgBuilder.append("Start Time: <b>").append(task.startTime).append("</b><br/>");
                                msgBuilder.append("Planned Task: <b>").append(task.plannedTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                            } else {
                                msgBuilder.append("Time Billable: <b>").append(task.billableTime).append("</b><br/>");
                                msgBuilder.append("Time Non Billable: <b>").append(task.nonBillableTime).append("</b><br/>");
                                msgBuilder.append("Planned Task: <b>").append(task.plannedTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                                msgBuilder.append("Total Time: <b>").append(task.totalTime).append("</b>");
                            }
                            break;
                        case "TRAVEL":
                            msg = "On-Route for job <b>#" + task.jobNumber + "</b>";
                            if (!task.technicianName.isEmpty()) {
                                msgBuilder.append("Driver: <b>").append(task.technicianName).append("</b><br/>");
                            }
                            if (!task.vehicleCode.isEmpty()) {
                                msgBuilder.append("Vehicle: <b>").append(task.vehicleName).append("[").append(task.vehicleCode).append("]").append("</b><br/>");
                            }
                            msgBuilder.append("Start Mileage: <b>").append(AppUtils.formatNumber(task.mileage)).append("</b><br/>");
                            msgBuilder.append("Start Time: <b>").append(task.startTime).append("</b><br/>");
                            // Coordinates are shown when either value is present, so one side may
                            // print as empty.
                            if (!task.startLatitude.isEmpty() || !task.startLongitude.isEmpty()) {
                                msgBuilder.append("Start GEO: <b>").append("[lat:").append(task.startLatitude).append(",lng:").append(task.startLongitude).append(",]").append("</b><br/>");
                            }

                            // Joins the non-empty address lines with ", " only between parts, for
                            // example address1 "A", address2 empty and address3 "C" give "A, C";
                            // when all five are empty the Destination line is left out.
                            StringBuilder sb = new StringBuilder();
                            if (!task.address1.isEmpty())
                                sb.append(task.address1);
                            if (!task.address2.isEmpty()) {
                                if (sb.length() > 0)
                                    sb.append(", ");
                                sb.append(task.address2);
                            }
                            if (!task.address3.isEmpty()) {
                                if (sb.length() > 0)
                                    sb.append(", ");
                                sb.append(task.address3);
                            }
                            if (!task.address4.isEmpty()) {
                                if (sb.length() > 0)
                                    sb.append(", ");
                                sb.append(task.address4);
                            }
                            if (!task.address5.isEmpty()) {
                                if (sb.length() > 0)
                                    sb.append(", ");
                                sb.append(task.address5);
                            }
                            if (sb.length() > 0)
                                msgBuilder.append("Destination : <b>").append(sb).append("</b><br/>");
                            if (!task.endLat.isEmpty() || !task.endLng.isEmpty()) {
                                msgBuilder.append("Destination GEO: <b>").append("[lat:").append(task.endLat).append(",lng:").append(task.endLng).append(",]").append("</b><br/>");
                            }
                            if (!task.endTime.isEmpty())
                                msgBuilder.append("End Time: <b>").append(task.endTime).append("</b><br/>");

                            if (!task.travelCode.isEmpty()) {
                                msgBuilder.append("Travel Code: <b>").append(task.travelCode).append("</b><br/>");
                            }
                            // Round trip and planned trip are "YES" only for a value of "Y" in
                            // either case; any other value, including empty, shows "NO".
                            msgBuilder.append("Round Trip: <b>").append(task.roundTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                            msgBuilder.append("Planned Trip: <b>").append(task.plannedTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                            msgBuilder.append("Total Traveling KM: <b>").append(AppUtils.formatNumber(task.odometerKm)).append("</b>");
                            break;
                        case "STOCK":
                            msg = "Stock for job <b>#" + task.jobNumber + "</b>";
                            if (!task.stockNote.isEmpty())
                                msgBuilder.append(task.stockNote).append("<br/>");
                            if (!task.technicianName.isEmpty())
                                msgBuilder.append("Technician: <b>").append(task.technicianName).append("</b><br>");

                            msgBuilder.append("Planned Task: <b>").append(task.plannedTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                            // The job-line stock code is preferred; the master stock code is shown
                            // only when it is empty.
                            if (!task.stockCode.isEmpty())
                                msgBuilder.append("Code: <b>").append(task.stockCode).append("</b>")
                                        .append("  |  Quantity: <b>").append(AppUtils.formatNumber(task.quantity)).append("</b>");
                            else
                                msgBuilder.append("Code: <b>").append(task.stockCodeMaster).append("</b>")
                                        .append("  |  Quantity: <b>").append(AppUtils.formatNumber(task.quantity)).append("</b>");

                            msgBuilder.append("<br/>Price: <b>").append(AppUtils.formatAmount(task.inclAmount)).append("</b>");
                            break;
                        default:
                            msgBuilder.append("Planned Task: <b>").append(task.plannedTrip.equalsIgnoreCase("Y") ? "YES" : "NO").append("</b><br>");
                            break;
                    }
                    // Every job task passes useSound true and opens MainActivity, while timesheets
                    // open TaskTimerActivity.
                    sendNotification(context, notificationKey, true, icon, "In-progress Task", notificationId, msg, msgBuilder.toString(), data, MainActivity.class);
                    Log.d("NOTI", msg);
                } catch (Exception ex) {
                    Log.e("GENESIS-SYSTEMS", "RunTimesheetChecks running task notification(jobno=" + task.jobNumber + "): " + ex.getMessage(), ex);
                }
            }
        }
        catch (Throwable ex) {
            Log.e("GENESIS-SYSTEMS", "RunTimesheetChecks: " + ex.getMessage(), ex);
        }
    }

    /**
     * Returns the largest power of two that, after halving once, still leaves both sides at least
     * as large as the request. For example 4000x3000 with a request of 1000x750: halves are 2000
     * and 1500; sample 1 passes, 2 passes (1000 and 750), 4 fails (500), so the result is 4 and
     * the decode is 1000x750. A request of zero or less, or an image already within the request,
     * gives 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            if (height > reqHeight || width > reqWidth) {
                // Half of the height and width
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / sampleSize) >= reqHeight
                        && (halfWidth / sampleSize) >= reqWidth) {
                    sampleSize *= 2;
                }
            }
        }
        return sampleSize;
    }

    /**
     * Each id is cancelled in its own try, so a failure on one id is logged and the rest are still
     * cancelled.
     */
    public static void cancelNotifications(MyAppActivity activity, int[] notificationIds) {
        try {
            final NotificationManager systemService = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int id:notificationIds) {
                try {
                    systemService.cancel(id);
                } catch (Exception ex) {
                    Log.e("GENESIS-SYSTEMS", "cancelNotification id=" + id + ": " + ex.getMessage(), ex);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex, new StringBuilder("cancelNotification: "), "GENESIS-SYSTEMS", ex);
        }
    }

    /**
     * Opens the Uri twice: the first decode reads only the bounds into options, and it uses up
     * that stream, so a second stream is opened for the real decode with the computed sample size.
     * The result can be null if the content cannot be decoded.
     */
    public static Bitmap loadScaledBitmap(MyAppActivity activity, Uri uri, int newWidth, int newHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream imageStream = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(imageStream, null, options);
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, newWidth, newHeight);
        options.inJustDecodeBounds = false;
        try (InputStream imageStream = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(imageStream, null, options);
        }
    }

    public static int getCalendarIcon(int day) {
        // Days outside 1 to 31, including 0 and negative values, fall back to the plain icon at
        // index 0 instead of going out of bounds.
        if (day >= 1 && day <= 31)
            return calendarIcons[day];
        else
            return calendarIcons[0];
    }


    /**
     * Any failure is logged, not thrown. notificationTitle is both the fallback title and the
     * channel name, and title and message are parsed as HTML.
     */
    public static void sendNotification(Context context, String notificationKey, boolean useSound, IconCompat icon, String notificationTitle, int notificationId, String title, String message, JsonObject data, Class targetActivityClass) {
        try {
            Intent intent = new Intent(context, targetActivityClass);

            // An empty title falls back to notificationTitle, and the chosen title is also sent as
            // the DATA_TITLE extra.
            title = title.isEmpty() ? notificationTitle : title;
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                // Every payload value becomes a String extra, so a numeric TASKID arrives as text.
                // A value that is a JSON object or array makes getAsString throw, which ends the
                // whole call in the catch.
                String dataValue = entry.getValue().getAsString();
                intent.putExtra(entry.getKey(), dataValue);
            }
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationKey);
            notificationBuilder.setSmallIcon(icon);
            notificationBuilder.setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            notificationBuilder.setContentText(AppUtils.fromHtml(message));
            notificationBuilder.setAutoCancel(true);
            intent.putExtra("DATA_TITLE", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification id is used as the request code, so notifications with different ids
            // keep separate pending intents. FLAG_UPDATE_CURRENT replaces the extras of an earlier
            // intent with the same id, and Android 12 and later require a mutability flag such as
            // FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when it does not exist yet. Android fixes a channel's
            // sound and vibration once it is created, so a later call with a different useSound
            // value has no effect on that key.
            if (notificationManager.getNotificationChannel(notificationKey) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(notificationKey,
                        notificationTitle, NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setShowBadge(true);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationChannel.setAllowBubbles(true);
                }
                // With sound off, both the tone and vibration are disabled; with sound on,
                // vibration is enabled and the channel's default sound is kept.
                if (!useSound) {
                    notificationChannel.enableVibration(false);
                    notificationChannel.setSound(null,null);
                }
                else {
                    notificationChannel.enableVibration(true);
                }
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = notificationBuilder.build();
            // Notifying with an id that is already showing replaces that notification instead of
            // adding a second one.
            notificationManager.notify(notificationId, notification);

        } catch (Exception ex) {
            ErrorLogger.logError(ex, new StringBuilder(StringUtils2.format("sendNotification(channel=", notificationKey, notificationId, ", id=", "): ")), "GENESIS-SYSTEMS", ex);
        }
    }
}
