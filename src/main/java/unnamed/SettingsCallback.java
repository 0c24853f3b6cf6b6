/*
 * Receives results for a SettingsDashFragment both as an Rx Observer and as a result listener, and
 * reports each outcome through the dialogs of the fragment's activity. Each subscription's
 * Disposable is added to the fragment's disposables. onNext reads a status code at index 0 of the
 * emitted SparseArray and a message at index 1, while the listener callbacks close the action menu
 * before reporting.
 */
package unnamed;

import android.content.Intent;
import android.util.SparseArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import android.app.Activity;

public final class SettingsCallback implements ResultListener4, Observer {
    public final SettingsDashFragment fragment;

    @Override
    public final void onComplete() {
    }

    public SettingsCallback(SettingsDashFragment settingsDashFragment) {
        this.fragment = settingsDashFragment;
    }

    /**
     * The kind byte is ignored; this constructor simply delegates to the one-argument form.
     */
    public SettingsCallback(SettingsDashFragment settingsDashFragment, byte kind) { this(settingsDashFragment); }

    @Override
    public final void onSubscribe(Disposable result) {
        this.fragment.disposables.add(result);
    }

    @Override
    public final void onNext(Object obj) {
        SparseArray sparseArray = (SparseArray) obj;
        SettingsDashFragment baseFragment = this.fragment;
        try {
            String stringAt = AppUtils.getString(sparseArray, 0);
            String stringAt2 = AppUtils.getString(sparseArray, 1);
            // An empty code and any code other than "0" both show the message; "0", compared
            // ignoring case, instead returns RESULT_OK with Status set to "XX" and finishes the
            // activity.
            if (stringAt.isEmpty()) {
                baseFragment.activity.dialogs.showMessage(stringAt2);
            } else if (stringAt.equalsIgnoreCase("0")) {
                Intent intent = new Intent();
                intent.putExtra("Status", "XX");
                baseFragment.activity.setResult(Activity.RESULT_OK, intent);
                baseFragment.activity.finish();
            } else {
                baseFragment.activity.dialogs.showMessage(stringAt2);
            }
            // Clears the status indicator on every path, including after finish().
            baseFragment.activity.dialogs.showStatus("", false);
        } catch (Exception e) {
            baseFragment.activity.dialogs.showMessage(e.getMessage());
            baseFragment.activity.dialogs.showStatus("", false);
        }
    }

    @Override
    public final void onError(Throwable th) {
        SettingsDashFragment baseFragment = this.fragment;
        baseFragment.activity.dialogs.showStatus("", false);
        baseFragment.activity.dialogs.showMessage(th.getMessage());
    }

    @Override
    public final void onFailure(Throwable th) {
        SettingsDashFragment settingsDashFragment = this.fragment;
        settingsDashFragment.closeActionMenu();
        settingsDashFragment.activity.dialogs.showMessage(th.getMessage());
    }

    @Override
    public final void onResult(SparseArray sparseArray) {
        SettingsDashFragment settingsDashFragment = this.fragment;
        settingsDashFragment.closeActionMenu();
        settingsDashFragment.activity.dialogs.showSuccess("Done");
    }
}
