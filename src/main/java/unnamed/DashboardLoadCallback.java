/*
 * Consumes the settings dashboard load as an RxJava Single observer. The disposable goes to the
 * fragment on subscribe. The result then either reveals the permitted cards or shows the server
 * message.
 */
package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * Receives the settings dashboard's load result (ShopSyncTask kind 3: {0: "0" on success, 1:
 * message}): hides the loader, then shows the cards the user may open, or the message.
 */
public final class DashboardLoadCallback implements SingleObserver<Object> {
    public final SettingsDashFragment fragment;
    public final byte kind;

    public DashboardLoadCallback(SettingsDashFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Registering the subscription in the fragment's container lets the fragment dispose of a
        // load that is still pending.
        fragment.disposables.add(d);
    }

    @Override
    public final void onSuccess(Object value) {
        // The emitted value must be a SparseArray; any other type throws ClassCastException here.
        SparseArray result = (SparseArray) value;
        // The loader is hidden before the branch, so it clears on both outcomes, and onError does
        // the same.
        fragment.activity.dialogs.showStatus("", false);
        // Only an exact, case-sensitive "0" at key 0 counts as success; anything else shows key 1
        // as an error.
        if (AppUtils.getString(result, 0).equals("0")) {
            fragment.updateCardVisibility();
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onError(Throwable e) {
        fragment.activity.dialogs.showStatus("", false);
        fragment.activity.dialogs.showError(e.getMessage());
    }
}
