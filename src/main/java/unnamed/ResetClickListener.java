package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a CardAdapter row button: mail triggers (type 13, MailJobsActivity, whose page load, ActivityHolder 13, sets the tag); kinds 0 primary, 1 reset. As the adapter's
 * row listener ClickHandler4 does, a tap only checks that the screen set the adapter's tag (a null
 * tag throws): the app has no action for these rows and buttons.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public ResetClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter.tag);
    }
}
