/*
 * Runs one of several unrelated chores chosen by kind, with target cast to the type that kind
 * expects. Kinds 9 and 10 post an ActionRunnable to a screen's main handler. Kinds 5, 7 and 8
 * record a one-time marker keyed by account. Kinds 1, 11 and 13 show the keyboard, release a
 * SoundPool or log an error.
 */
package unnamed;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.SoundPool;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class DeviceDetachTask implements Runnable {
    public final byte kind;
    public final Object target;

    public DeviceDetachTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        byte i = this.kind;
        Object object = this.target;
        // Any kind without a case, for example 0 or 12, leaves the switch and does nothing. A
        // target of the wrong type throws ClassCastException at its cast.
        switch (i) {
            case 13:
                // Logs the intent's extra_error_msg extra at error level under the SCALE tag.
                Log.e("SCALE", ((Intent) object).getStringExtra("extra_error_msg"));
                return;
            case 11:
                ((SoundPool) object).release();
                return;
            case 10:
                UsersFragment usersFragment = (UsersFragment) object;
                // The posted runnable gets a fresh ActivityLoader over the fragment's host
                // activity and code 21. Case 9 does the same for its activity with code 20.
                ActivityLoader activityLoader2 = new ActivityLoader(usersFragment.hostActivity);
                usersFragment.mainHandler.post(new ActionRunnable(usersFragment, activityLoader2, (byte) 21));
                return;
            case 9:
                UserParametersActivity userParametersActivity = (UserParametersActivity) object;
                int n = UserParametersActivity.INIT_MARKER;
                ActivityLoader activityLoader1 = new ActivityLoader(userParametersActivity.hostActivity);
                userParametersActivity.mainHandler.post(new ActionRunnable(userParametersActivity, activityLoader1, (byte) 20));
                return;
            case 8:
                TicketTeamActivity ticketTeamActivity1 = (TicketTeamActivity) object;
                int m = TicketTeamActivity.INIT_MARKER;
                try {
                    // The key appends AppGlobals.accountId to a fixed prefix, so the marker is per
                    // account. Any failure is logged under DESK and swallowed, so the runnable
                    // still finishes normally. Cases 7 and 5 repeat this for their own screens.
                    AppUtils.markOnce(ticketTeamActivity1.activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                } catch (Exception exception) {
                    ErrorLogger.logError(new StringBuilder(exception.getClass().getSimpleName()), ": ", exception, "DESK", exception);
                }
                return;
            case 7:
                TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) object;
                int k = TicketLinesActivity.INIT_MARKER;
                try {
                    AppUtils.markOnce(ticketLinesActivity.currentActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                } catch (Exception exception) {
                    ErrorLogger.logError(new StringBuilder(exception.getClass().getSimpleName()), ": ", exception, "DESK", exception);
                }
                return;
            case 5:
                TaskSheetActivity taskSheetActivity = (TaskSheetActivity) object;
                int j = TaskSheetActivity.INIT_MARKER;
                try {
                    AppUtils.markOnce(taskSheetActivity.activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                } catch (Exception exception) {
                    ErrorLogger.logError(new StringBuilder(exception.getClass().getSimpleName()), ": ", exception, "DESK", exception);
                }
                return;
            case 1:
                View view = (View) object;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
        }
    }
}
