package unnamed;

import android.view.View;

/**
 * Click listener of a trigger card (CardAdapter type 28, TriggersFragment): kind 0 the row, 1 its
 * Edit button, 2 its Delete button; each goes to the list's ItemClickAction (the adapter's tag).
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
        ItemClickAction action = (ItemClickAction) this.adapter.tag;
        switch (this.kind) {
            case 0:
                action.onItemClick(this.position);
                break;
            case 1:
                action.onItemEdit(this.position);
                break;
            default:
                action.onItemDelete(this.position);
                break;
        }
    }
}
