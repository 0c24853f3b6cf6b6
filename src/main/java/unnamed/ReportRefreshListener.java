package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;

/**
 * SelectReportActivity's list refresh: a pull on the list, and the return from a report the screen
 * opened (its launcher's result), both load the reports again from the current page. On
 * AutoReportsActivity a report picked for a run type (its launcher's result) is saved first.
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
            Intent data = ((ActivityResult) result).getData();
            if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("REPORT_TEMPLATE")) {
                saveAutoReport((ReportTemplate) data.getSerializableExtra("REPORT_TEMPLATE"), data.getStringExtra("REPORT_TYPE"));
                return;
            }
            autoReports.loadReports();
            return;
        }
        activity.loadRecords(activity.currentPage);
    }

    /**
     * A report picked in SelectReportActivity for a run type (SOD or EOD) is scheduled: on the server
     * (CloudApi.saveAutoReport), then in the local AutoReports; the list then loads again.
     */
    private void saveAutoReport(ReportTemplate report, String reportType) {
        AutoReportsActivity screen = autoReports;
        screen.hostActivity.dialogs.showProgress("Saving report...", true);
        Single.fromCallable(() -> {
                    SparseArray saved = CloudApi.saveAutoReport(report.company, report.branch, report.code, reportType);
                    if (AppUtils.getString(saved, 0).equalsIgnoreCase("0")
                            && !screen.displayPolicy.saveAutoReport(report.company, report.branch, report.code, reportType)) {
                        saved.put(0, "X");
                        saved.put(1, "Couldn't save the report locally. Please try again.");
                    }
                    return saved;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    screen.hostActivity.dialogs.showStatus("", false);
                    if (!AppUtils.getString(saved, 0).equalsIgnoreCase("0")) {
                        screen.hostActivity.dialogs.showError(AppUtils.getString(saved, 1));
                    }
                    screen.loadReports();
                }, error -> {
                    screen.hostActivity.dialogs.showStatus("", false);
                    screen.hostActivity.dialogs.showError(error.getMessage());
                });
    }
}
