package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * Receives the settings dashboard's "Wizard Settings" group ({0: "0" when saved, 1: message}):
 * saved parameters are loaded into AppGlobals again, as the app behaviour settings page does after
 * its save, and the message is shown; any other answer shows its message.
 */
public final class AppBehaviorCallback implements ResultListener4 {
    public final SettingsDashFragment fragment;

    public AppBehaviorCallback(SettingsDashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(SparseArray result) {
        try {
            if (AppUtils.getString(result, 0).equals("0")) {
                AppGlobals.initialize(fragment.activity, AppGlobals.accountId, AppGlobals.storeId);
                fragment.activity.dialogs.showSuccess(AppUtils.getString(result, 1));
            } else {
                fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
            }
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
