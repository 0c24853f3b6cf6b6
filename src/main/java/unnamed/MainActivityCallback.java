/*
 * Serves the main activity both as a swipe-to-refresh listener and as a callback for app update
 * info, with the kind byte choosing the update action. onRefresh ignores kind and reloads the
 * current page. In onResult, kinds 0 and 2 start an immediate update flow when
 * updateAvailability() is 3, while kind 1 and every other kind complete a pending update when
 * installStatus() is 11.
 */
package unnamed;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.MainActivity;

import java.util.Objects;

public final class MainActivityCallback implements ResultCallback4, SwipeRefreshLayout.OnRefreshListener {
  public final byte kind;

  @Override
  public void onRefresh() {
    int i = MainActivity.DEFAULT_MODE;
    // Stops the swipe spinner at once and shows a status dialog while the current page reloads.
    activity.swipeRefresh.setRefreshing(false);
    activity.dialogs.showStatus("Reloading...", true);
    activity.loadJobs(activity.currentPage, false);
  }

  public final MainActivity activity;

  @Override
  public void onResult(Object result) {
    AppUpdateInfo info = (AppUpdateInfo) result;
    switch (kind) {
      case 0: {
        int i = MainActivity.DEFAULT_MODE;
        if (info.updateAvailability() == 3) {
          try {
            ((AppUpdateManager) activity.updateHelper.buffer).startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 0);
          } catch (IntentSender.SendIntentException e) {
            Log.e("EXAMPLE-APP", "Error", e);
          }
        }
        return;
      }
      case 1: {
        int i = MainActivity.DEFAULT_MODE;
        if (info.installStatus() == 11) {
          ((AppUpdateManager) activity.updateHelper.buffer).completeUpdate();
        }
        return;
      }
      case 2: {
        int i = MainActivity.DEFAULT_MODE;
        if (info.updateAvailability() == 3) {
          try {
            ((AppUpdateManager) activity.updateHelper.buffer).startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 0);
            // Logged at error level, and only after startUpdateFlowForResult returned without
            // throwing.
            Log.e("APK_UPDATE", "Starts Update");
          } catch (IntentSender.SendIntentException e) {
            // Objects.requireNonNull throws a NullPointerException from this catch block when the
            // exception has no message.
            Log.e("APK_UPDATE", Objects.requireNonNull(e.getMessage()));
          }
        }
        return;
      }
      default: {
        int i = MainActivity.DEFAULT_MODE;
        if (info.installStatus() == 11) {
          ((AppUpdateManager) activity.updateHelper.buffer).completeUpdate();
        }
        return;
      }
    }
  }

  public MainActivityCallback(MainActivity activity, byte kind) {
    this.kind = kind;
    this.activity = activity;
  }
}
