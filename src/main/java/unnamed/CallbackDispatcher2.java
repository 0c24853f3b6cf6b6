/*
 * Bridges screens and services to several callback interfaces through one target object, which is
 * cast according to kind. The MQTT methods log, clear the connection flag and hand JSON-object
 * payloads to the service's command holder. The Single observer methods hide the wait indicator,
 * then show an error, refresh PasswordActivity's profile state, or build a line-of-business
 * selection dialog whose list is kept in options for onItemClick. onClose reloads or reopens a
 * screen, which for most kinds is reached through the target's own target.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.SelectTaskCategoryActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One callback class for several screens; kind picks the role:
 * 1 the MQTT client's callback of MqttForegroundService (messages go to its CommandDispatcher);
 * 3 and 5 receive a loaded list of lines of business (NewJobLineActivity, NewTimeSheetActivity),
 * offer it in the screen's selection dialog (a pick on NewJobLineActivity is applied by onItemClick);
 * 9 receives PasswordActivity's profile check;
 * 4, 10, 19, 24, 25, 26 and 28 run when a message dialog closes.
 */
public final class CallbackDispatcher2 implements MqttCallback, SingleObserver, DialogCallback, ItemSelectListener {
    public final Object target;
    public final byte kind;
    /**
     * Set by onSuccess before the dialog is shown and read by onItemClick with the picked
     * position, so a pick indexes the same list the adapter shows.
     */
    public List options;

