/*
 * Handles SelectTillActivity's buttons by the mode byte and also listens for the search dialog it
 * opens. Search state lives in the activity's word field and searchInput. Both are set together
 * before loadTills(1), so the visible text and the stored query agree. Dialog failures and
 * refusals surface through the activity's dialogs.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

/**
 * Clicks of SelectTillActivity: 0 clears the search and reloads page 1, 1 opens the search input
 * (this handler takes its answer), 2 closes the screen.
 */
public final class SelectTillClickHandler implements View.OnClickListener, ResultListener4 {
    public final SelectTillActivity activity;
    /**
     * 0 clears, 1 searches, any other value closes; one handler is made per button.
     */
    public final byte mode;

    public SelectTillClickHandler(SelectTillActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        SelectTillActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    activity.word = "";
                    activity.searchInput.setText("");
                    // The reload always restarts at page 1 after clearing.
                    activity.loadTills(1);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return;
            case 1:
                try {
                    // This handler is the listener, so the dialog's answer arrives in onResult or
                    // onFailure.
                    AppUtils.showInputDialog(activity.hostActivity, activity.searchInput, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                // Any mode other than 0 or 1 ends the screen.
                activity.finishWithStatus();
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        SelectTillActivity activity = this.activity;
        // Slot 0 equal to "0", ignoring case, confirms; otherwise slot 1 holds the message shown
        // as an error.
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.word = AppUtils.getString(result, 2);
            activity.searchInput.setText(activity.word);
            activity.loadTills(1);
            // Focus returns to the search field after the reload has started.
            activity.searchInput.requestFocus();
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
