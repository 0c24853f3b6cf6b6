package unnamed;

import android.view.View;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/**
 * Click listener of a CardAdapter row button: print templates (type 24, TemplatesFragment, whose
 * template load, ActionHandler 3, sets the tag, TypedDelegate 17); kinds 0 row, 1 edit, 2 delete.
 * The row shows the template's preview (SaveTask 1, shown by TypedDelegate 16); Delete removes the
 * template and the list reloads. The page has no dialog for editing a stored template, so the row's
 * Edit button is not shown (CardAdapter) and does the row's preview.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public ThemeClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TypedDelegate rows = (TypedDelegate) this.adapter.tag;
        TemplatesFragment fragment = (TemplatesFragment) ((ActionHandler) rows.secondary).target;
        FormItem item = (FormItem) this.adapter.items.get(this.position);
        if (this.kind == 2) {
            if (!fragment.templateStore.deletePrintTemplate(item.code)) {
                fragment.hostActivity.dialogs.showError("Couldn't delete the template. Please try again.");
            }
            fragment.loadTemplates();
            return;
        }
        fragment.hostActivity.dialogs.showStatus("Please wait...", true);
        Single.fromCallable(new SaveTask(item, (byte) 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TypedDelegate(rows, item, (byte) 16));
    }
}
