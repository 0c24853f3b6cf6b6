package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

/**
 * The tender-types menu (TenderTypesClickListener): kind 0 "New Tender Type" opens the empty
 * tender dialog; kind 1 "Import Tender Types" downloads the company's system tenders in the
 * background (ImportTask2 kind 9) and hands the result to CallbackDispatcher4 kind 12, which
 * shows it and reloads the list.
 */
public final class TenderMenuListener implements View.OnClickListener {
    public final TenderTypesFragment fragment;
    public final AppDialog dialog;
    public final byte kind;

    public TenderMenuListener(TenderTypesFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            fragment.showEditDialog(null);
            return;
        }
        fragment.activity.dialogs.showStatus("Importing tender types...", true);
        Single.fromCallable(new ImportTask2(fragment, (byte) 9))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher4(fragment, (byte) 12));
    }
}
