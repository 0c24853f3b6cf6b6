/*
 * Routes clicks and the search dialog's reply for AppNotesActivity. When the target is that
 * activity, action 0 opens an input dialog bound to its search box, with this object as the
 * ResultListener4, and any other action finishes the activity. onResult then stores the entered
 * word and reloads the notes from page 1, or shows the dialog's message. onFailure shows the
 * error's message through the activity's dialogs.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.AppNotesActivity;

public final class ClickHandler implements View.OnClickListener, ResultListener4 {
    public final byte action;
    public final CardAdapter holder;
    public final Object target;

    /**
     * The card holder becomes both holder and target, so onClick skips the activity branch and
     * goes to the switch; index is not stored.
     */
    public ClickHandler(CardAdapter holder, int index, byte action) {
        this.action = action;
        this.holder = holder;
        this.target = holder;
    }

    /** AppNotesActivity's buttons: 0 the search box (asks for the search word), 1 power (closes). */
    public ClickHandler(Object target, byte action) {
        this.action = action;
        // holder is left null. When the target is an AppNotesActivity, onClick returns from its
        // branch before the switch reads holder.
        this.holder = null;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.target instanceof AppNotesActivity) {
            AppNotesActivity activity = (AppNotesActivity) this.target;
            if (action == 0) {
                try {
                    // The dialog's answer comes back through onResult or onFailure on this object.
                    // An exception thrown while opening the dialog is shown as an error instead of
                    // propagating.
                    AppUtils.showInputDialog(activity, activity.searchBox, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
            } else {
                activity.finishWithStatus();
            }
            return;
        }
        switch (action) {
            case 0:
                ((Object) this.holder.tag).getClass();
                return;
            case 1:
                ((Object) this.holder.tag).getClass();
                return;
            default:
                ((Object) this.holder.tag).getClass();
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        // The cast means onResult only works on a handler built with an AppNotesActivity target;
        // any other target throws ClassCastException.
        AppNotesActivity activity = (AppNotesActivity) this.target;
        // Slot 0 equal to "0", case ignored, means confirmed. For example, {0:"0", 2:"pump"} sets
        // searchWord to "pump" and reloads page 1, while any other code shows slot 1 as an error.
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.searchWord = AppUtils.getString(result, 2);
            activity.loadNotes(1);
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        ((AppNotesActivity) this.target).dialogs.showError(error.getMessage());
    }
}
