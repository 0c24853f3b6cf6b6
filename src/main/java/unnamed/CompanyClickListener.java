package unnamed;

import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.ui.BranchesFragment;

/**
 * Click listener of a CardAdapter row button: stores (type 3, BranchesFragment, whose page load,
 * ActivityHolder 4, sets the tag); kinds 0 edit (the page opens the store's screen), 1 print (the
 * page's print dialog for the store).
 */
public final class CompanyClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public CompanyClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TaskHandler tracker = (TaskHandler) Objects.requireNonNull(this.adapter.tag);
        BranchesFragment fragment = (BranchesFragment) ((ActivityHolder) tracker.secondary).activity;
        Branch branch = (Branch) this.adapter.items.get(this.position);
        if (this.kind == 0) {
            fragment.openStore(branch);
        } else {
            fragment.showPrintDialog(branch);
        }
    }
}
