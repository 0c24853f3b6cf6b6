/*
 * Receives the single result of a parameter import as a sparse array whose entry 0 is a code and
 * entry 1 a message; code "0" counts as success, and any other code or a thrown error counts as
 * failure.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;

/**
 * The result of ParametersFragment's parameter import (kind 8): the status is closed, a success
 * shows the message and reloads page 1, a failure shows the server's message.
 */
public final class RefreshResultHandler implements SingleObserver<SparseArray<String>> {
    public final ParametersFragment fragment;
    public final byte kind;

    public RefreshResultHandler(ParametersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(SparseArray<String> result) {
        final ParametersFragment f = this.fragment;
        // The status dialog is cleared first on every path, so it never stays up behind the
        // success or error dialog.
        f.hostActivity.dialogs.showStatus("", false);
        if (AppUtils.getString(result, 0).equals("0")) {
            f.hostActivity.dialogs.showSuccess(AppUtils.getString(result, 1));
            f.loadPage(1);
        } else {
            f.hostActivity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.hostActivity.dialogs.showStatus("", false);
        // No result arrived here, so the exception's own message takes the place of the server's.
        this.fragment.hostActivity.dialogs.showError(e.getMessage());
    }
}
