package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;

/**
 * SelectReportActivity's list refresh: a pull on the list, and the return from a report the screen
 * opened (its launcher's result), both load the reports again from the current page.
 */
public final class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {

    public final SelectReportActivity activity;
    // AutoReportsActivity's list: a pull and a return from its launcher load the scheduled reports again.
    public final AutoReportsActivity autoReports;

    public ReportRefreshListener(SelectReportActivity activity) {
        this.activity = activity;
        this.autoReports = null;
    }

    public ReportRefreshListener(AutoReportsActivity autoReports) {
        this.activity = null;
        this.autoReports = autoReports;
    }

    @Override
    public final void onRefresh() {
        if (autoReports != null) {
            autoReports.refreshLayout.setRefreshing(false);
            autoReports.loadReports();
            return;
        }
        activity.swipeRefresh.setRefreshing(false);
        activity.loadRecords(activity.currentPage);
    }

    @Override
    public final void onActivityResult(Object result) {
        if (autoReports != null) {
            autoReports.loadReports();
            return;
        }
        activity.loadRecords(activity.currentPage);
    }
}
