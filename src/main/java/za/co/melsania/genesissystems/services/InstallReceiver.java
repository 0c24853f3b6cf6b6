/*
 * Receives the status results of a package installer session and reacts to them. A
 * pending-user-action result is turned into a tappable notification that opens the system
 * confirmation screen. If the result carries no such intent, it falls back to installing from the
 * apk_path extra or to opening a Downloads folder. Success and any other status are shown as short
 * messages. Any exception here also falls back to showDownloads.
 */
package za.co.melsania.genesissystems.services;

import androidx.core.app.NotificationCompat;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrinix.genservicedesk.R;

import java.io.File;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.TipsNotifier;
import androidx.core.content.ContextCompat;

public class InstallReceiver extends BroadcastReceiver {

    public static void showDownloads(Context context) {
        try {
            boolean b1 = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            boolean b2 = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            boolean b = b1 && b2;
            boolean b3 = b;
            // From Android 11, the runtime permission result is replaced by whether the app has
            // all-files access. That decides between the public Downloads folder and the app's own
            // Downloads folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                b3 = Environment.isExternalStorageManager();
            }
            String s3 = b3 ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() : Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath();
            // The package name is used as the FileProvider authority. If the folder is not covered
            // by the provider's paths, the call throws and the catch below shows the error as a
            // toast.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(s3));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "*/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "No app on this device can open this.", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable th) {
            th.fillInStackTrace();
            Log.e("GENESIS-SYSTEMS", String.valueOf(th.getMessage()), th);
            Toast.makeText(context, "Install error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Notification id 2 is cancelled whether or not the folder could be opened.
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // A missing status extra yields -1, which falls to the failure message branch.
            int intExtra = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
            if (intExtra == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                String stringExtra = intent.getStringExtra("apk_path");
                Intent intent2 = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (intent2 == null) {
                    if (stringExtra == null || stringExtra.isEmpty()) {
                        showDownloads(context);
                        return;
                    }
                    AppUtils.installApk(context, stringExtra);
                    return;
                }
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_IMMUTABLE is required for PendingIntents from Android 12.
                // FLAG_UPDATE_CURRENT refreshes the extras of an earlier pending intent with
                // request code 0.
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "apk_update");
                builder.setContentTitle("Install update");
                builder.setContentText("Tap to continue");
                builder.setSmallIcon(android.R.drawable.stat_sys_warning);
                builder.setLargeIcon(AppUtils.toRoundBitmap(AppUtils.loadBitmap(context, R.drawable.power_logo_64)));
                builder.setContentIntent(activity);
                builder.setAutoCancel(true);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, builder.build());
            } else if (intExtra == PackageInstaller.STATUS_SUCCESS) {
                // Any status other than pending user action or success, including -1, gets the
                // failure message.
                TipsNotifier.showMessage(context, "Update installed.");
            } else {
                TipsNotifier.showMessage(context, "The update could not be installed.");
            }
        } catch (Throwable th) {
            th.fillInStackTrace();
            // Any exception, including a missing notification channel or icon, falls back to
            // letting the user open the Downloads folder.
            showDownloads(context);
        }
    }
}
