package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * Click listener of a CardAdapter row button: till pay-ins/pay-outs (type 16, TillStatsActivity, whose list observers, DispatchAdapter 9 and CallbackDispatcher4 17, set the tag); kinds 0 row, 1 print, 2 edit, 3 delete. As the adapter's
 * row listener ClickHandler4 does, a tap only checks that the screen set the adapter's tag (a null
 * tag throws): the app has no action for these rows and buttons, and the row's bind hides the
 * buttons (the action bar is not shown).
 */
public final class PayoutClickListener implements View.OnClickListener {
    public final byte kind;
    public final CardAdapter adapter;
    public final int position;

    public PayoutClickListener(CardAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter.tag);
    }
}
