package unnamed;

import android.view.DragEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * The report template editor's drop zones for filters (kind 0), joins (kind 1) and order-by
 * (kind 2). A field dropped on filters starts a new "=" filter, a table dropped on joins starts a
 * LEFT join named after the joins already there (T1, T2, ...), and a field dropped on order-by
 * opens its ASC/DESC dialog, as picking them from the lists does.
 */
public final class DragListener implements View.OnDragListener {
    public final EditReportTemplateActivity activity;
    public final byte kind;

    public DragListener(EditReportTemplateActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        String value = event.getClipData().getItemAt(0).getText().toString();
        if (value.isEmpty()) {
            activity.dialogs.showMessage("This record is not valid.");
            return true;
        }
        try {
            switch (kind) {
                case 0: {
                    JSONObject filter = new JSONObject();
                    filter.put("type", "=");
                    filter.put("field", value);
                    filter.put("value", "");
                    activity.showEditFilterDialog(filter, activity.filtersContainer);
                    break;
                }
                case 1: {
                    JSONArray joins = EditReportTemplateActivity.readJsonChildren(activity.joinsContainer);
                    JSONObject join = new JSONObject();
                    join.put("type", "LEFT");
                    join.put("table", value);
                    join.put("table_prefix", "T" + (joins.length() + 1));
                    join.put("on", "");
                    activity.showEditJoinDialog(join, activity.joinsContainer);
                    break;
                }
                default:
                    activity.showEditOrderDialog(activity.orderContainer, value);
                    break;
            }
        } catch (Exception e) {
            activity.dialogs.showMessage(e.getMessage());
        }
        return true;
    }
}
