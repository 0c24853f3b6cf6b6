package unnamed;

import android.view.View;

/**
 * Click listener of a CardAdapter row button: print templates (type 24, TemplatesFragment); kinds 0 row, 1 edit, 2 delete. Like the adapter's other
 * row listeners (ClickHandler4, DelegatingClickListener, ViewClickListener), a tap hands the row
 * to the card listener the screen set as the adapter's tag, which must be set: a null tag throws.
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
        ((TypedDelegate) this.adapter.tag).getClass();
    }
}
