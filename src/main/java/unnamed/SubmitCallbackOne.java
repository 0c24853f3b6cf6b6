package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.PostPickupActivity;

/**
 * The till pick-up screen's other callbacks. Kind 0: the "till is closed" alert's close, which
 * closes the screen. Kind 1: the pick-up PDF built by PickupImageTask mode 1. Kind 2: the voucher
 * count entered in the number dialog.
 */
public final class SubmitCallbackOne implements DialogCallback, SingleObserver, ResultListener4 {
    public final PostPickupActivity activity;
    public final byte kind;

    public SubmitCallbackOne(PostPickupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClose() {
        activity.finishWithStatus();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object result) {
        activity.hostActivity.dialogs.showStatus("", false);
    }

    @Override
    public void onError(Throwable error) {
        activity.hostActivity.dialogs.showStatus("", false);
        activity.hostActivity.dialogs.showError(error.getMessage());
    }

    @Override
    public void onResult(SparseArray result) {
        String status = AppUtils.getString(result, 0);
        if (status.equalsIgnoreCase("0")) {
            activity.voucherCountInput.setText(AppUtils.getString(result, 2));
            activity.proceed();
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        onError(error);
    }
}
