package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * NewJobLineActivity's callbacks, selected by kind. 0: the close of its "Unknown Task" notice, which
 * ends the screen. 1: the page set-up (NewJobLineTask kind 2): "0" shows the line, any other
 * answer is shown in a notice whose close ends the screen.
 */
public final class ServerTriggerHolder implements DialogCallback, SingleObserver<Object> {
    public final NewJobLineActivity activity;
    public final byte kind;

    public ServerTriggerHolder(NewJobLineActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        activity.finishWithStatus();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onSuccess(Object result) {
        SparseArray response = (SparseArray) result;
        activity.dialogs.showStatus("", false);
        if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
            activity.reloadRequired = true;
            activity.updateLineDisplay();
        } else {
            activity.dialogs.showErrorDialog(false, AppUtils.getString(response, 1), new ServerTriggerHolder(activity, (byte) 0));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dialogs.showStatus("", false);
        activity.dialogs.showErrorDialog(false, String.valueOf(e.getMessage()), new ServerTriggerHolder(activity, (byte) 0));
    }
}
