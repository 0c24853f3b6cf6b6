/*
 * Turns results from asynchronous calls, activity results and dialog closes into screen updates,
 * and picks which screen to update by the final `kind` byte. The caller sets `kind` at
 * construction, and each callback casts `target` to the type that kind expects. Result arrays put
 * a status at index 0 and a message at index 1. A status of "0" counts as success. Most other
 * statuses show the message through the host activity's dialogs. Some branches build helper
 * callbacks around `this`, so later dialog actions come back through the same object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One class serves many callback interfaces. A given instance is only valid for the callbacks
 * whose switch has a branch for its `kind`, because unmatched kinds fall into a default branch
 * that casts `target` to a fixed type.
 */
public class DispatchAdapter implements SingleObserver, Observer, ActivityResultCallback, DialogCallback,
        ResultListener4 {
    /**
     * Holds whatever the current kind needs: a page, a fragment, an ActionDispatcher, a
     * WeakReference or a collection. Callbacks cast it without checks, so the wrong type throws
     * ClassCastException.
     */
    public Object target;
    /**
     * Chooses the branch in every switch, for example 6 for till history or 12 for the Txtp
     * search, and never changes after construction.
     */
    public final byte kind;

    public DispatchAdapter(final byte kind0){
        kind = kind0;
        // Kind 24 gets a ConcurrentHashMap as its target, and every other kind gets an ArrayDeque.
        switch(kind0){
        case 24:
            target = new ConcurrentHashMap();
            break;
        default:
            target = new ArrayDeque();
        }
    }

    /**
     * Only the first argument is stored, and target stays null until a caller assigns it.
     */
    public DispatchAdapter(final byte kind1, boolean kind0){
        kind = kind1;
    }

    public DispatchAdapter(Object target0, final byte kind1){
        kind = kind1;
        target = target0;
    }

    public DispatchAdapter(Object target0){
        kind = (byte)18;
        // The object is wrapped in a WeakReference, so target holds the reference itself and not
        // the object.
        target = new WeakReference(target0);
    }

    /**
     * The Disposable is not kept, so this object cannot cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable disposable){

    }

    /** The Observable form of onSuccess: each value is one result. */
    @Override
    public void onNext(Object aobj){
        onSuccess(aobj);
    }

    /**
     * Completion does nothing, because each value has already been handled in onNext.
     */
    @Override
    public void onComplete(){

    }

    private void releaseLocks(){

    }

    private void flushBuffers(){

    }

    private void resetCounters(){

    }

    private void clearCache(){

    }

    private void stopTimer(){

    }

    private void initState(){

    }

    @Override
    public void onSuccess(Object aobj){
        // Kinds 6 to 10 and the default branch each expect a different payload and target. Kind 9
        // takes a List, and the others take a SparseArray.
        switch (kind) {
        case 6: {
            SparseArray sparsearray = (SparseArray) aobj;
            CoreActivity tillhistoryactivity = (TillHistoryActivity) target;
            try {
                // Runs before the payload is read, so it still happens when reading throws and
                // control goes to the catch.
                tillhistoryactivity.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                // An empty status is treated as a failure with the server's message, before any
                // comparison with "0" is made.
                if (status.isEmpty()) {
                    tillhistoryactivity.hostActivity.dialogs.showError(message);
                    return;
                }
                boolean succeeded = status.equalsIgnoreCase("0");
                MyAppActivity myappactivity = tillhistoryactivity.hostActivity;
                if (succeeded) {
                    // With status "0" and message "Saved", an info dialog shows "Saved", and its
                    // callback is a CallbackDispatcher4 of kind 14 wrapping this adapter.
                    myappactivity.dialogs.showInfoDialog(message, new CallbackDispatcher4(this, (byte) 14));
                    return;
                }
                myappactivity.dialogs.showError(message);
            } catch (Exception e) {
                tillhistoryactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 7: {
            SparseArray sparsearray = (SparseArray) aobj;
            TillMastersFragment tillmastersfragment = (TillMastersFragment) target;
            try {
                tillmastersfragment.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (!status.isEmpty()) {
                    if (status.equalsIgnoreCase("0")) {
                        // On success the page currently shown is reloaded, not page 1. Then the
                        // once-key for this account is cleared, for example
                        // "ONCE_GENESIS-SYSTEMS-42" when accountId is 42.
                        tillmastersfragment.loadPage(tillmastersfragment.pageIndex);
                        AppUtils.clearKey(tillmastersfragment.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    } else {
                        tillmastersfragment.hostActivity.dialogs.showError(message);
                    }
                } else {
                    tillmastersfragment.hostActivity.dialogs.showError(message);
                }
            } catch (Exception e) {
                tillmastersfragment.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        // Same flow as kind 6 for the pick-ups page, except that the info dialog's callback uses
        // kind 16.
        case 8: {
            SparseArray sparsearray = (SparseArray) aobj;
            CoreActivity tillpickupsactivity = (TillPickUpsActivity) target;
            try {
                tillpickupsactivity.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (status.isEmpty()) {
                    tillpickupsactivity.hostActivity.dialogs.showError(message);
                    return;
                }
                boolean succeeded = status.equalsIgnoreCase("0");
                MyAppActivity myappactivity = tillpickupsactivity.hostActivity;
                if (succeeded) {
                    myappactivity.dialogs.showInfoDialog(message, new CallbackDispatcher4(this, (byte) 16));
                    return;
                }
                myappactivity.dialogs.showError(message);
            } catch (Exception e) {
                tillpickupsactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 9: {
            List list = (List) aobj;
            TillStatsActivity tillstatsactivity = (TillStatsActivity) target;
            // The progress call sits outside the try, so an exception thrown here is not turned
            // into an error dialog.
            tillstatsactivity.hostActivity.dialogs.showProgress("", false);
            try {
                // The new adapter is stored on the activity and set on the list. Its tag is then
                // pointed back here so that rows can reach this observer.
                CardAdapter txnscardadapter = tillstatsactivity.activity = new CardAdapter(list, (byte) 16);
                tillstatsactivity.eventList.setAdapter(txnscardadapter);
                // The rows (PayoutClickListener) reach the page through this observer.
                tillstatsactivity.activity.tag = this;
                // An empty list hides the results area, and any non-empty list shows it.
                tillstatsactivity.setResultsVisible(!list.isEmpty());
                // A global error text left by the loading code is shown even after a successful
                // load, so partial failures still reach the user.
                if (!AppGlobals.lastError.isEmpty()) {
                    tillstatsactivity.hostActivity.dialogs.showError(AppGlobals.lastError);
                }
            } catch (Exception e) {
                tillstatsactivity.setResultsVisible(false);
                tillstatsactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        // Kind 10 calls no progress method before parsing. Its progress is updated only in the
        // failure paths, and success hands over to loadTasks(1).
        case 10: {
            SparseArray sparsearray = (SparseArray) aobj;
            TimeTerminalActivity timeterminalactivity = (TimeTerminalActivity) target;
            try {
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (!status.isEmpty()) {
                    if (status.equalsIgnoreCase("0")) {
                        timeterminalactivity.loadTasks(1);
                        timeterminalactivity.updateSubmitButton();
                    } else {
                        timeterminalactivity.dialogs.updateProgress("", false);
                        timeterminalactivity.dialogs.showError(message);
                    }
                } else {
                    timeterminalactivity.dialogs.updateProgress("", false);
                    // An empty status gets a prefixed error dialog, for example message "timeout"
                    // becomes "[error_code]timeout". The dialog's callback is a
                    // MultiCallbackAdapter of kind 11.
                    timeterminalactivity.dialogs.showErrorDialog(true, "[error_code]".concat(message), new MultiCallbackAdapter(this, (byte) 11));
                }
            } catch (Throwable e) {
                // Logs under tag "DESK" as "SimpleClassName: message" with the stack trace, then
                // shows the raw message in a dialog whose callback is a ConfigKey of kind 9.
                Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
                timeterminalactivity.dialogs.updateProgress("", false);
                timeterminalactivity.dialogs.showErrorDialog(true, e.getMessage(), new ConfigKey(this, (byte) 9));
            }
            return;
        }
        // Reached by any kind other than 6 to 10. There is no try block and no empty-status check,
        // so an empty status simply fails the "0" test and shows as an error.
        default: {
            SparseArray sparsearray = (SparseArray) aobj;
            UsersFragment usersfragment = (UsersFragment) target;
            usersfragment.hostActivity.dialogs.showProgress("", false);
            String status = AppUtils.getString(sparsearray, 0);
            String message = AppUtils.getString(sparsearray, 1);
            boolean succeeded = status.equalsIgnoreCase("0");
            MyAppActivity myappactivity = usersfragment.hostActivity;
            if (succeeded) {
                myappactivity.dialogs.showSuccess(message);
            } else {
                myappactivity.dialogs.showError(message);
            }
            return;
        }
        }
    }

    /**
     * Does not look at kind. Every call casts target to TenderTypesFragment and acts only on
     * RESULT_OK with a non-null Intent.
     */
    @Override
    public void onActivityResult(Object aobj){
        ActivityResult activityresult = (ActivityResult) aobj;
        TenderTypesFragment tendertypesfragment = (TenderTypesFragment) target;
        if (activityresult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityresult.getData();
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                String status;
                String message;
                if (extras != null) {
                    // "Text" is read, but its value is discarded.
                    if (extras.containsKey("Text")) {
                        extras.getString("Text");
                    }
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }
                    // When both keys are present, "MSG" overrides "Message". Missing extras leave
                    // the status and message as empty strings.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }
                // An empty or unknown status changes nothing. "0" and "1" show their message only
                // when it is non-empty. If the message extra maps to null, requireNonNull throws
                // NullPointerException.
                switch (MiscUtils.trimNonNull(status)) {
                case "0":
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        tendertypesfragment.activity.dialogs.showSuccess(message);
                    }
                    break;
                case "1":
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        tendertypesfragment.activity.dialogs.showError(message);
                        return;
                    }
                    break;
                case "XX":
                    // An "XX" status is passed back to this activity's own caller as Status "XX"
                    // with an empty Message, and then the activity closes.
                    Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                    tendertypesfragment.activity.setResult(Activity.RESULT_OK, reply);
                    tendertypesfragment.activity.finish();
                    return;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onResult(SparseArray array){
        // Kind 12 updates the Txtp fragment, and any other kind updates the warehouse fragment.
        // The value at index 2 is the text to search for.
        switch (kind) {
        case 12: {
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String value = AppUtils.getString(array, 2);
            boolean succeeded = status.equalsIgnoreCase("0");
            TxtpFragment fragment = (TxtpFragment) target;
            if (succeeded) {
                fragment.searchInput.setText(value);
                // The field is set before loadPage(1) runs, and the input is focused only after
                // the load call returns.
                fragment.searchText = value;
                fragment.loadPage(1);
                fragment.searchInput.requestFocus();
            } else {
                fragment.hostActivity.dialogs.showError(message);
            }
            return;
        }
        default: {
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String value = AppUtils.getString(array, 2);
            boolean succeeded = status.equalsIgnoreCase("0");
            WarehouseFragment fragment = (WarehouseFragment) target;
            if (succeeded) {
                fragment.searchInput.setText(value);
                fragment.filterText = value;
                fragment.loadPage(1);
                fragment.searchInput.requestFocus();
            } else {
                fragment.hostActivity.dialogs.showError(message);
            }
            return;
        }
        }
    }

    /**
     * Every kind takes this path. Target must be an ActionDispatcher whose own target is a
     * UserShiftsFragment, and closing the dialog reloads page 1.
     */
    @Override
    public void onClose(){
        switch(kind){
        default:
            ((UserShiftsFragment) ((ActionDispatcher) target).target).loadPage(1);
            return;
        }
    }

    /**
     * Serves as the error path for both the Single and the Observable forms. Kinds 6 to 9 show the
     * throwable's message, which may be null, on the matching host.
     */
    @Override
    public void onError(Throwable throwable)
    {
        switch(kind){
        case 6:
            ((TillHistoryActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 7:
            ((TillMastersFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 8:
            ((TillPickUpsActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 9:
            ((TillStatsActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 10: {
            MyAppActivity timeterminalax = (TimeTerminalActivity) target;
            try {
                timeterminalax.dialogs.updateProgress("", false);
                // Kind 10 ignores the throwable's text and shows a fixed retry message. Its dialog
                // callback is a CallbackDispatcher4 of kind 18, and failures while showing the
                // dialog are only logged.
                timeterminalax.dialogs.showErrorDialog(true, "Whoops, Something went wrong...try again!", new CallbackDispatcher4(this, (byte) 18));
            } catch (Throwable e) {
                Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
            }
            return;
        }
        // Kind 14 reloads the first page of shifts through the wrapped ActionDispatcher, as
        // onClose does, without showing the error.
        case 14:
            ((UserShiftsFragment) ((ActionDispatcher) target).target).loadPage(1);
            return;
        default: {
            UsersFragment usersfragment = (UsersFragment) target;
            usersfragment.hostActivity.dialogs.showProgress("", false);
            // The default branch prefixes the message for the users screen. A throwable with no
            // message shows as "Error linking NFC card: null".
            usersfragment.hostActivity.dialogs.showError("Error linking NFC card: " + throwable.getMessage());
            return;
        }
        }
    }

    /**
     * Mirrors onResult's kind split: 12 goes to the Txtp fragment and anything else goes to the
     * warehouse fragment.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        switch(kind){
        case 12:
            ((TxtpFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        default:
            ((WarehouseFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // as-is. The RuntimeException return type lets a caller write "throw rethrowUnchecked(e)".
        throw (T) thrown;
    }
}
