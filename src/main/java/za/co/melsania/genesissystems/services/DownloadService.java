/*
 * Downloads one file on a background thread and reports on it two ways: through notification id 1
 * and through "notification_download" broadcasts with TITLE, BODY, PROGRESS and STATUS extras.
 * onCreate creates the channel and a single shared notification builder. onStartCommand checks
 * storage access, reads the url, fileName, directory and is_apk extras, and starts an
 * ImageDownloadTask. updateProgress, showDownloadError and openDownloadedFile then rewrite that
 * same builder, and the last two end the service. System parameter 100 is set to "N" in the
 * database and in AppGlobals.settingsMap on error, on completion, on missing input, on failed
 * setup and on destroy.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.os.Environment;
import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrinix.genservicedesk.R;

import java.io.File;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.HubDatabase;
import unnamed.ImageDownloadTask;

public class DownloadService extends Service {
    /**
     * Passed to Html.fromHtml, where 0 is the legacy parsing mode.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Shared by every method and never rebuilt, so settings such as auto-cancel or the small icon
     * carry over to later notifications.
     */
    public NotificationCompat.Builder notificationBuilder;
    public HubDatabase progressTracker;
    public NotificationManager notificationManager;


    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Assigned first so the catch below can still reset parameter 100 if any later step
            // fails.
            progressTracker = HubDatabase.getInstance(this);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("download_channel", "File Downloads", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "download_channel");
            builder.setContentTitle("Downloading...");
            builder.setContentText("Download in progress");
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setLargeIcon(AppUtils.toBitmap(AppUtils.loadDrawable(this, R.drawable.power_logo_64)));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setOnlyAlertOnce(false);
            // Starts as a determinate bar at 0 of 100.
            builder.setProgress(100, 0, false);
            notificationBuilder = builder;
        } catch (Throwable e) {
            Log.e("DOWNLOAD", e.getMessage());
            // Remove service flag in the database
            if (progressTracker != null) {
                progressTracker.updateSysParamValue(100, "N");
                AppGlobals.settingsMap.put(100, "N");
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Check permission
            boolean hasReadPermission = ContextCompat
                    .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasWritePermission = ContextCompat
                    .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            // Access needs both legacy storage permissions or, on Android 11 and later, all-files
            // access.
            boolean hasPerm = hasReadPermission && hasWritePermission;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hasPerm = hasPerm || Environment.isExternalStorageManager();
            }

            if (intent != null) {
                // Missing extras come back as null and are passed to the task as they are.
                String downloadUrl = intent.getStringExtra("url");
                String fileName = intent.getStringExtra("fileName");
                String targetDir = intent.getStringExtra("directory");
                boolean isApk = intent.getBooleanExtra("is_apk", false);

                if (hasPerm) {
                    try {
                        Intent broadcastIntent = new Intent("notification_download");
                        broadcastIntent.putExtra("TITLE", "Preparing...");
                        broadcastIntent.putExtra("BODY", "");
                        broadcastIntent.putExtra("PROGRESS", 0);
                        broadcastIntent.putExtra("STATUS", "DOWNLOADING");
                        sendBroadcast(broadcastIntent);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    // The same id 1 is used throughout, so each later notify replaces this
                    // notification instead of adding another.
                    notificationManager.notify(1, notificationBuilder.build());
                    // The download runs on its own thread, so onStartCommand returns at once.
                    new Thread(new ImageDownloadTask(this, downloadUrl, targetDir, fileName, isApk)).start();
                } else {
                            // Storage permissions still not granted, don't start to download
                    showDownloadError("Storage permission is required to continue.", "Storage permission is required to continue.", downloadUrl);
                    Log.e("DOWNLOAD_ERROR", "Storage permission is required to continue.");
                }

            } else {
                Log.e("DOWNLOAD_URL", "INVALID DOWNLOAD DATA");
                // A null intent means there is nothing to download, so only the service flag is
                // reset; the service is not stopped here.
                if (progressTracker != null) {
                    progressTracker.updateSysParamValue(100, "N");
                    AppGlobals.settingsMap.put(100, "N");
                }
            }
        } catch (Throwable e) {
            Log.e("DOWNLOAD", e.getMessage());
        }

        // If we get killed, don't restart
        return START_NOT_STICKY;
    }

    /**
     * Chooses among three cases by percent. Below 0 it shows the body with an indeterminate bar.
     * At 100 or more it shows "Download complete." with no bar. Anything in between shows a
     * determinate bar with the body or, if the body is empty, the percentage, so 42 with an empty
     * body gives "42%". An empty title keeps the previous one.
     */
    public final void updateProgress(int percent, String title, String body) {
        try {
            // A null title or body throws here; the message is shown as a toast and the broadcast
            // below is still sent.
            if (!title.isEmpty()) notificationBuilder.setContentTitle(Html.fromHtml(title, DEFAULT_FLAGS));
            if (percent < 0) {
                notificationBuilder.setContentText(Html.fromHtml(body, DEFAULT_FLAGS));
                notificationBuilder.setProgress(0, 0, true);
            }
            else if (percent >= 100) {
                notificationBuilder.setContentText("Download complete.");
                notificationBuilder.setProgress(0, 0, false);
            } else {
                if (!body.isEmpty()) {
                    notificationBuilder.setContentText(Html.fromHtml(body, DEFAULT_FLAGS));
                    notificationBuilder.setProgress(100, percent, false);
                } else {
                    notificationBuilder.setProgress(100, percent, false);
                    notificationBuilder.setContentText(percent + "%");
                }
            }

            notificationManager.notify(1, notificationBuilder.build());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            e.fillInStackTrace();
        }
        // Sent even when the notification failed, and always with STATUS "DOWNLOADING", including
        // at 100 percent.
        try {
            Intent broadcastIntent = new Intent("notification_download");
            broadcastIntent.putExtra("TITLE", title);
            broadcastIntent.putExtra("BODY", body);
            broadcastIntent.putExtra("PROGRESS", percent);
            broadcastIntent.putExtra("STATUS", "DOWNLOADING");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Resets parameter 100, broadcasts STATUS "ERROR" with the failed URL, turns the shared
     * notification into an error notice, and stops the service.
     */
    public final void showDownloadError(String errorMsg, String popUpMsg, String downloadUrl) {
        if (progressTracker != null) {
            progressTracker.updateSysParamValue(100, "N");
            AppGlobals.settingsMap.put(100, "N");
        }
        try {
            Intent broadcastIntent = new Intent("notification_download");
            broadcastIntent.putExtra("TITLE", errorMsg);
            broadcastIntent.putExtra("BODY", popUpMsg);
            broadcastIntent.putExtra("FILE_URL", downloadUrl);
            broadcastIntent.putExtra("PROGRESS", 0);
            broadcastIntent.putExtra("STATUS", "ERROR");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        NotificationCompat.Builder b = notificationBuilder;
        b.setContentTitle("Download Error");
        b.setContentText(popUpMsg);
        b.setProgress(0, 0, false);
        b.setSmallIcon(android.R.drawable.stat_sys_download_done);
        b.setAutoCancel(true);

        // FLAG_IMMUTABLE is set because apps targeting Android 12 and later must state mutability
        // for every PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(Intent.ACTION_VIEW), // Dummy intent
                PendingIntent.FLAG_IMMUTABLE
        );
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(1, notificationBuilder.build());
        // Passing false keeps the error notification on screen after the service stops.
        stopForeground(false);
        stopSelf();
    }

    /**
     * Broadcasts STATUS "COMPLETED", resets parameter 100 and turns the notification into a
     * completion notice whose tap opens the file. For an APK it also launches the installer right
     * away. It then stops the service.
     */
    public final void openDownloadedFile(File file, boolean isApk) {
        try {
            Intent broadcastIntent = new Intent("notification_download");
            broadcastIntent.putExtra("TITLE", "Installing...");
            broadcastIntent.putExtra("BODY", "");
            broadcastIntent.putExtra("PROGRESS", 0);
            broadcastIntent.putExtra("STATUS", "COMPLETED");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            if (progressTracker != null) {
                progressTracker.updateSysParamValue(100, "N");
                AppGlobals.settingsMap.put(100, "N");
            }
            String text = "Download complete.";

            notificationBuilder.setContentText(text);
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            notificationBuilder.setAutoCancel(true);

            // Takes the text after the last dot, so "report.pdf" gives "pdf". With no dot,
            // lastIndexOf returns -1 and substring(0) yields the whole name.
            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            // The package name is used as the FileProvider authority; if no provider covers the
            // file, getUriForFile throws and the outer catch skips the notification update.
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName(), file);

            if (!isApk) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(fileUri, mime)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationManager.notify(1, notificationBuilder.build());
            } else {
                // APK → offer installation + fallbacks
                try {
                    // Builds an installer intent with the APK MIME type. FLAG_ACTIVITY_NEW_TASK is
                    // needed because startActivity is called from a service, not an activity.
                    Intent installIntent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(fileUri, "application/vnd.android.package-archive")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationManager.notify(1, notificationBuilder.build());

                    startActivity(installIntent);
                } catch (Exception e) {
                    // If building or starting the install fails, the notification falls back to a
                    // plain view intent using the extension's MIME type.
                    try {
                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(fileUri, mime)
                                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

                        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        notificationBuilder.setContentIntent(pendingIntent);
                        notificationManager.notify(1, notificationBuilder.build());
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Repeated after the try so that parameter 100 is reset even when the steps above failed
        // before reaching the first reset.
        if (progressTracker != null) {
            progressTracker.updateSysParamValue(100, "N");
            AppGlobals.settingsMap.put(100, "N");
        }
        stopForeground(false);
        stopSelf();
    }

    /**
     * Start-only service; binding is not supported.
     */
    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final void onDestroy() {
        // Remove service flag in the database
        if (progressTracker != null) {
            // Reset again on destroy, which also follows every stopSelf above.
            progressTracker.updateSysParamValue(100, "N");
            AppGlobals.settingsMap.put(100, "N");
        }
        super.onDestroy();
    }
}
