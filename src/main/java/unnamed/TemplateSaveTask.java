/*
 * After the value input closes with status "0", works out again which of the filter dialog's five
 * parameter rows to show. It first hides and re-enables all five rows. Then, for each index
 * extracted from the value, it shows that row and makes its field read-only when another filter's
 * field is bound to that slot. Any other status leaves the rows as they were, and a failure shows
 * its message.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * Takes the filter value typed in EditReportTemplateActivity's filter dialog (the input dialog has
 * already put it in the value field) and shows the parameter rows @1..@5 that the value names, as
 * showEditFilterDialog does when it opens: a row bound to another filter's field stays read-only.
 */
public final class TemplateSaveTask implements ResultListener4 {
    public final EditReportTemplateActivity activity;
    public final TextInputEditText valueField;
    public final TextInputEditText[] paramFields;
    public final TextInputLayout[] paramRows;
    public final JSONObject filter;

    public TemplateSaveTask(EditReportTemplateActivity activity, TextInputEditText valueField,
                            TextInputEditText param1, TextInputEditText param2, TextInputEditText param3,
                            TextInputEditText param4, TextInputEditText param5, TextInputLayout row1,
                            JSONObject filter, TextInputLayout row2, TextInputLayout row3,
                            TextInputLayout row4, TextInputLayout row5) {
        this.activity = activity;
        this.valueField = valueField;
        // Indexed 0 to 4 for parameters @1 to @5, so parameter p is at p - 1; paramRows is built
        // the same way.
        this.paramFields = new TextInputEditText[]{param1, param2, param3, param4, param5};
        this.paramRows = new TextInputLayout[]{row1, row2, row3, row4, row5};
        this.filter = filter;
    }

    @Override
    public void onResult(SparseArray result) {
        // A status other than "0", for example "1", returns before any row is touched.
        if (!"0".equals(result.get(0))) {
            return;
        }
        String value = valueField.getText() == null ? "" : valueField.getText().toString();
        String field = JsonRecords.optStringIgnoreCase(filter, "field");
        String[] bound = {activity.filterField1, activity.filterField2, activity.filterField3,
                activity.filterField4, activity.filterField5};
        // Reset first, so rows named by an earlier value disappear when the new value no longer
        // names them.
        for (int i = 0; i < 5; i++) {
            paramRows[i].setVisibility(View.GONE);
            paramFields[i].setEnabled(true);
        }
        for (int p : EditReportTemplateActivity.extractIndexes(value)) {
            // Indexes outside 1 to 5 have no row and are skipped, which also keeps the array
            // access in range.
            if (p < 1 || p > 5) {
                continue;
            }
            paramRows[p - 1].setVisibility(View.VISIBLE);
            String other = bound[p - 1];
            // Example: value "@2" with filterField2 "QTY" and this filter's field "date" shows row
            // 2 read-only; an empty binding, or one equal to field ignoring case, leaves it
            // editable.
            if (other != null && !other.isEmpty() && !other.equalsIgnoreCase(field)) {
                paramFields[p - 1].setEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.hostActivity.dialogs.showError(error.getMessage());
    }
}
