package unnamed;

import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

/**
 * A kind-switch callback; target is the screen it reports to. Kind 7: the result of
 * AutoReportsActivity's report import (BackgroundJob kind 1, {0: code, 1: message}): "0" shows the
 * message in a dialog whose close reloads the list (TypedDelegate2 kind 6), anything else shows
 * the error.
 */
public final class Action2 implements SingleObserver, DialogCallback, ResultListener4 {
    public final Object target;
    public final byte kind;

    public Action2(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 9: PrinterListFragment's Bluetooth printer source (printerRepository). */
    public Action2(byte kind) {
        this(null, kind);
    }

    /**
     * The paired Bluetooth devices, each as a printer connection (kind 9). Without an adapter or
     * without the permission to list them, there are none.
     */
    public BluetoothConnection[] getBluetoothConnections(android.content.Context context) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return new BluetoothConnection[0];
        }
        try {
            java.util.ArrayList<BluetoothConnection> connections = new java.util.ArrayList<>();
            for (android.bluetooth.BluetoothDevice device : adapter.getBondedDevices()) {
                connections.add(new BluetoothConnection(device, context));
            }
            return connections.toArray(new BluetoothConnection[0]);
        } catch (SecurityException e) {
            return new BluetoothConnection[0];
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Kind 4: the result of CalenderActivity's diary import (BackgroundJob kind 4, {0: code, 1:
     * message}): "0" shows the message in a dialog whose close sets the calendar up again
     * (TaggedDispatcher kind 11), anything else shows the error.
     */
    @Override
    public void onSuccess(Object value) {
        if (this.kind == 4) {
            CalenderActivity calenderActivity = (CalenderActivity) this.target;
            SparseArray imported = (SparseArray) value;
            calenderActivity.dialogs.showStatus("", false);
            if (AppUtils.getString(imported, 0).equalsIgnoreCase("0")) {
                calenderActivity.dialogs.showSuccessDialog(AppUtils.getString(imported, 1), new TaggedDispatcher(this, (byte) 11));
            } else {
                calenderActivity.dialogs.showError(AppUtils.getString(imported, 1));
            }
            return;
        }
        AutoReportsActivity activity = (AutoReportsActivity) this.target;
        SparseArray result = (SparseArray) value;
        activity.hostActivity.dialogs.showStatus("", false);
        String code = AppUtils.getString(result, 0);
        String message = AppUtils.getString(result, 1);
        if (code.equalsIgnoreCase("0")) {
            activity.hostActivity.dialogs.showSuccessDialog(message, new TypedDelegate2(this, (byte) 6));
        } else {
            activity.hostActivity.dialogs.showError(message);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.kind == 4) {
            CalenderActivity calenderActivity = (CalenderActivity) this.target;
            calenderActivity.dialogs.showStatus("", false);
            calenderActivity.dialogs.showError(error.getMessage());
            return;
        }
        AutoReportsActivity activity = (AutoReportsActivity) this.target;
        activity.hostActivity.dialogs.showStatus("", false);
        activity.hostActivity.dialogs.showError(error.getMessage());
    }

    /**
     * The close of the success dialog that TypedDispatcher shows (target is that dispatcher): kind
     * 10 reloads the branches from page 1, kind 24 (reset complete) reloads the settings page.
     */
    @Override
    public void onClose() {
        TypedDispatcher dispatcher = (TypedDispatcher) this.target;
        switch (this.kind) {
            case 10:
                ((BranchesFragment) dispatcher.target).loadPage(1);
                return;
            default:
                ((GeneralSettingsFragment) dispatcher.target).loadSettingsAsync();
        }
    }

    /**
     * Kind 14: the text that CodeMastersFragment's search dialog hands back ({0: code, 1: message,
     * 2: text}); "0" makes it the search and reloads from page 1, anything else shows the message.
     */
    @Override
    public void onResult(SparseArray result) {
        if (this.kind == 6) {
            // Kind 6: the daily Z reading's print answer (ActivityHolder2 kind 3) goes to the till
            // report's listener.
            ((ResultListener4) this.target).onResult(result);
            return;
        }
        CodeMastersFragment fragment = (CodeMastersFragment) this.target;
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            fragment.searchQuery = AppUtils.getString(result, 2);
            fragment.loadPage(1);
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (this.kind == 6) {
            ((ResultListener4) this.target).onFailure(error);
            return;
        }
        ((CodeMastersFragment) this.target).activity.dialogs.showError(error.getMessage());
    }
}
