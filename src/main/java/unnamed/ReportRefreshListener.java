package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.selects.SelectReportActivity;

/**
 * SelectReportActivity's list refresh: a pull on the list, and the return from a report the screen
 * opened (its launcher's result), both load the reports again from the current page.
 */
public final class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {

    public final SelectReportActivity activity;

    public ReportRefreshListener(SelectReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.swipeRefresh.setRefreshing(false);
        activity.loadRecords(activity.currentPage);
    }

    @Override
    public final void onActivityResult(Object result) {
        activity.loadRecords(activity.currentPage);
    }
}
