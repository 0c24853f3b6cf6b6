/*
 * Receives the outcome of a request made for a ReportViewerActivity and routes it by the type code
 * given at construction. Codes 0 to 3 select one handler each and any other code goes to the
 * email-message handler. On success a handler reads a response code, an error message and a value
 * from the result, then either puts the value in the input field or shows the message through the
 * host activity's error dialog. Failures are accepted and dropped for every code.
 */
package unnamed;

import android.util.SparseArray;
import android.widget.TextView;

import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

public final class ReportFieldCallback implements ResultListener4 {

    /**
     * Supplies the host activity whose dialogs show error messages.
     */
    public final ReportViewerActivity activity;

    public final NoImeEditText inputField;
    /**
     * Selects the handler in both onFailure and onResult: 0 WhatsApp number, 1 WhatsApp message, 2
     * email to, 3 email subject, anything else email message.
     */
    public final byte type;

    public ReportFieldCallback(ReportViewerActivity activity, NoImeEditText inputField, byte type) {
        super();
        this.type = type;
        this.inputField = inputField;
        this.activity = activity;
    }

    private final void ignoreWhatsAppNumberError(Throwable exception) {}
    @Override
    public final void onFailure(Throwable throwable) {
        // Each branch calls an empty method, so a failure changes nothing on screen and the field
        // keeps its text.
        switch (type) {
            case 0 -> ignoreWhatsAppNumberError(throwable);
            case 1 -> ignoreWhatsAppMessageError(throwable);
            case 2 -> ignoreEmailToError(throwable);
            case 3 -> ignoreEmailSubjectError(throwable);
            default -> ignoreEmailMessageError(throwable);
        }
    }
    private final void ignoreWhatsAppMessageError(Throwable exception) {}
    private final void ignoreEmailToError(Throwable exception) {}
    private final void ignoreEmailSubjectError(Throwable exception) {}
    private final void ignoreEmailMessageError(Throwable exception) {}

    // A "0" response shows the returned value in the field, anything else reports the error message
    @Override
    public final void onResult(SparseArray result) {
        switch (this.type) {
            case 0 -> onWhatsAppNumberResult(result);
            case 1 -> onWhatsAppMessageResult(result);
            case 2 -> onEmailToResult(result);
            case 3 -> onEmailSubjectResult(result);
            default -> onEmailMessageResult(result);
        }
    }
    private final void onWhatsAppNumberResult(SparseArray<String> result) {
        // Slot 0 holds the response code, slot 1 the error text and slot 2 the value; a result of
        // {"0", "", "abc"} puts abc in the field, while {"7", "failed", ""} shows failed.
        String response = AppUtils.getString(result, 0);
        String errorMsg = AppUtils.getString(result, 1);
        String selectedDate = AppUtils.getString(result, 2);

        // Only the text 0 counts as success; "00" or " 0" take the error branch.
        if (response.equalsIgnoreCase("0")) {
            ((TextView) inputField).setText(selectedDate);
        }
        else {
            activity.hostActivity.dialogs.showError(errorMsg);
        }
    }
    /**
     * This and the next three handlers repeat the same slot layout and branch, differing only in
     * which type code reaches them.
     */
    private final void onWhatsAppMessageResult(SparseArray<String> result) {
        String edbResponse = AppUtils.getString(result, 0);
        String edbErrorMsg = AppUtils.getString(result, 1);
        String edbMessage = AppUtils.getString(result, 2);

        if (edbResponse.equalsIgnoreCase("0")) {
            ((TextView) inputField).setText(edbMessage);
        }
        else {
            activity.hostActivity.dialogs.showError(edbErrorMsg);
        }
    }
    private final void onEmailToResult(SparseArray<String> result) {
        String invBaseResponse = AppUtils.getString(result, 0);
        String invBaseErrorMsg = AppUtils.getString(result, 1);
        String invBaseMessage = AppUtils.getString(result, 2);

        if (invBaseResponse.equalsIgnoreCase("0")) {
            ((TextView) inputField).setText(invBaseMessage);
        }
        else {
            activity.hostActivity.dialogs.showError(invBaseErrorMsg);
        }
    }
    private final void onEmailSubjectResult(SparseArray<String> result) {
        String invStartResponse = AppUtils.getString(result, 0);
        String invStartErrorMsg = AppUtils.getString(result, 1);
        String invStartMessage = AppUtils.getString(result, 2);

        if (invStartResponse.equalsIgnoreCase("0")) {
            ((TextView) inputField).setText(invStartMessage);
        }
        else {
            activity.hostActivity.dialogs.showError(invStartErrorMsg);
        }
    }
    private final void onEmailMessageResult(SparseArray<String> result) {
        String invEndResponse = AppUtils.getString(result, 0);
        String invEndErrorMsg = AppUtils.getString(result, 1);
        String invEndMessage = AppUtils.getString(result, 2);

        if (invEndResponse.equalsIgnoreCase("0")) {
            ((TextView) inputField).setText(invEndMessage);
        }
        else {
            activity.hostActivity.dialogs.showError(invEndErrorMsg);
        }
    }
}
