package unnamed;

import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A screen's result observer; the kind picks the screen. Kind 10: TimeTerminalActivity's start-up
 * check (TimesheetTask kind 0: status "0" once the technician is known), which then loads the
 * first page of tasks, or shows the check's message.
 */
public final class ActivityWrapper implements SingleObserver {
    public final Object wrapped;
    public final byte kind;

    public ActivityWrapper(Object wrapped, byte kind) {
        this.wrapped = wrapped;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        TimeTerminalActivity activity = (TimeTerminalActivity) wrapped;
        android.util.SparseArray array = (android.util.SparseArray) result;
        activity.dialogs.showStatus("", false);
        if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
            activity.loadTasks(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(array, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        TimeTerminalActivity activity = (TimeTerminalActivity) wrapped;
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }
}
