package unnamed;

import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A screen's result observer; the kind picks the screen. Kind 10: TimeTerminalActivity's start-up
 * check (TimesheetTask kind 0: status "0" once the technician is known), which then loads the
 * first page of tasks, or shows the check's message.
 */
public final class ActivityWrapper implements SingleObserver, ActivityResultCallback {
    public final Object wrapped;
    public final byte kind;
    /** The wrapped screen when it is MainActivity (its retry/restart callbacks read it by both names). */
    public final com.solrinix.genservicedesk.MainActivity activity, mainActivity;

    public ActivityWrapper(Object wrapped, byte kind) {
        this.wrapped = wrapped;
        this.kind = kind;
        this.activity = this.mainActivity = wrapped instanceof com.solrinix.genservicedesk.MainActivity ? (com.solrinix.genservicedesk.MainActivity) wrapped : null;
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

    /** Kind 4: TenderTypesFragment's activity result: a screen it opened answered OK, so the page reloads. */
    @Override
    public void onActivityResult(Object value) {
        if (((ActivityResult) value).getResultCode() == android.app.Activity.RESULT_OK) {
            TenderTypesFragment fragment = (TenderTypesFragment) wrapped;
            fragment.loadPage(fragment.currentPage);
        }
    }
}
