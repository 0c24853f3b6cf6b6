/*
 * Serves as the swipe-refresh listener of several list screens and as an activity-result callback.
 * It keeps the screen in owner and picks its work by kind and by owner's runtime type. Kind 0
 * stops the triggers spinner and reloads the triggers. Any other kind stops the spinner of
 * whichever screen owner is and reloads that screen's current page. An OK activity result runs the
 * same page reload.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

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

    /**
     * Both single-argument constructors store kind -1, so onRefresh always takes its default
     * branch for these owners.
     */
    public RefreshListener(UserParametersActivity activity) {
        this(activity, (byte) -1);
    }

    /** LogFileActivity, SelectTillActivity and AppNotesActivity: the same refresh and reload of their current page. */
    public RefreshListener(CoreActivity activity) {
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
                // The chain tests the three activity types before it falls back to a cast to
                // UserParametersActivity, so an owner of any other type throws ClassCastException
                // here.
                if (owner instanceof LogFileActivity) {
                    ((LogFileActivity) owner).swipeRefresh.setRefreshing(false);
                } else if (owner instanceof SelectTillActivity) {
                    ((SelectTillActivity) owner).refreshLayout.setRefreshing(false);
                } else if (owner instanceof AppNotesActivity) {
                    ((AppNotesActivity) owner).refreshLayout.setRefreshing(false);
                } else {
                    ((UserParametersActivity) owner).refreshLayout.setRefreshing(false);
                }
                reloadPage();
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // Only RESULT_OK reloads; a cancelled or any other result leaves the page as it was.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            reloadPage();
        }
    }

    /**
     * Reloads the page number the screen is already on. Each screen keeps that number in its own
     * field (currentPage, pageNumber or page), so the user stays where they were.
     */
    private void reloadPage() {
        if (owner instanceof LogFileActivity) {
            ((LogFileActivity) owner).loadPage(((LogFileActivity) owner).currentPage);
        } else if (owner instanceof SelectTillActivity) {
            ((SelectTillActivity) owner).loadTills(((SelectTillActivity) owner).pageNumber);
        } else if (owner instanceof AppNotesActivity) {
            ((AppNotesActivity) owner).loadNotes(((AppNotesActivity) owner).page);
        } else {
            UserParametersActivity activity = (UserParametersActivity) owner;
            activity.loadPage(activity.currentPage);
        }
    }
}
