package unnamed;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * The report template editor's order-by dialog, OK button: the field's chip in the order-by
 * container becomes "field ASC" or "field DESC" (the direction chosen in the spinner); a field
 * without a chip gets a new one. The dialog closes.
 */
public final class MileageSaveListener implements View.OnClickListener {
    public final EditReportTemplateActivity activity;
    public final String field;
    public final Spinner typeSpinner;
    public final FlexboxLayout parent;
    public final AppDialog dialog;

    public MileageSaveListener(EditReportTemplateActivity activity, String field, Spinner typeSpinner,
                               FlexboxLayout parent, AppDialog dialog) {
        this.activity = activity;
        this.field = field;
        this.typeSpinner = typeSpinner;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            String direction = AppUtils.normalize(typeSpinner.getSelectedItem().toString());
            String text = field.trim() + " " + direction;
            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView chipText = parent.getChildAt(i).findViewById(R.id.txtField);
                String[] parts = chipText.getText().toString().trim().split(" ");
                if (parts[0].equals(field.trim())) {
                    chipText.setText(text);
                    dialog.dismiss();
                    return;
                }
            }
            activity.addFieldChip(parent, text);
            dialog.dismiss();
        } catch (Exception e) {
            activity.dialogs.showMessage(e.getMessage());
        }
    }
}
