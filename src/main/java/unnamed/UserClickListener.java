package unnamed;

import android.view.View;

/**
 * A user row of CardListAdapter (default view type): kind 0 the row itself (the list's tag picks
 * the user: UsersFragment's TaggedHolder or SelectUserActivity's handler), 1 its Edit button, 2 its
 * Reset Password button (both only on UsersFragment's editable list, whose tag is a TaggedHolder).
 */
public final class UserClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final int position;
    public final byte kind;

    public UserClickListener(CardListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((ItemSelectListener) adapter.tag).onItemClick(position);
                return;
            case 1:
                ((TaggedHolder) adapter.tag).onItemAction(position);
                return;
            default:
                ((TaggedHolder) adapter.tag).onItemCheck(position);
        }
    }
}
