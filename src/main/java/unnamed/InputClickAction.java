package unnamed;

import android.util.SparseArray;
import android.view.View;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * The "Unsubscribe MQTT" dialog of the settings dashboard (SettingsClickListener2 20). Kind 23: a
 * tap on the topic field opens the app's input dialog for it. Kind 24: the button unsubscribes the
 * typed topic from the running MQTT client, closes the dialog and says whether it was done.
 */
public final class InputClickAction implements View.OnClickListener, ResultListener4 {
    public final SettingsDashFragment fragment;
    public final NoImeEditText input;
    public final Object extra;
    public final byte kind;

    public InputClickAction(SettingsDashFragment fragment, NoImeEditText input, Object extra, byte kind) {
        this.fragment = fragment;
        this.input = input;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 23) {
            AppUtils.showInputDialog(fragment.activity, input, true, this);
            return;
        }
        String topic = ErrorLogger.textOf(input);
        if (topic.isEmpty()) {
            input.setError("Please enter a topic.");
            return;
        }
        ((AppDialog) extra).dismiss();
        try {
            MqttAsyncClient client = AppGlobals.mqttClient != null && AppGlobals.mqttClient.myService != null
                    ? AppGlobals.mqttClient.myService.mqttClient : null;
            if (client == null || !client.isConnected()) {
                fragment.activity.dialogs.showError("MQTT is not connected.");
                return;
            }
            client.unsubscribe(topic);
            fragment.activity.dialogs.showSuccess("Unsubscribed from <b>" + topic + "</b>");
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }

    /** The topic typed in the input dialog (kind 23): the dialog has already put it in the field. */
    @Override
    public void onResult(SparseArray result) {
        if (!AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
