package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;

import com.solrinix.genservicedesk.R;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

/**
 * Click listener of a CardAdapter row button: devices (printers, scales, pole displays; type 17,
 * PrinterListFragment, whose page load, ActivityHolder 22, sets the tag); kinds 0 primary (Edit),
 * 1 secondary (Delete), 2 tertiary (Test). Edit opens the page's device dialog on the row's device;
 * Delete removes the device from the stored peripherals and reloads the page; Test sends the test
 * slip over the device's connection with the page's printer helper (UserSaveTask's printer
 * connect, as the printer settings' test does) and shows the answer.
 */
public final class DeviceCardClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public DeviceCardClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ReceiptTextBuilder tracker = (ReceiptTextBuilder) Objects.requireNonNull(this.adapter.tag);
        PrinterListFragment fragment = (PrinterListFragment) ((ActivityHolder) tracker.elements).activity;
        PrinterConfig device = (PrinterConfig) this.adapter.items.get(this.position);
        switch (this.kind) {
            case 0:
                fragment.showEditDialog(device, null);
                return;
            case 1:
                if (!fragment.database.deleteDevice(device)) {
                    fragment.activity.dialogs.showError("Couldn't delete the device. Please try again.");
                }
                fragment.loadPage(fragment.currentPage);
                return;
            default: {
                Bitmap logo = BitmapFactory.decodeResource(fragment.activity.getResources(), R.drawable.power_logo);
                fragment.activity.dialogs.showStatus("Printing test slip...", true);
                Single.fromCallable(new UserSaveTask(device, fragment.printerService, logo, (byte) 13))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            fragment.activity.dialogs.showStatus("", false);
                            SparseArray answer = (SparseArray) result;
                            if (AppUtils.getString(answer, 0).equals("0")) {
                                fragment.activity.dialogs.showSuccess(AppUtils.getString(answer, 1));
                            } else {
                                fragment.activity.dialogs.showError(AppUtils.getString(answer, 1));
                            }
                        }, error -> {
                            fragment.activity.dialogs.showStatus("", false);
                            fragment.activity.dialogs.showError(((Throwable) error).getMessage());
                        });
            }
        }
    }
}
