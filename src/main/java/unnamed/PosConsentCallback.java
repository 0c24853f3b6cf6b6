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

import za.co.melsania.genesissystems.views.SetupActivity;

public final class PosConsentCallback implements ResultCallback2, CloseErrorListener {
    public final SetupActivity activity;

    public PosConsentCallback(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() { }

    @Override
    public void onResult(Object value) {
        SetupActivity setupActivity = this.activity;
        SparseArray result = (SparseArray) value;
        try {
            setupActivity.host.display.showProgress("", false);
            String code = AppUtils.getString(result, 0);
            String message = AppUtils.getString(result, 1);
            if (!code.isEmpty())
            {
                if (code.equalsIgnoreCase("0"))
                {
                    AppDialog dialog = new AppDialog(setupActivity.host, Gravity.CENTER);
                    dialog.setContentView(R.layout.dialog_s2s_queue);
                    TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView txtContent = (TextView) dialog.findViewById(R.id.message);
                    ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                    Spinner spinnerS2SQueue = (Spinner) dialog.findViewById(R.id.spS2SQueue);
                    Button btnSave = (Button) dialog.findViewById(R.id.button);

                    String qaQueue = "genesis-customer-qa-queue";
                    RabbitMqMaster masterQueue = setupActivity.queueAdapter.findQueue(qaQueue);

                    spinnerS2SQueue.setAdapter(new EntrySpinnerAdapter(setupActivity.host, setupActivity.queues, (byte) 4));
                    if(!setupActivity.queues.isEmpty() && masterQueue != null)
                    {
                        int index = setupActivity.queues.indexOf(masterQueue);
                        spinnerS2SQueue.setSelection(index);
                    }
                    btnSave.setOnClickListener(
                        new ColorSaveClickListener(this, dialog, spinnerS2SQueue, (byte) 25));
                    btnClose.setOnClickListener(
                        new DismissListener(dialog, (byte) 7));

                    txtContent.setText(Html.fromHtml("Select Queue", Html.FROM_HTML_MODE_LEGACY));
                    txtContent.setVisibility(View.GONE);
                    txtTitle.setText(Html.fromHtml("<b>Point Of Sale Consent</b>", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                }
                else setupActivity.host.display.showMessage(message);
            }
            else setupActivity.host.display.showMessage(message);
        }
        catch (Exception ex) { setupActivity.host.display.showMessage(ex.getMessage()); }
    }

    @Override
    public void onEvent(CallbackResult value) { }

    @Override
    public void onTerminalResult(SparseArray result) {
        String code = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        String resultValue = AppUtils.getString(result, 2);
        boolean success = code.equalsIgnoreCase("0");
        SetupActivity setupActivity = this.activity;
        if(success)
        {
            setupActivity.coField.setText(resultValue);
        }
        else setupActivity.display.showMessage(message);
    }

    @Override
    public void onError(Throwable e) {
        this.activity.host.display.showMessage(e.getMessage());
    }

    @Override
    public void onFailure(Throwable e) {
        this.activity.display.showMessage(e.getMessage());
    }
}
