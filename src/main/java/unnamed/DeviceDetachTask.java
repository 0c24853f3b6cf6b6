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

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Dispatches on kind. target must have the type that kind expects, or the cast throws
 * ClassCastException.
 */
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
        switch (i) {
            // Every kind not listed, including negative bytes and values above 14, lands here and
            // treats target as a ServiceHub.
            default:
                ServiceHub serviceHub = (ServiceHub) object;
                ((LogDatabase) serviceHub.extra).enqueue(new HubTask(serviceHub, (byte) 8));
                return;
            case 14:
                IntentHolder2 intentHolder2 = (IntentHolder2) object;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentHolder2.intent.getAction() + " finishing.");
                // The timeout path still completes state, with null as the value.
                intentHolder2.state.complete(null);
                return;
            case 13:
                Log.e("SCALE", ((Intent) object).getStringExtra("extra_error_msg"));
                return;
            case 12:
                VsyncCallback vsyncCallback = (VsyncCallback) object;
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                return;
            case 11:
                ((SoundPool) object).release();
                return;
            case 10:
                UsersFragment usersFragment = (UsersFragment) object;
                ActivityLoader activityLoader2 = new ActivityLoader(usersFragment.contentView);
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
                    // Cases 5, 7 and 8 save the same key built from accountId. Failures are logged
                    // under "DESK" and swallowed.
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
            case 6:
                TextInputLayout textInputLayout = (TextInputLayout) object;
                int[][] stateSets = TextInputLayout.M1;
                textInputLayout.Q.requestLayout();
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
            case 4:
                View targetView = ((InsetsTarget) object).view;
                ViewParent viewParent = targetView.getParent();
                // The view is detached only when its parent is a ViewGroup. A null or other parent
                // leaves it untouched.
                if (viewParent instanceof ViewGroup)
                    ((ViewGroup) viewParent).removeView(targetView);
                return;
            case 3:
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) object;
                int[] layoutAttrs = SwipeRefreshLayout.W0;
                swipeRefreshLayout.l();
                return;
            case 2:
                VideoListenersProvider videoListenersProvider = (VideoListenersProvider) object;
                int q = VideoListenersProvider.INIT_MARKER;
                Surface surface = videoListenersProvider.surface;
                // Players are detached from the surface before the surface and texture are
                // released, so none keeps a released surface.
                if (surface != null) {
                    for (PlayerBinding binding : (CopyOnWriteArrayList<PlayerBinding>) videoListenersProvider.listeners)
                        binding.player.setVideoSurface(null);
                }
                SurfaceTexture surfaceTexture = videoListenersProvider.surfaceTexture;
                if (surfaceTexture != null)
                    surfaceTexture.release();
                if (surface != null)
                    surface.release();
                // The fields are cleared so a later run skips both releases instead of releasing
                // twice.
                videoListenersProvider.surfaceTexture = null;
                videoListenersProvider.surface = null;
                return;
            case 1:
                View view = (View) object;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 0:
                // Kind 0 leaves the switch and runs the side-sheet code below it.
                break;
        }
        Splitter2 splitter2 = (Splitter2) object;
        // scheduled is cleared on every run, whichever branch follows.
        splitter2.scheduled = false;
        SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior<?>) splitter2.owner;
        ScrollHelper scrollHelper = sideSheetBehavior.r0;
        // While scrolling is still in progress the position is posted again instead of applied.
        // Otherwise w runs only when Z equals 2.
        if (scrollHelper != null && scrollHelper.isScrolling()) {
            splitter2.postPosition(splitter2.position);
        } else if (sideSheetBehavior.Z == 2) {
            sideSheetBehavior.w(splitter2.position);
        }
    }
}
