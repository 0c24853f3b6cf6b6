/*
 * Receives results for a SetupActivity through several callback interfaces. Each result is a
 * SparseArray whose entry 0 is a status code and entry 1 a message. A code of "0" counts as
 * success: onSuccess then opens a queue-selection dialog, while onResult copies entry 2 into the
 * activity's coField. Failures and thrown errors are shown as error dialogs. onSuccess and onError
 * use the host activity's dialogs, while onResult and onFailure use the activity's own. onClose
 * and onSubscribe do nothing.
 */
package unnamed;

import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.SetupActivity;

public final class PosConsentCallback implements SingleObserver, ResultListener4, DialogCallback {
    public final SetupActivity activity;

    public PosConsentCallback(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() { }

    @Override
    public void onSuccess(Object value) {
        SetupActivity setupActivity = this.activity;
        SparseArray result = (SparseArray) value;
        try {
            // This runs before the code is examined, so it happens for success and error alike.
            setupActivity.hostActivity.dialogs.showStatus("", false);
            String code = AppUtils.getString(result, 0);
            String message = AppUtils.getString(result, 1);
            // An empty code is treated like a non-zero one: the message is shown as an error.
            if (!code.isEmpty())
            {
                if (code.equalsIgnoreCase("0"))
                {
                    AppDialog dialog = new AppDialog(setupActivity.hostActivity, Gravity.CENTER);
                    dialog.setContentView(R.layout.dialog_s2s_queue);
                    TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView txtContent = (TextView) dialog.findViewById(R.id.message);
                    ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                    Spinner spinnerS2SQueue = (Spinner) dialog.findViewById(R.id.spS2SQueue);
                    Button btnSave = (Button) dialog.findViewById(R.id.button);

                    String qaQueue = "genesis-customer-qa-queue";
                    // findQueue may return null; the spinner then keeps its default selection.
                    RabbitMqMaster masterQueue = setupActivity.displayPolicy.findQueue(qaQueue);

                    spinnerS2SQueue.setAdapter(new ComboAdapter(setupActivity.hostActivity, setupActivity.items, (byte) 4));
                    // Preselection needs both a non-empty items list and a found queue. The
                    // position comes from indexOf, which compares with equals.
                    if(!setupActivity.items.isEmpty() && masterQueue != null)
                    {
                        int index = setupActivity.items.indexOf(masterQueue);
                        spinnerS2SQueue.setSelection(index);
                    }
                    // Save is handled by ColorSaveClickListener, given this callback, the dialog
                    // and the spinner; close is handled by DismissListener with the dialog.
                    btnSave.setOnClickListener(
                        new ColorSaveClickListener(this, dialog, spinnerS2SQueue, (byte) 25));
                    btnClose.setOnClickListener(
                        new DismissListener(dialog, (byte) 7));

                    txtContent.setText(Html.fromHtml("Select Queue", Html.FROM_HTML_MODE_LEGACY));
                    // The content text is set but then hidden, so the dialog shows only the title
                    // above the spinner and buttons.
                    txtContent.setVisibility(View.GONE);
                    txtTitle.setText(Html.fromHtml("<b>Point Of Sale Consent</b>", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                }
                else setupActivity.hostActivity.dialogs.showError(message);
            }
            else setupActivity.hostActivity.dialogs.showError(message);
        }
        catch (Exception ex) { setupActivity.hostActivity.dialogs.showError(ex.getMessage()); }
    }

    @Override
    public void onSubscribe(Disposable value) { }

    /**
     * Unlike onSuccess, there is no separate empty-code branch here; an empty code simply fails
     * the "0" comparison and shows the message.
     */
    @Override
    public void onResult(SparseArray result) {
        String code = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        String resultValue = AppUtils.getString(result, 2);
        boolean success = code.equalsIgnoreCase("0");
        SetupActivity setupActivity = this.activity;
        if(success)
        {
            setupActivity.coField.setText(resultValue);
        }
        else setupActivity.dialogs.showError(message);
    }

    @Override
    public void onError(Throwable e) {
        // Only the throwable's message is shown, and Throwable allows that to be null.
        this.activity.hostActivity.dialogs.showError(e.getMessage());
    }

    @Override
    public void onFailure(Throwable e) {
        this.activity.dialogs.showError(e.getMessage());
    }
}
