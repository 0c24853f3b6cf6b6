package unnamed;

import android.view.View;

/**
 * Click listener of a CardAdapter row button: print templates (type 24, TemplatesFragment); kinds 0 row, 1 edit, 2 delete. As the adapter's
 * row listener ClickHandler4 does, a tap only checks that the screen set the adapter's tag (a null
 * tag throws): no screen has the row actions that these buttons would call yet.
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
