package unnamed;

import android.hardware.usb.UsbDevice;
import android.util.SparseArray;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;

/**
 * The scale test's result on ScaleSettingsFragment (kind 15): with a ready result {0: "0", 1:
 * text} and a USB scale attached, the scale under test (type, vendor id, rate) is reported ready;
 * without a device the user is told the scale is not connected; any other result shows its text.
 */
public final class TaskResultConsumer implements SingleObserver<SparseArray<String>> {
    public final ScaleSettingsFragment fragment;
    public final UsbDevice device;
    public final String rate;
    public final String scaleType;
    public final String vendorId;
    public final byte kind;

    public TaskResultConsumer(ScaleSettingsFragment fragment, UsbDevice device, String rate, String scaleType,
                              String vendorId, byte kind) {
        this.fragment = fragment;
        this.device = device;
        this.rate = rate;
        this.scaleType = scaleType;
        this.vendorId = vendorId;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(SparseArray<String> result) {
        final DialogHost dialogs = this.fragment.appActivity.dialogs;
        dialogs.showStatus("", false);
        if (!AppUtils.getString(result, 0).equals("0")) {
            dialogs.showError(AppUtils.getString(result, 1));
        } else if (this.device == null) {
            dialogs.showError("The scale is not connected.");
        } else {
            dialogs.showSuccess("Scale <b>" + this.scaleType + "</b> (" + this.vendorId + ", " + this.rate + "): "
                    + AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.appActivity.dialogs.showStatus("", false);
        this.fragment.appActivity.dialogs.showError(e.getMessage());
    }
}
