/*
 * Routes clicks on the notification list screen by the listener's kind and receives the search
 * input's answer. Paging kinds read the target page from the clicked view's tag. The search kind
 * opens an input dialog whose reply comes back through onResult or onFailure. A confirmed search
 * stores the text on the activity and reloads page 1.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.NotificationListActivity;

/**
 * Clicks of NotificationListActivity: 0, 1, 2 and 6 load the page in the button's tag, 3 (search
 * box) opens the search input, 4 clears the notifications, 5 (power) closes the screen.
 */
public final class NotificationClickListener implements View.OnClickListener, ResultListener4 {
    public final NotificationListActivity activity;
    public final byte kind;

    public NotificationClickListener(NotificationListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        NotificationListActivity activity = this.activity;
        switch (this.kind) {
            case 3:
                try {
                    // Passing this as the listener sends the dialog's answer back to onResult
                    // below.
                    AppUtils.showInputDialog(activity, activity.searchBox, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            case 4:
                try {
                    // The menu is closed before the delete and reload; a failure in any of the
                    // three steps ends up in the error dialog.
                    activity.actionMenu.close(true);
                    activity.displayPolicy.deleteAppNotificationsInDays(0);
                    activity.loadNotifications(1);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            case 5:
                activity.finishWithStatus();
                return;
            default:
                // Kinds other than 3, 4 and 5 need an Integer page number in the view's tag; a
                // view without a tag throws when null is unboxed.
                activity.loadNotifications((Integer) view.getTag());
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            this.activity.searchText = AppUtils.getString(result, 2);
            this.activity.loadNotifications(1);
        } else {
            this.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.activity.dialogs.showError(error.getMessage());
    }
}
