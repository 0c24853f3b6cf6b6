/*
 * Reacts to clicks on controls that act on one till pick-up slip, with action choosing the path.
 * Action 0 prints: PickupImageTask runs on an io thread and its result goes to ReceiptTextBuilder
 * on the main thread. Actions 1 and 2 open a send-message dialog prefilled from the slip and its
 * branch, one for email and one for WhatsApp. Any other action generates a file in the same
 * background way and hands it to CreateSubchannelArgs. Every path dismisses the dialog this
 * listener was given.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class PostPickupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 prints, 1 emails, 2 sends by WhatsApp, and any other value
     * generates a file.
     */
    public final byte action;

    public final PostPickupActivity activity;
    public final AppDialog dialog;
    public final TillPickup slip;

    /**
     * Passed to each MultiCallbackHandler2 built here, and directly to CreateSubchannelArgs on the
     * file path.
     */
    public final Host owner;

    /**
     * Fixes action to 0, so listeners built this way always print.
     */
    public PostPickupClickListener(
            PostPickupActivity activity,
            TillPickup slip,
            Host owner,
            AppDialog dialog
    ){

        this.action = 0;
        this.activity = activity;
        this.slip = slip;
        this.owner = owner;
        this.dialog = dialog;

    }

    /**
     * Lets the caller pick the action. Note that dialog comes before slip here, unlike in the
     * four-argument constructor.
     */
    public PostPickupClickListener(
            PostPickupActivity activity,
            AppDialog dialog,
            TillPickup slip,
            Host owner,
            byte action
    ){

        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.slip = slip;
        this.owner = owner;

    }

    @Override
    public final void onClick(View view) {

        switch (action){
            case 0:
                MultiCallbackHandler2 singleCancel2 =
                        new MultiCallbackHandler2(this.owner, (byte) 10);

                // The progress indicator goes up before subscribing, so it is visible while the
                // slip renders on the io scheduler.
                activity.hostActivity.dialogs.showProgress("Printing pick-up slip...", true);

                // fromCallable defers PickupImageTask until subscription. subscribeOn(io) runs it
                // off the main thread, and observeOn(mainThread) delivers its result to
                // ReceiptTextBuilder, where views may be touched.
                Single.fromCallable(new PickupImageTask(activity, this.slip, (byte) 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ReceiptTextBuilder((byte) 26, activity, singleCancel2, false));

                // Dismissed after subscribe returns, so the rendering is already scheduled when
                // this dialog closes.
                this.dialog.dismiss();

                break;
            case 1: {
                // Closed before the send dialog is built, so it stays closed even if anything
                // below throws.
                this.dialog.dismiss();

                MultiCallbackHandler2 emailCallback =
                        new MultiCallbackHandler2(this.owner, (byte) 11);

                // Any exception while looking up the branch or building the dialog, such as a
                // failed view cast, goes to emailCallback.onError instead of escaping the click.
                try {
                    // Contact details are looked up from the slip's company and branch codes; the
                    // recipient prefilled below is this branch's email.
                    Branch contact = activity.displayPolicy.getBranch(this.slip.company, this.slip.branch);

                    AppDialog sendDialog = new AppDialog(activity.hostActivity, 17);
                    sendDialog.setContentView(R.layout.dialog_send_message);

                    TextView title = (TextView) sendDialog.findViewById(R.id.title);
                    TextView message = (TextView) sendDialog.findViewById(R.id.message);

                    ((ImageButton) sendDialog.findViewById(R.id.btnClose))
                            .setOnClickListener(new DialogDismissListener2(sendDialog, (byte) 20));

                    NoImeEditText txtTo = (NoImeEditText) sendDialog.findViewById(R.id.txtTo);
                    // Each editable field gets its own FieldClickListener code: 0 to 2 on this
                    // path, 3 and 4 on the WhatsApp path.
                    txtTo.setOnClickListener(new FieldClickListener(activity, txtTo, (byte) 0));

                    NoImeEditText txtSubject = (NoImeEditText) sendDialog.findViewById(R.id.txtSubject);
                    View vwSubject = (TextInputLayout) sendDialog.findViewById(R.id.vwSubject);
                    txtSubject.setOnClickListener(new FieldClickListener(activity, txtSubject, (byte) 1));

                    NoImeEditText txtMessage = (NoImeEditText) sendDialog.findViewById(R.id.txtMessage);
                    txtMessage.setOnClickListener(new FieldClickListener(activity, txtMessage, (byte) 2));

                    View btnSend = (Button) sendDialog.findViewById(R.id.button);

                    // The subject row is made visible only on the email path; the WhatsApp path
                    // leaves it as the layout sets it.
                    vwSubject.setVisibility(View.VISIBLE);

                    // Legacy HTML mode turns the summary's <b> and <br> tags into bold text and
                    // line breaks.
                    message.setText(Html.fromHtml(buildSlipSummary(), Html.FROM_HTML_MODE_LEGACY));
                    message.setVisibility(View.VISIBLE);

                    txtTo.setText(contact.email);
                    // For example, cashUpNo 42 and tillNo 3 give "Pick-Up Slip #42[3]", with no
                    // space before the bracket.
                    txtSubject.setText("Pick-Up Slip #" + this.slip.cashUpNo + "[" + this.slip.tillNo + "]");
                    txtMessage.setText("Please find attached document.");

                    // Receives the three field views themselves, not their current text, along
                    // with the slip, the branch, the callback and the dialog to close.
                    btnSend.setOnClickListener(new SendEmailClickListener(
                            activity,
                            txtTo,
                            txtMessage,
                            txtSubject,
                            this.slip,
                            contact,
                            emailCallback,
                            sendDialog
                    ));

                    title.setText(Html.fromHtml("eMail <b>#" + this.slip.cashUpNo + "</b>", Html.FROM_HTML_MODE_LEGACY));

                    sendDialog.show();
                } catch (Exception e) {
                    e.fillInStackTrace();
                    emailCallback.onError(e);
                }

                break;
            }
            // Mirrors the email path but prefills the branch phone, has no subject field, and
            // sends through DialogClickListener3 with code 7.
            case 2: {
                this.dialog.dismiss();

                MultiCallbackHandler2 whatsAppCallback =
                        new MultiCallbackHandler2(this.owner, (byte) 13);

                try {
                    Branch contact = activity.displayPolicy.getBranch(this.slip.company, this.slip.branch);

                    AppDialog sendDialog = new AppDialog(activity.hostActivity, 17);
                    sendDialog.setContentView(R.layout.dialog_send_message);

                    TextView title = (TextView) sendDialog.findViewById(R.id.title);
                    TextView message = (TextView) sendDialog.findViewById(R.id.message);

                    ((ImageButton) sendDialog.findViewById(R.id.btnClose))
                            .setOnClickListener(new DialogDismissListener2(sendDialog, (byte) 21));

                    NoImeEditText txtTo = (NoImeEditText) sendDialog.findViewById(R.id.txtTo);
                    txtTo.setOnClickListener(new FieldClickListener(activity, txtTo, (byte) 3));

                    NoImeEditText txtMessage = (NoImeEditText) sendDialog.findViewById(R.id.txtMessage);
                    txtMessage.setOnClickListener(new FieldClickListener(activity, txtMessage, (byte) 4));

                    View btnSend = (Button) sendDialog.findViewById(R.id.button);

                    message.setText(Html.fromHtml(buildSlipSummary(), Html.FROM_HTML_MODE_LEGACY));
                    message.setVisibility(View.VISIBLE);

                    txtTo.setText(contact.phone);
                    txtMessage.setText("Please find attached document.");

                    btnSend.setOnClickListener(new DialogClickListener3(
                            activity,
                            txtTo,
                            txtMessage,
                            this.slip,
                            contact,
                            whatsAppCallback,
                            sendDialog,
                            (byte) 7
                    ));

                    title.setText(Html.fromHtml("WhatsApp <b>#" + this.slip.cashUpNo + "</b>", Html.FROM_HTML_MODE_LEGACY));

                    sendDialog.show();
                } catch (Exception e) {
                    e.fillInStackTrace();
                    whatsAppCallback.onError(e);
                }

                break;
            }
            // Reached by every action value outside 0 to 2.
            default:
                dialog.dismiss();

                // Unlike printing, the dialog is dismissed before the progress indicator appears.
                activity.hostActivity.dialogs.showProgress("Generating file...", true);

                // Same task type as the print path, but built with code 2 instead of 0.
                PickupImageTask task =
                        new PickupImageTask(activity, this.slip, (byte) 2);

                // The file task's result reaches CreateSubchannelArgs on the main thread, together
                // with owner and the already dismissed dialog.
                Single.fromCallable(task)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CreateSubchannelArgs(
                                activity,
                                this.owner,
                                this.dialog,
                                (byte) 20,
                                false
                        ));

                break;
        }
    }

    // HTML summary of the slip's till, cashup number and non-zero totals.
    private String buildSlipSummary() {
        // Opens with the activity's own branch name, not the branch looked up from the slip's
        // company and branch.
        StringBuilder builder = new StringBuilder("<b>");
        builder.append(activity.branch.name);
        builder.append("</b><br>Till Number: <b>");
        builder.append(slip.tillNo);
        builder.append("</b><br>");
        // The cashup number and each amount line appear only when strictly greater than zero, so
        // zero and negative values are left out.
        if (slip.cashUpNo > 0L) {
            builder.append("Cashup Number: <b>");
            builder.append(slip.cashUpNo);
            builder.append("</b>");
        }
        if (slip.cash > 0.0) {
            builder.append("<br> Cash: <b>");
            builder.append(AppUtils.formatAmount(slip.cash));
            builder.append("</b>");
        }
        if (slip.cards > 0.0) {
            builder.append("<br> Cards: <b>");
            builder.append(AppUtils.formatAmount(slip.cards));
            builder.append("</b>");
        }
        if (slip.vouchers > 0.0) {
            builder.append("<br> Vouchers: <b>");
            builder.append(AppUtils.formatAmount(slip.vouchers));
            builder.append("</b>");
        }
        if (slip.cheques > 0.0) {
            builder.append("<br> Cheques: <b>");
            builder.append(AppUtils.formatAmount(slip.cheques));
            builder.append("</b>");
        }
        if (slip.transfers > 0.0) {
            builder.append("<br> Transfers: <b>");
            builder.append(AppUtils.formatAmount(slip.transfers));
            builder.append("</b>");
        }
        // The four numbered tenders are combined into one Other line. For example, 10 + 0 + 5.5 +
        // 0 gives 15.5, formatted by AppUtils.formatAmount.
        double other = slip.tender1 + slip.tender2 + slip.tender3 + slip.tender4;
        if (other > 0.0) {
            builder.append("<br> Other: <b>");
            builder.append(AppUtils.formatAmount(other));
            builder.append("</b>");
        }
        return builder.toString();
    }
}
