package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * Send button of the pick-up slip's WhatsApp form (PostPickupClickListener 2, kind 7): the number
 * and the message are required; WhatsApp opens on the number with the message and the slip's
 * summary (the app's WhatsApp link, as ActionClickListener4 opens it; a number starting with 0
 * gets +27). The outcome ({0: status, 1: message}) goes to the callback.
 */
public final class SendMessageClickListener implements View.OnClickListener {
    public final PostPickupActivity activity;
    public final NoImeEditText toField;
    public final NoImeEditText messageField;
    public final TillPickup slip;
    public final Branch branch;
    public final ResultListener4 callback;
    public final AppDialog dialog;
    public final byte kind;

    public SendMessageClickListener(PostPickupActivity activity, NoImeEditText toField, NoImeEditText messageField, TillPickup slip,
                                    Branch branch, ResultListener4 callback, AppDialog dialog, byte kind) {
        this.activity = activity;
        this.toField = toField;
        this.messageField = messageField;
        this.slip = slip;
        this.branch = branch;
        this.callback = callback;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String to = ErrorLogger.textOf(toField);
        String message = ErrorLogger.textOf(messageField);
        if (to.isEmpty()) {
            toField.setError("Please enter the WhatsApp number.");
            return;
        }
        if (message.isEmpty()) {
            messageField.setError("Please enter a message.");
            return;
        }
        String phone = to.startsWith("0") ? "+27" + to.substring(1) : to;
        String text = message + "\nPick-Up Slip #" + slip.cashUpNo + "[" + slip.tillNo + "] " + AppUtils.formatAmount(slip.amount);
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://api.whatsapp.com/send?phone=" + BackCallbackUtils.urlEncode(phone) + "&text=" + BackCallbackUtils.urlEncode(text))));
            SparseArray result = new SparseArray();
            result.put(0, "0");
            result.put(1, "Pick-up slip sent to WhatsApp " + phone);
            callback.onResult(result);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
