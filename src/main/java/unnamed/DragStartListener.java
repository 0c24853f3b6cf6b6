/*
 * Long-press handler that starts a drag-and-drop from a list in the report template activity,
 * carrying the item's text as plain-text ClipData. A listType of 0 drags an entry from
 * systemTables labelled "table". Any other value drags an entry from fieldNames labelled "field".
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class DragStartListener implements AdapterView.OnItemLongClickListener {
    public final EditReportTemplateActivity activity;
    public final byte listType;

    public DragStartListener(EditReportTemplateActivity activity, byte listType) {
        this.listType = listType;
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        switch (this.listType) {
            case 0:
                int kind = EditReportTemplateActivity.DEFAULT_KIND;
                // position indexes the activity's list directly, so that list must be in the same
                // order as the adapter. Returning true consumes the long click.
                ClipData dragData = ClipData.newPlainText("table", (CharSequence) this.activity.systemTables.get(position));
                view.startDragAndDrop(dragData, new View.DragShadowBuilder(view), null, 0);
                return true;
            default:
                int kind2 = EditReportTemplateActivity.DEFAULT_KIND;
                ClipData dragData2 = ClipData.newPlainText("field", (CharSequence) this.activity.fieldNames.get(position));
                view.startDragAndDrop(dragData2, new View.DragShadowBuilder(view), null, 0);
                return true;
        }
    }
}
