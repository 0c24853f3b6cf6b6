/*
 * One Runnable whose action byte selects one of four MainActivity jobs. Action 0 starts an in-app
 * update check. Action 1 starts or stops the header animation depending on whether a till is open.
 * Action 2 replaces the account's periodic background-check work. Any other value marks a
 * once-only flag for the account. Each branch catches its own exceptions and logs them, so a
 * failure never leaves run.
 */
package unnamed;

import android.animation.Animator;
import android.os.Handler;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.control.BackgroundChecks;

import java.util.LinkedHashSet;

public final class MainActivityRunnable implements Runnable {
    public final byte action;
    public final MainActivity activity;

    @Override
    public void run() {
        byte action = this.action;
        MainActivity activity = this.activity;
        switch(action) {
            case 0: {
                try {
                    // The update manager is created lazily, the first time this runs.
                    if(activity.updateHelper.buffer == null) {
                        activity.updateHelper.checkForUpdate();
                    }
                    AppUpdateManager utils = (AppUpdateManager)activity.updateHelper.buffer;
                    if(utils != null) {
                        // Two separate update-info requests are made, each with its own success
                        // callback, in modes 2 and 3.
                        utils.getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(activity, ((byte)2))::onResult);
                        ((AppUpdateManager)activity.updateHelper.buffer).getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(activity, ((byte)3))::onResult);
                    }
                    else {
                        // This is logged when checkForUpdate still left no manager.
                        Log.e("APK_UPDATE", "NO SETUP");
                    }
                }
                catch(Throwable e) {
                    String message = e.getMessage();
                    Log.e("APK_UPDATE", message != null ? message : e.toString());
                }
                break;
            }
            case 1: {
                DispatchRunnable2 refreshTask2 = activity.refreshTask;
                Handler handler = activity.uiHandler;
                try {
                    // The job stops early if the views are not set up yet.
                    if(activity.headerAnimator == null || activity.headerText == null) {
                        return;
                    }
                    boolean hasTill = activity.database.hasOpenTill();
                    Animator animator = activity.headerAnimator;
                    if(hasTill) {
                        // Pending refresh posts are removed before a new one is posted, so only
                        // one refresh is ever queued. The refresh runs 60 seconds later.
                        if(!animator.isRunning()) {
                            activity.headerAnimator.start();
                            handler.removeCallbacks(refreshTask2);
                            handler.postDelayed(refreshTask2, 60000L);
                        }
                    }
                    else if(animator.isRunning()) {
                        // Without an open till, the animation is stopped, its listeners are
                        // removed, and the text is restored to full opacity. The refresh is also
                        // stopped, so it does not start the animation again.
                        activity.headerAnimator.cancel();
                        activity.headerAnimator.removeAllListeners();
                        activity.headerText.setAlpha(1f);
                        handler.removeCallbacks(refreshTask2);
                    }
                    else {
                        activity.headerText.setAlpha(1f);
                        handler.removeCallbacks(refreshTask2);
                    }
                }
                catch(Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
                return;
            }
            case 2: {
                try {
                    // Setting 16 gives the period, which is used as minutes. Values below 15 are
                    // raised to 15, the smallest periodic interval WorkManager allows. For
                    // example, 5 becomes 15 and 30 stays 30.
                    int configured = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 16));
                    int hours = 15;
                    if(configured >= 15) {
                        hours = configured;
                    }
                    try {
                        // Cancelling by tag and cancelling by unique name each sit in their own
                        // try block, so a failure in one does not skip the other.
                        androidx.work.WorkManager.getInstance(activity.activeActivity).cancelAllWorkByTag(AppGlobals.accountId + "_BACK");
                    }
                    catch(Exception e3) {
                        Log.e("DESK", e3.getClass().getSimpleName() + ": " + e3.getMessage(), e3);
                    }
                    try {
                        androidx.work.WorkManager.getInstance(activity.activeActivity).cancelUniqueWork(AppGlobals.accountId + "_BACK");
                    }
                    catch(Exception e3) {
                        Log.e("DESK", e3.getClass().getSimpleName() + ": " + e3.getMessage(), e3);
                    }
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    // The background work runs only while a network is connected.
                    androidx.work.Constraints constraints = new androidx.work.Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build();
                    androidx.work.PeriodicWorkRequest.Builder builder = new androidx.work.PeriodicWorkRequest.Builder(BackgroundChecks.class, hours, java.util.concurrent.TimeUnit.MINUTES);
                    builder.setConstraints(constraints);
                    builder.addTag(AppGlobals.accountId + "_BACK");
                    androidx.work.PeriodicWorkRequest request = builder.build();
                    // With KEEP, an existing unfinished work item under the same unique name would
                    // be kept; the cancels above are there to clear such an item first.
                    androidx.work.WorkManager.getInstance(activity.activeActivity).enqueueUniquePeriodicWork(AppGlobals.accountId + "_BACK", androidx.work.ExistingPeriodicWorkPolicy.KEEP, request);
                }
                catch(Exception e3) {
                    ErrorLogger.logError(e3, "NOTI");
                }
                break;
            }
            default: {
                try {
                    AppUtils.markOnce(activity.activeActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                }
                catch(Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }
            }
        }
    }

    public MainActivityRunnable(MainActivity mainActivity, byte action) {
        this.action = action;
        activity = mainActivity;
    }
}
