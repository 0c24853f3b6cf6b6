package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Takes the results of MainActivity's background loads for one page. Kind 0: the start-up set-up
 * (PageLoadTask 3, a {status, message} result), which loads the jobs once it is ready. Kind 1: a
 * page of jobs (DataLoadTask 1), shown in the job list with its pager. The job cards' actions are
 * handed to a CallbackDispatcher that holds this object (its target).
 */
public final class MainActivityHolder implements SingleObserver<Object> {
    public final MainActivity mainActivity;
    public final MainActivity activity;
    public final int page;
    public final byte kind;

    public MainActivityHolder(MainActivity activity, int page, byte kind) {
        this.mainActivity = activity;
        this.activity = activity;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mainActivity.cleanupHelper.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 0) {
            SparseArray status = (SparseArray) result;
            mainActivity.dialogs.showStatusFull("", false);
            if (AppUtils.getString(status, 0).equalsIgnoreCase("0")) {
                mainActivity.refreshFilterAndJobs();
            } else {
                mainActivity.dialogs.showError(AppUtils.getString(status, 1));
            }
            return;
        }
        showJobs((List<Job>) result);
    }

    /**
     * Shows one page of jobs: the pager, the cards (with the job summaries cached for them) and
     * the empty notice when there are none.
     */
    public void showJobs(List<Job> jobs) {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        mainActivity.dialogs.showStatus("", false);
        mainActivity.dialogs.showStatusFull("", false);
        mainActivity.isRefreshing = false;
        mainActivity.renderPager(jobs, page);
        String user = mainActivity.currentUser != null ? mainActivity.currentUser.textL : "";
        ServiceCardAdapter adapter = new ServiceCardAdapter(user, jobs);
        if (mainActivity.jobSummaries != null) {
            adapter.host = mainActivity.jobSummaries;
        }
        adapter.subtitles = new CallbackDispatcher(this, (byte) 1);
        mainActivity.jobAdapter = adapter;
        if (mainActivity.jobList != null) {
            mainActivity.jobList.setAdapter(adapter);
        }
        mainActivity.toggleEmptyState(!jobs.isEmpty());
    }

    @Override
    public void onError(Throwable e) {
        mainActivity.dialogs.showStatus("", false);
        mainActivity.dialogs.showStatusFull("", false);
        mainActivity.isRefreshing = false;
        mainActivity.dialogs.showError(e.getMessage());
    }
}
