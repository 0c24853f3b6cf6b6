package unnamed;

import java.util.List;

import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

/**
 * Row listener (CardAdapter.tag) of the triggers list (ActionRunnable 17, CardAdapter type 28,
 * kind 24): a row opens the trigger's actions dialog (run again / change status / delete), its
 * Edit button the change-status dialog and its Delete button deletes the trigger.
 */
public final class ItemClickAction implements ItemSelectListener {
    public final TriggersFragment fragment;
    public final List items;
    public final byte kind;

    public ItemClickAction(TriggersFragment fragment, List items, byte kind) {
        this.fragment = fragment;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        fragment.showActionsDialog((SyncRequest) items.get(position));
    }

    public void onItemEdit(int position) {
        fragment.showChangeStatusDialog((SyncRequest) items.get(position));
    }

    public void onItemDelete(int position) {
        fragment.deleteTrigger((SyncRequest) items.get(position));
    }
}
