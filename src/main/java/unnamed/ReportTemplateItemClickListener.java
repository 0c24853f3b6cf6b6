/*
 * Turns a pick in a list dialog into an edit in EditReportTemplateActivity, with kind choosing the
 * branch. Kinds 0 to 3 read a field name at the clicked position. They open an order dialog, open
 * a filter dialog for a new equality filter, or add a chip to the columns or group container. Any
 * other kind reads a system table name and opens a join dialog. A valid pick dismisses dlg. A null
 * or empty name, or an exception inside the try, clears the header, shows a message through
 * activity.dialogs and leaves the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

// Handles a pick from a list dialog; `kind` selects which part of the template gets the picked item.
public final class ReportTemplateItemClickListener implements AdapterView.OnItemClickListener {
    public final EditReportTemplateActivity activity;
    /**
     * As the editor's pickers give it: 0 an order entry (Order By's picker), 1 a new filter, 2 a
     * column chip (the Columns picker), 3 a group chip (Group By's picker); any other value adds a
     * join on a system table.
     */
    public final byte kind;
    /**
     * Dismissed only after a pick is handled without error.
     */
    public final AppDialog dlg;
    public ReportTemplateItemClickListener(EditReportTemplateActivity activity, AppDialog dialog, byte kind) {
        this.activity = activity;
        this.kind = kind;
        this.dlg = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        final byte kind = this.kind;
        final Dialog dlg = this.dlg;
        final EditReportTemplateActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                // This lookup sits outside the try, so a position past the end of fieldNames
                // throws IndexOutOfBoundsException out of onItemClick; every branch does the same.
                String field = activity.fieldNames.get(position);
                // An exception's message is shown as it is, and getMessage may return null.
                try { if (field != null && !field.isEmpty()) { activity.showEditOrderDialog(activity.orderContainer, field); dlg.dismiss(); }
                    else { activity.dialogs.setHeader("", false); activity.dialogs.showMessage("This record is not valid."); } } catch (Exception e) { activity.dialogs.setHeader("", false); activity.dialogs.showMessage(e.getMessage()); }
            } return;
            case 1: {
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                String field = activity.fieldNames.get(position);
                try { if (field != null && !field.isEmpty()) {
                    // Picking "amount" yields {"type":"=","field":"amount","value":""}, which
                    // showEditFilterDialog receives to edit.
                    JSONObject filter = new JSONObject(); filter.put("type", "="); filter.put("field", field); filter.put("value", "");
                    activity.showEditFilterDialog(filter, activity.filtersContainer); dlg.dismiss(); }
                    else { activity.dialogs.setHeader("", false); activity.dialogs.showMessage("This record is not valid."); } } catch (Exception e) { activity.dialogs.setHeader("", false); activity.dialogs.showMessage(e.getMessage()); }
            } return;
            case 2: {
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                String field = activity.fieldNames.get(position);
                // Columns and Group By both use addFieldChip; only the target container differs.
                try { if (field != null && !field.isEmpty()) { activity.addFieldChip(activity.columnsContainer, field); dlg.dismiss(); }
                    else { activity.dialogs.setHeader("", false); activity.dialogs.showMessage("This record is not valid."); } } catch (Exception e) { activity.dialogs.setHeader("", false); activity.dialogs.showMessage(e.getMessage()); }
            } return;
            case 3: {
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                String field = activity.fieldNames.get(position);
                try { if (field != null && !field.isEmpty()) { activity.addFieldChip(activity.groupContainer, field); dlg.dismiss(); }
                    else { activity.dialogs.setHeader("", false); activity.dialogs.showMessage("This record is not valid."); } } catch (Exception e) { activity.dialogs.setHeader("", false); activity.dialogs.showMessage(e.getMessage()); }
            } return;
            default: {
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                String table = activity.systemTables.get(position);
                try {
                    if (table != null && !table.isEmpty()) {
                        // The current joins are counted from the container's children to name the
                        // next prefix: with two joins present, the new join gets T3.
                        JSONArray joins = EditReportTemplateActivity.readJsonChildren(activity.joinsContainer);
                        JSONObject join = new JSONObject();
                        // A new join starts as LEFT with an empty on clause, to be completed in
                        // showEditJoinDialog.
                        join.put("type", "LEFT"); join.put("table", table);
                        join.put("table_prefix", "T" + (joins.length() + 1)); join.put("on", "");
                        activity.showEditJoinDialog(join, activity.joinsContainer); dlg.dismiss();
                    } else { activity.dialogs.setHeader("", false); activity.dialogs.showMessage("This record is not valid."); }
                } catch (Exception e) { activity.dialogs.setHeader("", false); activity.dialogs.showMessage(e.getMessage()); }
            } return;
        }
    }
}
