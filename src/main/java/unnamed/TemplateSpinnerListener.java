/*
 * A selection listener for the report template editor: type 0 reloads the table lists for a chosen
 * database, and any other type reloads the available fields.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class TemplateSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final byte type;
    public final EditReportTemplateActivity activity;

    public TemplateSpinnerListener(EditReportTemplateActivity editReportTemplateActivity, byte b) {
        this.type = b;
        this.activity = editReportTemplateActivity;
    }

    private void onSelectionA(AdapterView adapterView, View view, int i, long j) {
        try {
            // The selected item's text is the database name, and its table list replaces the
            // activity's systemTables before any adapter is built.
            this.activity.systemTables = EditReportTemplateActivity.tablesForDatabase(adapterView.getItemAtPosition(i).toString());
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity.context, android.R.layout.simple_list_item_1, this.activity.systemTables);
            this.activity.tablesList.setAdapter(arrayAdapter);
            // Both views share one adapter over the same list, so they always show the same
            // tables.
            this.activity.baseTableSpinner.setAdapter(arrayAdapter);
            try {
                ReportTemplate template = this.activity.template;
                if (template != null) {
                    // Restores the template's stored base table, held in thumbnailUrl; a failure
                    // here is dropped and the new adapters stay in place.
                    this.activity.baseTableSpinner.setSelection(this.activity.systemTables.indexOf(template.thumbnailUrl));
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Exception e2) {
            Log.e("TemplateSpinnerListener", "Failed to load tables for selected database", e2);
            // On failure both views get an empty list, so no tables from a previous database stay
            // on screen.
            this.activity.systemTables = new ArrayList();
            ArrayAdapter emptyAdapter = new ArrayAdapter(this.activity.context, android.R.layout.simple_list_item_1, this.activity.systemTables);
            this.activity.tablesList.setAdapter(emptyAdapter);
            this.activity.baseTableSpinner.setAdapter(emptyAdapter);
        }
    }

    private void onSelectionB(AdapterView adapterView, View view, int i, long j) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0:
                onSelectionA(adapterView, view, i, j);
                return;
            default:
                // Non-zero types ignore the position and ask the activity to reload its fields.
                this.activity.loadAvailableFields();
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection leaves both lists as they are.
        byte b = this.type;
    }
}
