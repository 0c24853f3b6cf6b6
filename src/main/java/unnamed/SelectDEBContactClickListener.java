/*
 * Handles clicks on the debtor contact selection screen, with one behaviour for each kind byte.
 * Kinds 0 to 3 load the page number stored in the clicked view's tag, kind 4 finishes the screen
 * with a status, and kind 5 clears the search and reloads page 1. Kind 6 returns the debtor's main
 * account as a contact. Any other kind opens an input dialog on the search field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import android.app.Activity;

public final class SelectDEBContactClickListener implements View.OnClickListener {
    public final SelectDEBContactActivity activity;

    /**
     * kind picks the branch in onClick, so listeners of different kinds can share one activity.
     */
    public SelectDEBContactClickListener(SelectDEBContactActivity selectDEBContactActivity, byte kind) {
        this.kind = kind;
        this.activity = selectDEBContactActivity;
    }

    public final byte kind;

    @Override
    public final void onClick(View view) {
        int i = SelectDEBContactActivity.DEFAULT_STATE;
                SelectDEBContactActivity activity = this.activity;
                switch (this.kind) {
                    case 0:
                        // The view's tag must hold an Integer page number; any other type throws
                        // ClassCastException, and a null tag fails when it is unboxed.
                        activity.loadPage((Integer) view.getTag(), false);
                        return;
                    case 1:
                        activity.loadPage((Integer) view.getTag(), false);
                        return;
                    case 2:
                        activity.loadPage((Integer) view.getTag(), false);
                        return;
                    case 3:
                        activity.loadPage((Integer) view.getTag(), false);
                        return;
                    case 4:
                        activity.finishWithStatus();
                        return;
                    case 5:
                        try {
                            // The stored search words are cleared before the reload, so page 1 is
                            // not loaded with the old words.
                            activity.searchWords = "";
                            activity.searchInput.setText("");
                            activity.loadPage(1, false);
                            return;
                        } catch (Exception e) {
                            e.fillInStackTrace();
                            return;
                        }
                    case 6:
                        Debtor debtor = activity.debtor;
                        // If no debtor is loaded, the click does nothing.
                        if (debtor != null) {
                            DebContact debContact = new DebContact();
                            // co and branch come from the global client's street and suburb, while
                            // the name and contact numbers come from the debtor.
                            debContact.co = AppGlobals.client.street;
                            debContact.branch = AppGlobals.client.suburb;
                            debContact.account = activity.account;
                            debContact.contactName = "MAIN ACCOUNT";
                            debContact.contactType = "MAIN";
                            debContact.name = debtor.name;
                            debContact.telPhone = debtor.telephone;
                            debContact.cellPhone = debtor.cellphone;
                            debContact.email = debtor.email;
                            debContact.fax = debtor.fax;
                            Intent intent = new Intent();
                            // The result carries status 0, the built contact, a null TXTP extra
                            // and the current action type.
                            intent.putExtra("Status", "0");
                            intent.putExtra("DEBCONTACT", debContact);
                            intent.putExtra("TXTP", (Serializable) null);
                            intent.putExtra("ACTION_TYPE", activity.actionType);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.hostActivity.finish();
                        }
                        return;
                    default:
                        try {
                            // Any error while opening the input dialog is shown in an error
                            // dialog.
                            AppUtils.showInputDialog(activity.hostActivity, activity.searchInput, true, new CallbackDispatcher5(activity, (byte) 22));
                            return;
                        } catch (Exception e3) {
                            activity.dialogs.showError(e3.getMessage());
                            return;
                        }
                }
            }
}
