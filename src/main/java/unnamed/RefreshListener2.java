/*
 * Handles a pull on the user shifts list by hiding the spinner at once and reloading the page the
 * fragment last requested, so the list stays on that page.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

/** UserShiftsFragment's pull-to-refresh: the indicator is cleared and the current page reloads. */
public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    public final UserShiftsFragment fragment;

    public RefreshListener2(UserShiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The indicator is cleared before the load starts, not after it.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.loadPage(this.fragment.requestedPage);
    }
}
