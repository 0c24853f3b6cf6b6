/*
 * Click handler for a report-template dialog. It builds a JSON filter from the chosen operator,
 * the field's name and the entered value, shows that filter as a new deletable and editable row in
 * the field container, and closes the dialog. Indexes found in the value link the field to up to
 * five parameter slots on the activity, each taking its default from a different input box. Any
 * exception shows a long toast, and the dialog is dismissed either way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class ReportFieldListener implements View.OnClickListener {
    public final TextInputEditText filterInput;
    public final JSONObject fieldJson;
    public final EditReportTemplateActivity activity;
    public final TextInputEditText valueInput;
    public final TextInputEditText sortInput;
    public final FlexboxLayout fieldContainer;
    public final Spinner operatorSpinner;
    public final TextInputEditText groupInput;
    public final TextInputEditText rangeInput;
    public final TextInputEditText limitInput;
    public final AppDialog dialog;

    // constructor
    public ReportFieldListener(EditReportTemplateActivity act, Spinner a, JSONObject fld, TextInputEditText v, TextInputEditText fi, TextInputEditText r, TextInputEditText g, TextInputEditText s, TextInputEditText limit, FlexboxLayout container, AppDialog dlg) {
        this.activity = act;
        this.operatorSpinner = a;
        this.fieldJson = fld;
        this.valueInput = v;
        this.filterInput = fi;
        this.rangeInput = r;
        this.groupInput = g;
        this.sortInput = s;
        this.limitInput = limit;
        this.fieldContainer = container;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        ReportFieldListener listener = this;
        EditReportTemplateActivity activity = listener.activity;
        Spinner operatorSpinner = listener.operatorSpinner;
        JSONObject fieldJson = listener.fieldJson;
        TextInputEditText valueInput = listener.valueInput;
        TextInputEditText filterInput = listener.filterInput;
        TextInputEditText rangeInput = listener.rangeInput;
        TextInputEditText groupInput = listener.groupInput;
        TextInputEditText sortInput = listener.sortInput;
        TextInputEditText limitInput = listener.limitInput;
        FlexboxLayout fieldContainer = listener.fieldContainer;

        int defaultKind = EditReportTemplateActivity.DEFAULT_KIND;

        try {
            // operator
            String operator = operatorSpinner.getSelectedItem().toString();
            // An empty spinner label falls back to "="; a null selected item throws and ends in
            // the toast.
            if (operator.isEmpty()) {
                operator = "=";
            }

            // A new object is built on each click, so every row owns its own filter, which its
            // edit listener receives.
            JSONObject newFilter = new JSONObject();
            newFilter.put("type", operator);
            newFilter.put("field", JsonRecords.optStringIgnoreCase(fieldJson, "field"));
            newFilter.put("value", valueInput.getText().toString());

            // read special variables in value
            ArrayList<Integer> kinds = EditReportTemplateActivity.extractIndexes(valueInput.getText().toString());
            // Each index picks a slot: 1 filter, 2 range, 3 group, 4 sort, 5 limit box. For
            // example, indexes [1, 4] set filterField1 with param1Default and filterField4 with
            // param4Default. A repeated index writes the same data again, and any other index is
            // ignored.
            for (int kind : kinds) {
                switch (kind) {
                    case 1:
                        String fieldX = JsonRecords.optStringIgnoreCase(fieldJson, "field");
                        activity.filterField1 = fieldX;
                        activity.param1Default = filterInput.getText().toString();
                        break;

                    case 2:
                        activity.filterField2 = JsonRecords.optStringIgnoreCase(fieldJson, "field");
                        activity.param2Default = rangeInput.getText().toString();
                        break;

                    case 3:
                        activity.filterField3 = JsonRecords.optStringIgnoreCase(fieldJson, "field");
                        activity.param3Default = groupInput.getText().toString();
                        break;

                    case 4:
                        activity.filterField4 = JsonRecords.optStringIgnoreCase(fieldJson, "field");
                        activity.param4Default = sortInput.getText().toString();
                        break;

                    case 5:
                        activity.filterField5 = JsonRecords.optStringIgnoreCase(fieldJson, "field");
                        activity.param5Default = limitInput.getText().toString();
                        break;

                    default:
                        // ignore other indexes
                        break;
                }
            }

            // inflate new UI field view
            LayoutInflater inflater = LayoutInflater.from(activity);
            // With attachToRoot false, the container only supplies layout params; the view is
            // attached by the addView call below.
            View newView = inflater.inflate(R.layout.report_field, fieldContainer, false);

            TextView fieldText = newView.findViewById(R.id.txtField);
            TextView btnDelete = newView.findViewById(R.id.btnDelete);

            // The row shows the filter's JSON text, so its type, field and value are visible as
            // stored.
            fieldText.setText(newFilter.toString());

            // delete handler
            btnDelete.setOnClickListener(new DeleteConfirmListener2(activity, fieldContainer, newView, (byte) 1));

            // edit handler
            fieldText.setOnClickListener(new EditFieldListener(activity, newFilter, fieldContainer, (byte) 0));

            // Added last, so a failure in any earlier step leaves the container unchanged.
            fieldContainer.addView(newView);

        } catch (Exception e) {
            // Slot fields already written to the activity stay set after a failure, because the
            // index loop runs before inflation.
            String msg = "Error: " + e.getMessage();
            Toast.makeText(activity.context, msg, Toast.LENGTH_LONG).show();
        }

        // Runs after both success and failure, so the dialog closes even when no row was added.
        dialog.dismiss();
    }
}
