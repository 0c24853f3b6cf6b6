package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a CardAdapter row button: companies (type 3, BranchesFragment); kinds 0 edit, 1 print. Like the adapter's other
 * row listeners (ClickHandler4, DelegatingClickListener, ViewClickListener), a tap hands the row
 * to the card listener the screen set as the adapter's tag, which must be set: a null tag throws.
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
        Objects.requireNonNull(this.adapter.tag);
    }
}