    public CallbackDispatcher2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void connectionLost(Throwable cause) {
        MqttForegroundService service = (MqttForegroundService) this.target;
        // The global flag is cleared before the status broadcast, so receivers that read it see
        // the disconnected state.
        AppGlobals.mqttConnected = false;
        Log.e("MqttForegroundService", "Connection lost [" + service.clientId + "]: " + (cause == null ? "" : cause.getMessage()));
        // The client reconnects by itself (automatic reconnect is set in the connect options).
        service.broadcastStatus("DISCONNECTED");
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        MqttForegroundService service = (MqttForegroundService) this.target;
        try {
            String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            Log.d("MqttForegroundService", "Message on " + topic + ": " + payload);
            // Text that is not JSON makes parseString throw, and the catch only logs it; an
            // exception escaping messageArrived would make Paho shut the client down.
            JsonElement element = JsonParser.parseString(payload);
            // Payloads that are not JSON objects, or that arrive while connectionHolder is null,
            // are dropped.
            if (element.isJsonObject() && service.connectionHolder != null) {
                // On the main looper, where Paho's Android service client delivers messages: a command may build a presentation.
                new Handler(Looper.getMainLooper()).post(() -> service.connectionHolder.dispatchCommand(element.getAsJsonObject(), topic));
            }
        } catch (Throwable ex) {
            Log.e("MqttForegroundService", "messageArrived: " + ex.getMessage());
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // This only logs; a null token logs an empty id.
        Log.d("MqttForegroundService", "Delivery complete: " + (token == null ? "" : token.getMessageId()));
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only kind 3 adds its subscription to the screen's disposables, so that screen can
        // dispose of it; the other kinds keep none.
        if (this.kind == 3) {
            ((NewJobLineActivity) this.target).disposables.add(d);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 9: {
                PasswordActivity activity = (PasswordActivity) this.target;
                SparseArray array = (SparseArray) result;
                activity.dialogs.showStatus("", false);
                // Status "0" means success; any other code shows the message in entry 1, and
                // handleProfileState still runs in both cases.
                if (!AppUtils.getString(array, 0).equalsIgnoreCase("0")) {
                    activity.dialogs.showError(AppUtils.getString(array, 1));
                }
                // The checked profile: fill in the user code, or hand back Status "0" without one.
                activity.handleProfileState();
                return;
            }
            default: {
                MyAppActivity activity = (MyAppActivity) this.target;
                List list = (List) result;
                try {
                    activity.dialogs.showStatus("", false);
                    // A null or empty list ends with an error and no dialog, and options keeps its
                    // earlier value.
                    if (list == null || list.isEmpty()) {
                        activity.dialogs.showError("No Line Of Business found!");
                        return;
                    }
                    this.options = list;
                    AppDialog dialog = new AppDialog(activity, 17);
                    // The dialog is stored on the screen before it is filled, so the close handler
                    // and onItemClick can dismiss it through the screen.
                    if (this.kind == 3) {
                        ((NewJobLineActivity) activity).dialog = dialog;
                    } else {
                        ((NewTimeSheetActivity) activity).dialog = dialog;
                    }
                    dialog.setContentView(R.layout.dialog_select_object);
                    ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                    TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
                    ListView lstResults = (ListView) dialog.findViewById(R.id.lstResults);
                    txtMessage.setVisibility(View.GONE);
                    txtTitle.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
                    // Closing clears the screen's flag and dismisses (ClickHandler2 8 and 12).
                    btnClose.setOnClickListener(new ClickHandler2(this, this.kind == 3 ? (byte) 8 : (byte) 12));
                    OptionListAdapter adapter = new OptionListAdapter(activity, list, (byte) 1);
                    // A pick on the time sheet is applied by TaggedTask's default branch.
                    adapter.callback = this.kind == 3 ? this : new TaggedTask(this, list, (byte) 25);
                    lstResults.setAdapter(adapter);
                    dialog.show();
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
            }
        }
    }

    /**
     * A reply array ({0: code, 1: message}) handed in by a dialog (ButtonClickListener 20 hands
     * {0:"X",1:"Cancelled"} when its dialog is closed): read as kind 9's reply.
     */
    public void onResult(SparseArray result) {
        onSuccess(result);
    }

    /** A row of NewJobLineActivity's line-of-business dialog was picked (kind 3). */
    @Override
    public void onItemClick(int position) {
        NewJobLineActivity screen = (NewJobLineActivity) this.target;
        LineOfBusiness lob = (LineOfBusiness) this.options.get(position);
        // A null row, or one with an empty code, leaves the dialog open with an error, so the job
        // line never gets a blank code.
        if (lob == null || lob.code.isEmpty()) {
            screen.dialogs.showError("Invalid Record!!");
            return;
        }
        screen.jobLine.lineOfBusinessCode = lob.code;
        screen.jobLine.lineOfBusiness = lob.description;
        screen.jobLine.lineOfBusiness = lob.description;
        screen.dialog.dismiss();
        screen.updateLineDisplay();
    }

    @Override
    public void onError(Throwable e) {
        // Every Single failure, whatever the kind, casts the target to MyAppActivity, hides the
        // wait indicator and shows the throwable's message.
        MyAppActivity activity = (MyAppActivity) this.target;
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }

    @Override
    public void onClose() {
        switch (this.kind) {
            // For these kinds the target is a wrapper (ResultHandler, PostPickupListener or
            // ActionDispatcher) whose own field reaches the screen, so the wrapper's type must
            // match the kind.
            case 4:
                // The contact had no e-mail: pick another one.
                ((NewTicketActivity) ((ResultHandler) this.target).target).openContactSelection();
                return;
            case 10:
                ((PostPickupListener) this.target).activity.reload();
                return;
            // Kinds 19, 24, 25 and 26 reload their list from the first page once the message is
            // closed.
            case 19:
                ((SalesRepFragment) ((ResultHandler) this.target).target).loadPage(1);
                return;
            case 24:
                ((SelectDebtorActivity) ((ActionDispatcher) this.target).target).loadRecords(1);
                return;
            case 25:
                ((SelectTaskCategoryActivity) ((ActionDispatcher) this.target).target).loadPage(1);
                return;
            case 26:
                ((SelectTechnicianActivity) ((ActionDispatcher) this.target).target).loadPage(1);
                return;
            // Any other kind, including 28, treats the target as a ServerImportActivity and shows
            // its companyExtra text as a success message.
            default: {
                ServerImportActivity activity = (ServerImportActivity) this.target;
                activity.dialogs.showSuccess(activity.companyExtra);
            }
        }
    }
}
