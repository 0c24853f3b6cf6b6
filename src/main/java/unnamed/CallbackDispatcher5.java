/*
 * Routes callbacks from MQTT, RxJava, dialogs, activity results and input dialogs into one object,
 * where the target and the kind byte, both fixed at construction, decide what each callback does.
 * Each method casts target to the class its kind expects, so a dispatcher built with the wrong
 * target fails with a ClassCastException on its first callback. The SingleObserver methods send
 * every kind but 18 to the ticket screen's lookup. onClose treats any kind but 2 as kind 12, and
 * onResult treats any kind other than 21, 22 and 25 as kind 29. No state is kept besides the two
 * final fields.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTicketActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

/**
 * One callback class for several screens; kind picks the role:
 * 27 the MQTT publish listener of a mirrored trigger (a failure runs the HTTP fallback);
 * 5 NewTicketActivity's loaded lines of business, 18 ReportsActivity's loaded figures: charts, totals and the
 * three cards' lists (SingleObserver);
 * 2 and 12 run when a message dialog closes; 13 is PrinterListFragment's activity-result callback;
 * 21, 22, 25 and 29 receive an input or sign-in dialog's result (ResultListener4).
 */
public final class CallbackDispatcher5 implements IMqttActionListener, SingleObserver, DialogCallback, ActivityResultCallback, ResultListener4 {
    /**
     * The object the callbacks act on. Its type depends on kind: a Runnable for the MQTT role,
     * otherwise an activity, fragment, PostPickupListener or View.
     */
    public final Object target;
    /**
     * Selects the role. Methods that branch on it send any unlisted value down their last branch.
     */
    public final byte kind;

    public CallbackDispatcher5(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(IMqttToken token) {
        Log.d("MqttServiceHelper", "Trigger mirrored over MQTT");
    }

    /**
     * A failed publish runs target as the HTTP fallback, synchronously on the thread that delivers
     * this callback. A null error logs an empty reason instead of failing.
     */
    @Override
    public void onFailure(IMqttToken token, Throwable error) {
        Log.e("MqttServiceHelper", "MQTT publish failed, posting over HTTP: " + (error == null ? "" : error.getMessage()));
        ((Runnable) this.target).run();
    }

    /**
     * Only kind 5 keeps the subscription, by adding it to the ticket screen's disposables. Other
     * kinds drop it.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (this.kind == 5) {
            ((NewTicketActivity) this.target).disposables.add(d);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result object is not passed on for kind 18. The busy status is cleared first, then
        // the four populate calls run in this order.
        if (this.kind == 18) {
            ReportsActivity activity = (ReportsActivity) this.target;
            activity.hostActivity.dialogs.showStatus("", false);
            activity.populateHourAndWeekCharts();
            activity.populatePieCharts();
            activity.populateTotals();
            // The lists get an EventHandler of kind 18 that wraps this dispatcher, so their events
            // route back through this object.
            activity.populateLists(new EventHandler(this, (byte) 18));
            return;
        }
        NewTicketActivity activity = (NewTicketActivity) this.target;
        // The result is taken as a raw List of lines of business. A null or empty list shows an
        // error and opens no dialog.
        List list = (List) result;
        try {
            // Clearing the busy status first means it is gone whether the list is empty, the
            // dialog opens or an exception is caught.
            activity.dialogs.showStatus("", false);
            if (list == null || list.isEmpty()) {
                activity.dialogs.showError("No Line Of Business found!");
                return;
            }
            // The dialog is also stored on the screen as alertDialog, which replaces any earlier
            // dialog held there.
            AppDialog dialog = activity.alertDialog = new AppDialog(activity, 17);
            dialog.setContentView(R.layout.dialog_select_object);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
            ListView lstResults = (ListView) dialog.findViewById(R.id.lstResults);
            txtMessage.setVisibility(View.GONE);
            txtTitle.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
            // Closing clears the screen's flag and dismisses (ClickHandler2 10); a pick is applied
            // to the ticket by TaggedTask 23.
            btnClose.setOnClickListener(new ClickHandler2(this, (byte) 10));
            OptionListAdapter adapter = new OptionListAdapter(activity, list, (byte) 1);
            // The adapter's pick callback is a TaggedTask of kind 23 that carries the same list it
            // displays.
            adapter.callback = new TaggedTask(this, list, (byte) 23);
            lstResults.setAdapter(adapter);
            dialog.show();
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Both roles clear the busy status before showing the error's message. The reports screen
        // reaches its dialogs through hostActivity.
        if (this.kind == 18) {
            ReportsActivity activity = (ReportsActivity) this.target;
            activity.hostActivity.dialogs.showStatus("", false);
            activity.hostActivity.dialogs.showError(e.getMessage());
            return;
        }
        NewTicketActivity activity = (NewTicketActivity) this.target;
        activity.dialogs.showStatus("", false);
        activity.dialogs.showError(e.getMessage());
    }

    /**
     * Any kind other than 2 is handled as kind 12: target must then be a PostPickupListener, whose
     * activity reloads.
     */
    @Override
    public void onClose() {
        if (this.kind == 2) {
            // The permissions the store screen needs were refused: it closes.
            ((MyStoreActivity) this.target).finish();
            return;
        }
        ((PostPickupListener) this.target).activity.reload();
    }

    @Override
    public void onActivityResult(Object result) {
        PrinterListFragment fragment = (PrinterListFragment) this.target;
        // Only RESULT_OK reloads the printer list from page 1. A cancelled launch leaves the list
        // unchanged.
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            fragment.loadPage(1);
        }
    }

    @Override
    public void onResult(SparseArray result) {
        // Entry 0 is the status code, and "0" means success. On success entry 2 holds the entered
        // text; otherwise entry 1 holds the message to show.
        String code = AppUtils.getString(result, 0);
        switch (this.kind) {
            // Kinds 21, 22 and 25 differ only in the screen, the field that receives the search
            // text and the loader called, and each search restarts at page 1.
            case 21: {
                SelectCRDContactActivity activity = (SelectCRDContactActivity) this.target;
                if (code.equalsIgnoreCase("0")) {
                    activity.searchWords = AppUtils.getString(result, 2);
                    activity.loadRecords(1, true);
                } else {
                    activity.dialogs.showError(AppUtils.getString(result, 1));
                }
                return;
            }
            case 22: {
                SelectDEBContactActivity activity = (SelectDEBContactActivity) this.target;
                if (code.equalsIgnoreCase("0")) {
                    activity.searchWords = AppUtils.getString(result, 2);
                    activity.loadPage(1, true);
                } else {
                    activity.dialogs.showError(AppUtils.getString(result, 1));
                }
                return;
            }
            case 25: {
                SelectUserActivity activity = (SelectUserActivity) this.target;
                if (code.equalsIgnoreCase("0")) {
                    activity.word = AppUtils.getString(result, 2);
                    activity.loadUsers(1);
                } else {
                    activity.dialogs.showError(AppUtils.getString(result, 1));
                }
                return;
            }
            default:
                // Kind 29: the set-up screen's service options open only after a system sign-in.
                if (code.equalsIgnoreCase("0")) {
                    ((View) this.target).setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Input dialog failures are only logged; unlike a non-zero code in onResult, nothing is
        // shown on screen.
        Log.e("CallbackDispatcher5", "Input dialog failed: " + error.getMessage());
    }
}
