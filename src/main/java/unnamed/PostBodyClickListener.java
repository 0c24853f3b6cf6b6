package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a CardAdapter row button: log entries (type 15, LogFileActivity, whose page load, ActivityHolder 11, sets the tag); kinds 0 row, 1 primary, 2 secondary. As the adapter's
 * row listener ClickHandler4 does, a tap only checks that the screen set the adapter's tag (a null
 * tag throws): the app has no action for these rows and buttons, so the buttons are not shown
 * (CardAdapter hides the row's action bar).
 */
public final class PostBodyClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public PostBodyClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter.tag);
    }
}
