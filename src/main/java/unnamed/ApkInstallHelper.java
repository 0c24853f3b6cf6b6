/*
 * Installs an APK through the platform PackageInstaller. It stages the file in a new full-install
 * session and registers a callback for session events. It then commits the session so that the
 * result is broadcast to InstallReceiver. The same abstract class also declares drag callbacks for
 * views: its defaults pin vertical movement and report zero drag range, and subclasses supply
 * horizontal clamping, capture and position handling.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import za.co.melsania.genesissystems.services.InstallReceiver;

public abstract class ApkInstallHelper {
    public static void installApk(Activity activity, String apkPath, String url) throws IOException {
        String CHANNEL_ID = "apk_update";
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Creating a channel whose ID already exists does not make a duplicate, so repeated
        // installs reuse the same channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App Update", NotificationManager.IMPORTANCE_LOW));

        PackageInstaller installer =
                activity.getPackageManager().getPackageInstaller();

        ApkInstallCallback callback = new ApkInstallCallback(activity, url);
        installer.registerSessionCallback(callback);

        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);

        // The session ID ties together the staged data, the commit and the broadcast extras below.
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);

        // Copy APK to session
        File apkFile = new File(apkPath);
        try (InputStream inp = new FileInputStream(apkFile);
             OutputStream out = session.openWrite("apk_install", 0, apkFile.length())) {

            byte[] buf = new byte[65536]; // 64KB buffer
            int len;
            while ((len = inp.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // fsync flushes the written bytes to the session before the streams close and the
            // session is committed.
            session.fsync(out);
        } catch (IOException e) {
            // Abandoning discards the staged session and releases its handle.
            session.abandon();
            throw e;
        }

        Intent intent = new Intent(activity, InstallReceiver.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("apk_path", apkPath);

        // Using the session ID as the request code gives each session its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras if one with that code already exists.
        PendingIntent pending = PendingIntent.getBroadcast(
                activity, sessionId,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        session.commit(pending.getIntentSender());
        session.close();
    }

    public int clampViewPositionVertical(View view, int i) {
        // Returning the current top keeps the view from moving vertically unless a subclass
        // overrides this.
        return view.getTop();
    }

    public abstract int clampViewPositionHorizontal(View child, int i);

    public abstract boolean tryCaptureView(View view, int i);

    public abstract void onViewDragStateChanged(int newState);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    }

    public void onDragEnd() {
    }
}
