/*
 * Handles clicks on the server import screen, with an action byte that chooses what to show.
 * Actions 0 to 5 each test a pair of the activity's fields with isEmpty. When both are non-empty,
 * the first goes to showErrorThen with a callback. Otherwise each non-empty one is shown alone,
 * the first as an error and the second as a message. Action 6 finishes the activity with a status,
 * action 7 shows an HTML summary of AppGlobals.client, and any other action shows the import
 * checklist.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ServerImportActivity;

public final class ServerImportClickListener implements View.OnClickListener {
    public final byte action;
    public final ServerImportActivity activity;
    public ServerImportClickListener(ServerImportActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        final ServerImportActivity mActivity = this.activity;
        switch(this.action){
            case 0:
                // Example: if primaryItems is non-empty and secondaryItems is empty, showErrorThen
                // is skipped and only the error dialog appears. If both are empty, nothing is
                // shown.
                if (!mActivity.primaryItems.isEmpty() && !mActivity.secondaryItems.isEmpty())
                    mActivity.dialogs.showErrorThen(true, mActivity.primaryItems, new ServerImportCallback(mActivity, (byte) 0));
                else {
                    if (!mActivity.primaryItems.isEmpty()) mActivity.dialogs.showError(mActivity.primaryItems);
                    if (!mActivity.secondaryItems.isEmpty()) mActivity.dialogs.showMessage(mActivity.secondaryItems);
                }
                break;
            case 1:
                // Cases 1 to 5 repeat the pattern of case 0 over different field pairs. Each uses
                // its own callback type and action code, so a change to the pattern has to be made
                // in every case.
                if (!mActivity.glRecords.isEmpty() && !mActivity.lastMessage.isEmpty()) {
                    mActivity.dialogs.showErrorThen(true, mActivity.glRecords, new ServerImportCallback2(mActivity, (byte) 26));
                } else {
                    if (!mActivity.glRecords.isEmpty()) mActivity.dialogs.showError(mActivity.glRecords);
                    if (!mActivity.lastMessage.isEmpty()) mActivity.dialogs.showMessage(mActivity.lastMessage);
                }
                break;
            case 2:
                if (!mActivity.sessionKey.isEmpty() && !mActivity.userName.isEmpty()) {
                    mActivity.dialogs.showErrorThen(true, mActivity.sessionKey, new SwitchedHandler(mActivity, (byte) 28));
                } else {
                    if (!mActivity.sessionKey.isEmpty()) mActivity.dialogs.showError(mActivity.sessionKey);
                    if (!mActivity.userName.isEmpty()) mActivity.dialogs.showMessage(mActivity.userName);
                }
                break;
            case 3:
                if (!mActivity.creditorItems.isEmpty() && !mActivity.creditorExtra.isEmpty()) {
                    mActivity.dialogs.showErrorThen(true, mActivity.creditorItems, new MultiCallbackHandler2(mActivity, (byte) 25));
                } else {
                    if (!mActivity.creditorItems.isEmpty()) mActivity.dialogs.showError(mActivity.creditorItems);
                    if (!mActivity.creditorExtra.isEmpty()) mActivity.dialogs.showMessage(mActivity.creditorExtra);
                }
                break;
            case 4:
                if (!mActivity.vipItems.isEmpty() && !mActivity.vipExtra.isEmpty()) {
                    mActivity.dialogs.showErrorThen(true, mActivity.vipItems, new CallbackDispatcher4(mActivity, (byte) 2));
                } else {
                    if (!mActivity.vipItems.isEmpty()) mActivity.dialogs.showError(mActivity.vipItems);
                    if (!mActivity.vipExtra.isEmpty()) mActivity.dialogs.showMessage(mActivity.vipExtra);
                }
                break;
            case 5:
                if (!mActivity.companyItems.isEmpty() && !mActivity.companyExtra.isEmpty()) {
                    mActivity.dialogs.showErrorThen(true, mActivity.companyItems, new CallbackDispatcher2(mActivity, (byte) 28));
                } else {
                    if (!mActivity.companyItems.isEmpty()) mActivity.dialogs.showError(mActivity.companyItems);
                    if (!mActivity.companyExtra.isEmpty()) mActivity.dialogs.showMessage(mActivity.companyExtra);
                }
                break;
            case 6:
                // Ends the screen directly, with no dialog.
                mActivity.finishWithStatus();
                break;
            case 7:
                StringBuilder builder = new StringBuilder();
                // Without a client the summary is a fixed heading instead of the field list, so
                // the info dialog still opens.
                if (AppGlobals.client != null) {
                    // Each label is followed by the client field appended next, in this fixed
                    // order: label, countryCode, postalCode, region, street, suburb, fax, notes.
                    // Changing a label does not change which field follows it.
                    builder.append("<h2>");
                    builder.append(AppGlobals.client.label);
                    builder.append("</h2>Customer Number: <b>");
                    builder.append(AppGlobals.client.countryCode);
                    builder.append("</b><br/>Shop Group: <b>");
                    builder.append(AppGlobals.client.postalCode);
                    builder.append("</b><br/>Shop code: <b>");
                    builder.append(AppGlobals.client.region);
                    builder.append("</b><br/>Company Code: <b>");
                    builder.append(AppGlobals.client.street);
                    builder.append("</b><br/>Branch Code: <b>");
                    builder.append(AppGlobals.client.suburb);
                    builder.append("</b><br/>Database Name: <b>");
                    builder.append(AppGlobals.client.fax);
                    builder.append("</b><br/>Database Location: <b>");
                    builder.append(AppGlobals.client.notes);
                    builder.append("</b>");
                } else {
                    builder.append("<h2>EVEN ME I DON'T KNOW!</h2>");
                }
                // The built string contains h2, b and br markup and goes to showInfo under the
                // title Store Info, with a ServiceKind of action 19.
                mActivity.dialogs.showInfo("Store Info", builder.toString(), new ServiceKind((byte) 19));
                break;
            default:
                // Any action above 7 or below 0 opens the import checklist.
                mActivity.showImportChecklist();
                break;
        }
    }
}
