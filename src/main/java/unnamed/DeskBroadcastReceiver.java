/*
 * Routes broadcasts to one MainActivity, with the branch fixed by the type byte given at
 * construction. Type 0 swaps the logo icon to match the network status extras. Type 1 forwards
 * "notification_trigger" intents to processIntentArgs, and type 2 forwards any intent that has an
 * action to handleMqttIntent. Any other type reloads the current jobs page when a refresh flag is
 * set. Each branch catches its own exceptions, so a failing UI update does not escape onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;

public final class DeskBroadcastReceiver extends BroadcastReceiver {
    public final MainActivity mainActivity;
    /**
     * Chooses the branch in onReceive; every value other than 0, 1 and 2 goes to the refresh
     * branch.
     */
    public final byte type;

    public DeskBroadcastReceiver(final MainActivity activity, byte type) {
        this.type = type;
        this.mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final MainActivity activity = mainActivity;
        switch (type) {
            case 0:
                try {
                    if (intent != null && intent.getAction() != null) {
                        // The action is compared ignoring case, so "NETWORK_STATUS" also matches;
                        // any other action leaves the icon unchanged.
                        if (intent.getAction().equalsIgnoreCase("network_status")) {
                            boolean connected = intent.getBooleanExtra("connected", false);
                            boolean serverReachable = intent.getBooleanExtra("server_reachable", false);
                            // Before the logo view exists there is nothing to update, so the
                            // broadcast is dropped without error.
                            if (activity.logoImage == null) {
                                return;
                            }

                            // Being disconnected wins over reachability: connected=false with
                            // server_reachable=true still shows the error icon. An intent with
                            // neither extra also lands here, because both default to false.
                            if (!connected) {
                                activity.logoImage.setImageDrawable(AppUtils.loadDrawable(activity.activeActivity, R.drawable.cloud_error_32));
                            } else if (serverReachable) {
                                activity.logoImage.setImageDrawable(AppUtils.loadDrawable(activity.activeActivity, R.drawable.cloud_ok_32));
                            } else {
                                activity.logoImage.setImageDrawable(AppUtils.loadDrawable(activity.activeActivity, R.drawable.cloud_32));
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }

                return;
            case 1:
                try {
                    Log.d("TRIGGERS", "FCM_NOTIFICATIONS");
                    if (intent != null) {
                        String action = intent.getAction();
                        if (action != null && action.equalsIgnoreCase("notification_trigger")) {
                            activity.processIntentArgs(intent);
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }

                return;
            case 2:
                try {
                    if (intent != null && intent.getAction() != null) {
                        // No action filtering happens here; any non-null action is handed on, and
                        // handleMqttIntent decides what it means.
                        activity.handleMqttIntent(intent);
                    }
                } catch (Exception e) {
                    // Unlike the other branches, failures here are written only to logcat, not
                    // through ErrorLogger.
                    String text = String.valueOf(e);
                    Log.e("TRIGGER_RECEIVER", text);
                }

                return;
            default:
                try {
                    String mAction = intent != null ? intent.getAction() : null;
                    if (mAction != null) {
                        // DTO is only logged and has no effect on whether a refresh happens.
                        String dto = intent.getStringExtra("DTO");
                        boolean refresh = intent.getBooleanExtra("REFRESH", false);
                        boolean refreshLocal = intent.getBooleanExtra("REFRESH_LOCAL", false);
                        if (dto != null) {
                            Log.i("SERVER_RECEIVER", "REFRESH-" + dto + "!!!");
                        }

                        // Either flag alone reloads the page kept in currentPage and then resets
                        // the header alpha. With both false the broadcast only produces the log
                        // line above.
                        if (refreshLocal || refresh) {
                            Log.d("SERVER_TRIGGER", "REFRESH");
                            activity.loadJobsPage(activity.currentPage);
                            activity.resetHeaderAlpha();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                }

        }
    }
}
