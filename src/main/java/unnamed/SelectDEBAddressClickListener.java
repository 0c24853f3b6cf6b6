/*
 * Routes a SelectDEBAddressActivity's button clicks by the kind byte given at construction. The
 * same object listens for the search dialog it opens. Clicks and dialog answers work through the
 * activity's searchWords, searchInput and loadPage, and kind 5 builds a result address from the
 * loaded debtor and the global client before closing the host. Kind 5 with no debtor loaded does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;

/**
 * Clicks of SelectDEBAddressActivity: 0-3 load the page in the button's tag, 4 clears the search,
 * 5 hands back the customer's own address, 6 opens the search input (this listener takes its
 * answer), 7 closes the screen.
 */
public final class SelectDEBAddressClickListener implements View.OnClickListener, ResultListener4 {
    /**
     * The screen whose fields every click and dialog callback reads and writes.
     */
    public final SelectDEBAddressActivity activity;
    /**
     * Picks the click action; one listener is made per button.
     */
    public final byte kind;

    public SelectDEBAddressClickListener(SelectDEBAddressActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectDEBAddressActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The button's tag must hold an Integer page number; the cast or unboxing fails on
                // any other tag.
                activity.loadPage((Integer) view.getTag(), false);
                return;
            case 4:
                try {
                    // The stored words and the visible field are both emptied before the reload,
                    // so they stay in step.
                    activity.searchWords = "";
                    activity.searchInput.setText("");
                    activity.loadPage(1, false);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                return;
            case 5: {
                Debtor debtor = activity.debtor;
                // With no debtor loaded the click does nothing and the screen stays open.
                if (debtor != null) {
                    Customer address = new Customer();
                    // The global client's street and suburb fill company and branch; the account
                    // comes from the screen and the contact lines from its debtor.
                    address.company = AppGlobals.client.street;
                    address.branch = AppGlobals.client.suburb;
                    address.account = activity.account;
                    address.description = "MAIN ADDRESS";
                    address.companyName = debtor.name;
                    address.telephone = debtor.telephone;
                    address.cellphone = debtor.cellphone;
                    address.address1 = debtor.addressLine1;
                    address.address2 = debtor.addressLine2;
                    address.address3 = debtor.addressLine3;
                    address.address4 = debtor.addressLine4;
                    Intent intent = new Intent();
                    intent.putExtra("Status", "0");
                    intent.putExtra("DEBMSTADDRESS", address);
                    // The cast picks the putExtra(String, Serializable) overload, since a bare
                    // null would match several overloads.
                    intent.putExtra("TXTP", (Serializable) null);
                    intent.putExtra("ACTION_TYPE", activity.actionType);
                    // The result is set on this activity, while hostActivity is the one finished.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.hostActivity.finish();
                }
                return;
            }
            case 6:
                try {
                    // Passing this as the listener routes the dialog's answer to onResult or
                    // onFailure below.
                    AppUtils.showInputDialog(activity.hostActivity, activity.searchInput, true, this);
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                // Kind 7 and any value not handled above end the screen.
                activity.finishWithStatus();
        }
    }

    /** The search input's answer: {0: "0" when confirmed, 1: message, 2: the text}. */
    @Override
    public void onResult(SparseArray result) {
        SelectDEBAddressActivity activity = this.activity;
        // Only slot 0 equal to "0", ignoring case, accepts the text; any other answer shows slot 1
        // as an error.
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            activity.searchWords = AppUtils.getString(result, 2);
            activity.searchInput.setText(activity.searchWords);
            activity.loadPage(1, false);
            // Focus goes back to the search field once the reload has been started.
            activity.searchInput.requestFocus();
        } else {
            activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure raised by the input dialog is shown by its message alone.
        this.activity.dialogs.showError(error.getMessage());
    }
}
