package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The tender type dialog's code spinner (items "CA - Cash", "CR - Credit Card", ...): a chosen
 * code sets the form spinner (credit cards "CR" are the second form, every other code the first)
 * and, while the description is still empty, puts the code's name into it.
 */
public final class TenderSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Spinner codeSpinner;
    public final Spinner formSpinner;
    public final TextInputEditText descriptionField;

    public TenderSpinnerListener(Spinner codeSpinner, Spinner formSpinner, TextInputEditText descriptionField) {
        this.codeSpinner = codeSpinner;
        this.formSpinner = formSpinner;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = codeSpinner.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        String text = item.toString();
        int dash = text.indexOf(" - ");
        String code = dash < 0 ? text.trim() : text.substring(0, dash).trim();
        String name = dash < 0 ? "" : text.substring(dash + 3).trim();
        if (formSpinner.getCount() > 1) {
            formSpinner.setSelection(code.equals("CR") ? 1 : 0);
        }
        CharSequence description = descriptionField.getText();
        if (description == null || description.length() == 0) {
            descriptionField.setText(name);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No code chosen: the form and description stay as they are.
    }
}
