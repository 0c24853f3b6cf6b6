/*
 * Click handler for the user parameters screen whose behaviour is fixed at construction by an
 * action code. One class serves several kinds of button: codes 0 through 7 open a page, code 8
 * goes back, and any other code opens a search input dialog.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.UserParametersActivity;

public final class ParamsClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and never changes after construction, so each instance
     * handles exactly one kind of button.
     */
    public final byte actionCode;
    public final UserParametersActivity activity;

    public ParamsClickListener(UserParametersActivity userParametersActivity, byte b) {
        this.actionCode = b;
        this.activity = userParametersActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.actionCode;
        UserParametersActivity userParametersActivity = this.activity;
        // For codes 0 to 7, the clicked view's tag is cast to Integer and passed to loadPage, so a
        // tag of any other type throws ClassCastException here.
        switch (b) {
            case 0:
                int i = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 1:
                int i2 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 2:
                int i3 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 3:
                int i4 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 4:
                int i5 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 5:
                int i6 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 6:
                int i7 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 7:
                int i8 = UserParametersActivity.DEFAULT_VALUE;
                userParametersActivity.loadPage((Integer) view.getTag());
                return;
            case 8:
                int i9 = UserParametersActivity.DEFAULT_VALUE;
                // Code 8 hands off to the activity's normal back handling.
                userParametersActivity.onBackPressed();
                return;
            default:
                int i10 = UserParametersActivity.DEFAULT_VALUE;
                // Any code above 8, or any negative byte, shows the search dialog on the
                // activity's searchInput with a MultiCallbackAdapter built with code 15. An
                // exception while showing it goes to the activity's error dialog instead of
                // escaping the click handler.
                try {
                    AppUtils.showInputDialog(userParametersActivity, userParametersActivity.searchInput, true, new MultiCallbackAdapter(userParametersActivity, (byte) 15));
                    return;
                } catch (Exception e) {
                    userParametersActivity.dialogs.showError(e.getMessage());
                    return;
                }
        }
    }
}
