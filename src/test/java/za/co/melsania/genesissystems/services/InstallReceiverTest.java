/*
 * Drives an app update through ApkInstallHelper into a PackageInstaller session under Robolectric,
 * finds the broadcast PendingIntent the session was committed with, and replays the installer's
 * result into InstallReceiver. In the update tests, commitUpdate runs first and returns the
 * session's saved intent; installerAnswers then copies that intent with a status and delivers it.
 * Outcomes are read from notification 3, from the started activities, or from the installer's
 * session callbacks.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.ApkInstallHelper;
import unnamed.FreshApp;

/**
 * An app update: the downloaded APK goes into an install session, and the installer's outcome comes
 * back to InstallReceiver, which tells the user in notification 3.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private Activity activity;
    private NotificationManager notifications;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        // A fully set-up Activity is the context the installer helper and the receiver are called
        // with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Commits a downloaded APK the way the update download does, and answers what the session hands the installer. */
    private Intent commitUpdate() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        // A few bytes give the session a non-empty file to copy.
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 1, 2, 3});
        ApkInstallHelper.installApk(activity, apk.getAbsolutePath(), apk.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the first session, so each test expects exactly one commit before this point.
        int session = activity.getPackageManager().getPackageInstaller().getAllSessions().get(0).getSessionId();
        // FLAG_NO_CREATE only looks up an existing PendingIntent with the session id as request
        // code and an equal InstallReceiver intent, returning null if none matches.
        PendingIntent pending = PendingIntent.getBroadcast(activity, session, new Intent(activity, InstallReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(pending);
        Intent intent = shadowOf(pending).getSavedIntent();
        // The saved intent must carry the session id and the APK path as extras.
        assertEquals(session, intent.getIntExtra("session_id", -1));
        assertEquals(apk.getAbsolutePath(), intent.getStringExtra("apk_path"));
        return intent;
    }

    /** The installer's answer: the session's intent with the status the installer adds. */
    private void installerAnswers(Intent sessionIntent, int status) {
        // Copying the intent leaves the saved one unchanged while the status extra is added.
        new InstallReceiver().onReceive(activity, new Intent(sessionIntent).putExtra(PackageInstaller.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownText() {
        Notification shown = shadowOf(notifications).getNotification(3);
        assertNotNull(shown);
        return String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void anInstalledUpdateIsReported() throws Exception {
        Intent session = commitUpdate();

        installerAnswers(session, PackageInstaller.STATUS_SUCCESS);

        assertEquals("Update installed.", shownText());
    }

    @Test
    public void anUpdateThatNeedsTheUsersConsentAsksForATap() throws Exception {
        Intent session = commitUpdate();
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // The confirmation intent goes under EXTRA_INTENT, where the installer places it for
        // STATUS_PENDING_USER_ACTION.
        session.putExtra(Intent.EXTRA_INTENT, confirm);

        installerAnswers(session, PackageInstaller.STATUS_PENDING_USER_ACTION);

        Notification shown = shadowOf(notifications).getNotification(3);
        assertNotNull(shown);
        assertEquals("Tap to continue", String.valueOf(shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)));
        // Tapping the notification must open that confirmation intent; masking the flags isolates
        // FLAG_ACTIVITY_NEW_TASK from any others set.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", opened.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aFailedInstallIsReportedAsFailed() throws Exception {
        Intent session = commitUpdate();

        installerAnswers(session, PackageInstaller.STATUS_FAILURE_INVALID);

        assertEquals("The update could not be installed.", shownText());
    }

    @Test
    public void openingDownloadsLetsTheFileAppReadTheFolder() throws Exception {
        // Adds an external storage directory so a downloads location exists.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // A file manager that opens any folder it is handed.
        android.content.ComponentName files = new android.content.ComponentName("com.example.files", "com.example.files.Browse");
        // Matches ACTION_VIEW on content URIs of any type, so an intent to view a folder can
        // resolve to this activity.
        android.content.IntentFilter anything = new android.content.IntentFilter(Intent.ACTION_VIEW);
        anything.addCategory(Intent.CATEGORY_DEFAULT);
        anything.addDataScheme("content");
        anything.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(files, anything);

        InstallReceiver.showDownloads(activity.getApplicationContext());

        // No toast means the call took the path that opens an activity, not an error message.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        // The started intent must grant read permission on its URI; without it the file app could
        // not read the folder.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aFinishedUpdateLeavesNoSessionCallbackBehind() throws Exception {
        int session = commitUpdate().getIntExtra("session_id", -1);
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();

        // Marks the session as succeeded in the shadow installer, which notifies the registered
        // callbacks once the looper runs.
        shadowOf(installer).setSessionSucceeds(session);
        shadowOf(Looper.getMainLooper()).idle();

        // After success, no session callback may stay registered with the installer.
        assertTrue(shadowOf(installer).getAllSessionCallbacks().isEmpty());
    }
}
