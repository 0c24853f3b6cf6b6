package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.view.TicketLinesActivity;

import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * Callback of several screens, picked by a kind: kind 6, TicketLinesActivity's
 * "Invalid Job" notice: on close the screen is left without a result. As an observer it serves
 * kind 13 (ParameterSaveClickListener), as a result callback kind 15 (UsersFragment); see below.
 */
public final class RoleDispatcher implements DialogCallback, SingleObserver, ActivityResultCallback {
    public final Object target;
    public final byte kind;

    public RoleDispatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        if (this.kind == 6) {
            ((TicketLinesActivity) this.target).finishWithCancel();
            return;
        }
        throw new IllegalStateException("No close action for kind " + this.kind);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Kind 13: the result of UserParametersActivity's parameter save (ParameterSaveClickListener),
     * {0: code, 1: message}: "0" reloads the list from page 1, anything else shows the message.
     */
    @Override
    public void onSuccess(Object result) {
        UserParametersActivity activity = (UserParametersActivity) this.target;
        SparseArray array = (SparseArray) result;
        activity.dialogs.showProgress("", false);
        if (AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
            activity.loadPage(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(array, 1));
        }
    }

    @Override
    public void onError(Throwable error) {
        UserParametersActivity activity = (UserParametersActivity) this.target;
        activity.dialogs.showProgress("", false);
        activity.dialogs.showError(error.getMessage());
    }

    /**
     * Kind 15: UsersFragment's launcher (the user's access / parameter list) has returned: the
     * current page of users is loaded again.
     */
    @Override
    public void onActivityResult(Object result) {
        UsersFragment fragment = (UsersFragment) this.target;
        fragment.loadPage(fragment.pageIndex);
    }
}
