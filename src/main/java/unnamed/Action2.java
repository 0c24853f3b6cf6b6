package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.AutoReportsActivity;

/**
 * A kind-switch callback; target is the screen it reports to. Kind 7: the result of
 * AutoReportsActivity's report import (BackgroundJob kind 1, {0: code, 1: message}): "0" shows the
 * message in a dialog whose close reloads the list (TypedDelegate2 kind 6), anything else shows
 * the error.
 */
public final class Action2 implements SingleObserver {
    public final Object target;
    public final byte kind;

    public Action2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object value) {
        AutoReportsActivity activity = (AutoReportsActivity) this.target;
        SparseArray result = (SparseArray) value;
        activity.hostActivity.dialogs.showStatus("", false);
        String code = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        if (code.equalsIgnoreCase("0")) {
            activity.hostActivity.dialogs.showSuccessDialog(message, new TypedDelegate2(this, (byte) 6));
        } else {
            activity.hostActivity.dialogs.showError(message);
        }
    }

    @Override
    public void onError(Throwable error) {
        AutoReportsActivity activity = (AutoReportsActivity) this.target;
        activity.hostActivity.dialogs.showStatus("", false);
        activity.hostActivity.dialogs.showError(error.getMessage());
    }
}
