package unnamed;

import android.view.View;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;

/**
 * Click listener of a CardAdapter row button: card devices (type 5, CardDevicesFragment, whose page
 * load (ActivityHolder 5) sets the tag); kinds 0 delete, 1 edit, 2 copy. Delete removes the row's
 * device (ActionTask 4; the result reloads the page as a save does, TypedDispatcher 13), edit opens
 * the page's dialog on it, copy opens a new device's dialog filled from it.
 */
public final class LicenseClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public LicenseClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DefaultTracker tracker = (DefaultTracker) Objects.requireNonNull(this.adapter.tag);
        CardDevicesFragment fragment = (CardDevicesFragment) ((ActivityHolder) tracker.handler).activity;
        CardDevice device = (CardDevice) this.adapter.items.get(this.position);
        switch (this.kind) {
            case 0:
                fragment.activity.dialogs.showStatus("Please wait...", true);
                Single.fromCallable(new ActionTask(tracker, device, (byte) 4)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new TypedDispatcher(fragment, (byte) 13));
                return;
            case 1:
                fragment.showEditDialog(device, null);
                return;
            default:
                fragment.showEditDialog(null, device);
        }
    }
}
