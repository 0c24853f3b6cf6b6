package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a CardAdapter row button: sync requests (type 28); kinds 0 row, 1 primary, 2 secondary. Like the adapter's other
 * row listeners (ClickHandler4, DelegatingClickListener, ViewClickListener), a tap hands the row
 * to the card listener the screen set as the adapter's tag, which must be set: a null tag throws.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public TaskClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter.tag);
    }
}
