package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The result of a background save, built as (screen, record, text, kind, flag); kind picks the
 * screen. Kind 22: TaskSheetActivity.saveTask's result ({0: code, 1: message}); "0" shows the
 * given text and reloads the current page of tasks. (Other kinds are their callers' to add.)
 */
public final class CreateSubchannelArgs implements SingleObserver {
    public final Object owner;
    public final Object record;
    public final Object text;
    public final byte kind;
    public final boolean flag;

    public CreateSubchannelArgs(Object owner, Object record, Object text, byte kind, boolean flag) {
        this.owner = owner;
        this.record = record;
        this.text = text;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 22:
                TaskSheetActivity activity = (TaskSheetActivity) this.owner;
                SparseArray response = (SparseArray) result;
                activity.dialogs.showStatus("", false);
                if (AppUtils.getString(response, 0).equals("0")) {
                    activity.dialogs.showSuccess((String) this.text);
                    activity.loadTaskList(activity.currentPage, false);
                } else {
                    activity.dialogs.showError(AppUtils.getString(response, 1));
                }
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 22:
                TaskSheetActivity activity = (TaskSheetActivity) this.owner;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
        }
    }
}
