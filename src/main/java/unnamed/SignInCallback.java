package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * Receives the settings sign-in ({0: "0" when signed in, 1: message}): a signed-in user gets the
 * dashboard loaded again with his rights; a refusal shows its message.
 */
public final class SignInCallback implements ResultListener4 {
    public final SettingsDashFragment fragment;
    public final byte kind;

    public SignInCallback(SettingsDashFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equals("0")) {
            fragment.loadDashboard();
        } else if (!AppUtils.getString(result, 1).isEmpty()) {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
