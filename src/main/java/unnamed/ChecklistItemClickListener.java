package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import za.co.melsania.genesissystems.views.ServerImportActivity;

/**
 * The import checklist's row listener (kind 0): the multiple-choice list has already toggled the
 * row, and its new state is copied into the screen's itemChecked at the same index.
 */
public final class ChecklistItemClickListener implements AdapterView.OnItemClickListener {
    public final ServerImportActivity activity;
    public final byte kind;

    public ChecklistItemClickListener(ServerImportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.itemChecked[position] = ((ListView) parent).isItemChecked(position);
    }
}
