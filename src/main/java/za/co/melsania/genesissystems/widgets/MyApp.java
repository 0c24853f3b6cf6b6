/*
 * Keeps a count of activities between their start and stop callbacks, registered once the
 * application is created, and turns it into a static flag that is true while the count is above
 * zero.
 */
package za.co.melsania.genesissystems.widgets;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application. It counts the started screens, so services can tell whether the app is in
 * the foreground (isInForeground) before they show a notification.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {

    public static boolean isInForeground;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate so that every activity start and stop is counted.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        isInForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Without this guard, a stop with no matching start would push the count below zero.
        if (startedActivities > 0) {
            startedActivities--;
        }
        // When moving between screens, the new one starts (count 2) before the old one stops
        // (count 1), so the flag stays true.
        isInForeground = startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
