package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * The user form's save result (UserFormClickListener, kind 0; UserSaveCallable 0 answers
 * {0: "0" or an error code, 1: message, 2: the new password line}): on success the form closes,
 * the message (and a new user's password) is shown and the list reloads its page; otherwise the
 * form stays open behind the error.
 */
public final class SaveResultHandler implements SingleObserver<Object> {
    public final UsersFragment fragment;
    public final AppDialog dialog;
    public final byte kind;

    public SaveResultHandler(UsersFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        DialogHost dialogs = fragment.hostActivity.dialogs;
        dialogs.showProgress("", false);
        SparseArray array = (SparseArray) result;
        if (AppUtils.getString(array, 0).equals("0")) {
            dialog.dismiss();
            String password = AppUtils.getString(array, 2);
            dialogs.showSuccess(AppUtils.getString(array, 1) + (password.isEmpty() ? "" : "<br/>" + password));
            fragment.loadPage(fragment.pageIndex);
        } else {
            dialogs.showError(AppUtils.getString(array, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.hostActivity.dialogs.showProgress("", false);
        fragment.hostActivity.dialogs.showError(e.getMessage());
    }
}
