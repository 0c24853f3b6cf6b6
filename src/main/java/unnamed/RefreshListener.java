package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * Pull-to-refresh of the triggers list (kind 0) and of UserParametersActivity, which also reloads its page when a screen it opened returns RESULT_OK.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final Object owner;
    public final byte kind;

    public RefreshListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public RefreshListener(UserParametersActivity activity) {
        this(activity, (byte) -1);
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0: {
                TriggersFragment fragment = (TriggersFragment) owner;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadTriggers();
                break;
            }
            default: {
                UserParametersActivity activity = (UserParametersActivity) owner;
                activity.refreshLayout.setRefreshing(false);
                activity.loadPage(activity.currentPage);
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            UserParametersActivity activity = (UserParametersActivity) owner;
            activity.loadPage(activity.currentPage);
        }
    }
}
