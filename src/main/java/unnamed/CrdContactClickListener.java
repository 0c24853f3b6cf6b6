/*
 * Handles clicks on the CRD contact picker, with kind choosing the action. Previous closes the
 * screen through finishWithStatus. The label, region, phone and email kinds reload records using
 * the Integer stored in the clicked view's tag. Reset clears the search words and reloads from 1.
 * All-contacts builds a contact from the creditor and the global client info and returns it as the
 * activity result. Any other kind opens the search input dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;

public final class CrdContactClickListener implements View.OnClickListener {
    /**
     * Matched against the constants below; a value outside 0 to 6 falls through to the search
     * dialog branch.
     */
    public final byte kind;
    public final SelectCRDContactActivity activity;

    public CrdContactClickListener(SelectCRDContactActivity activity, byte kind) {
        this.kind = kind; this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        final SelectCRDContactActivity activity = this.activity;
        switch (kind) {
            case CONTACTS_PREVIOUS_CLICK:
                int _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                activity.finishWithStatus();
                return;
            case CONTACTS_LABEL_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                // The tag is cast to Integer, so a tag of another type throws ClassCastException.
                // Kinds 1 to 4 all run this same reload.
                activity.loadRecords((Integer)view.getTag(), false);
                return;
            case CONTACTS_REGION_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                activity.loadRecords((Integer)view.getTag(), false);
                return;
            case CONTACTS_PHONE_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                activity.loadRecords((Integer)view.getTag(), false);
                return;
            case CONTACTS_EMAIL_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                activity.loadRecords((Integer)view.getTag(), false);
                return;
            case CONTACTS_RESET_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                // Any failure during reset is swallowed; the exception only has its stack trace
                // refilled.
                try {
                    activity.searchWords = "";
                    activity.edtWords.setText("");
                    // Restarts from 1 after the search text is cleared both in the field and in
                    // searchWords.
                    activity.loadRecords(1, false);
                } catch (Exception e) { e.fillInStackTrace(); }
                return;
            case CONTACTS_ALL_CLICK:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                final CrdMaster creditor = activity.creditor;
                // With no creditor loaded the click does nothing.
                if (creditor != null) {
                    final String account = activity.account;
                    final CrdContact contact = new CrdContact();
                    final SiteInfo client = AppGlobals.client;
                    // Company and branch are taken from the global client's street and suburb
                    // fields.
                    contact.company = client.street; contact.branch = client.suburb;
                    contact.account = account;
                    contact.accountType = "MAIN ACCOUNT";
                    contact.region = creditor.region;
                    contact.telephone = creditor.telephone;
                    contact.email = creditor.email;
                    contact.label = creditor.label;
                    final Intent returnIntent = new Intent();
                    returnIntent.putExtra("Status", "0");
                    returnIntent.putExtra("CRDCONTACT", contact);
                    // The cast to Serializable selects that putExtra overload for the null value.
                    returnIntent.putExtra("TXTP", (Serializable)null);
                    returnIntent.putExtra("ACTION_TYPE", activity.actionType);
                    // The result is set on the picker activity, but finish is called on its host
                    // activity.
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.hostActivity.finish();
                }
                return;
            default:
                _unused = SelectCRDContactActivity.DEFAULT_VALUE;
                try {
                    // If opening the dialog throws, the exception's message is shown through the
                    // activity's dialogs.
                    AppUtils.showInputDialog(activity.hostActivity, activity.edtWords, true, new CallbackDispatcher5(activity, (byte) 21));
                } catch (Exception e) { activity.dialogs.show(e.getMessage()); }
        }
    }

    private static final byte CONTACTS_PREVIOUS_CLICK = 0;
    private static final byte CONTACTS_LABEL_CLICK = 1;
    private static final byte CONTACTS_REGION_CLICK = 2;
    private static final byte CONTACTS_PHONE_CLICK = 3;
    private static final byte CONTACTS_EMAIL_CLICK = 4;
    private static final byte CONTACTS_RESET_CLICK = 5;
    private static final byte CONTACTS_ALL_CLICK = 6;
}
