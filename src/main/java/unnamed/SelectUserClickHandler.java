/*
 * Routes clicks on the user selection screen by the mode byte fixed at construction. Mode 0
 * finishes the activity and mode 1 clears the search and reloads users. Any other value opens a
 * text dialog on the search field, whose answer goes to CallbackDispatcher5 with mode 25.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectUserActivity;

public final class SelectUserClickHandler implements View.OnClickListener {
    public final SelectUserActivity hostActivity;
    public final byte mode;

    public SelectUserClickHandler(SelectUserActivity activity, byte mode) {
        this.mode = mode;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        SelectUserActivity activity = this.hostActivity;
        int flag;
        switch (mode) {
            case 0:
                flag = SelectUserActivity.DEFAULT_CODE;
                activity.finishWithStatus();
                return;
            case 1:
                // The stored word and the visible field are both cleared first, so neither still
                // holds the old term when loadUsers(1) runs.
                flag = SelectUserActivity.DEFAULT_CODE;

                try {
                    activity.word = "";
                    activity.searchInput.setText("");
                    activity.loadUsers(1);
                } catch (Exception e) {
                    // A failure here is reported to the user.
                    e.fillInStackTrace();
                    activity.dialogs.showError(e.getMessage());
                }

                return;
            default:
                flag = SelectUserActivity.DEFAULT_CODE;

                try {
                    AppUtils.showInputDialog(activity.hostActivity, activity.searchInput, true, new CallbackDispatcher5(activity, (byte) 25));
                } catch (Exception e) {
                    activity.dialogs.showMessage(e.getMessage());
                }

        }
    }
}
