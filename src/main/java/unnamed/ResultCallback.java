package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;

/**
 * Result of a screen opened for a result, chosen by kind. Kind 25,
 * SelectBlueLabelManuActivity's voucher chain (transaction type, voucher): a Status "0" answer is
 * handed on to this picker's caller and the picker closes; any other answer leaves it open.
 * Any other kind leaves the result unread.
 * As an Observer, kind 28 is SettingsDashFragment's parameter upload (SettingsClickListener2 10,
 * ShopSyncTask mode 0): {0: code, 1: message}; "0" shows the message as done, else as an error.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult>, Observer<Object> {
    public final Object target;
    public final byte kind;

    public ResultCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.kind == 25) {
            SelectBlueLabelManuActivity activity = (SelectBlueLabelManuActivity) this.target;
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null && "0".equals(data.getStringExtra("Status"))) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        ((SettingsDashFragment) this.target).disposables.add(d);
    }

    @Override
    public final void onNext(Object value) {
        SettingsDashFragment fragment = (SettingsDashFragment) this.target;
        SparseArray result = (SparseArray) value;
        fragment.activity.dialogs.showStatus("", false);
        if (AppUtils.getString(result, 0).equals("0")) {
            fragment.activity.dialogs.showSuccess(AppUtils.getString(result, 1));
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onError(Throwable e) {
        SettingsDashFragment fragment = (SettingsDashFragment) this.target;
        fragment.activity.dialogs.showStatus("", false);
        fragment.activity.dialogs.showError(e.getMessage());
    }

    @Override
    public final void onComplete() {
    }
}
