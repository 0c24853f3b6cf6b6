package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONObject;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

/**
 * Tap on a row of the report-template editor's field lists: kind 0 a filter row
 * (ReportFieldListener) opens its edit-filter dialog, kind 1 a join row (DialogClickListener3 5)
 * its edit-join dialog, each with the row's JSON and the list that holds it.
 */
public final class EditFieldListener implements View.OnClickListener {
    public final EditReportTemplateActivity activity;
    public final JSONObject field;
    public final FlexboxLayout container;
    public final byte kind;

    public EditFieldListener(EditReportTemplateActivity activity, JSONObject field, FlexboxLayout container, byte kind) {
        this.activity = activity;
        this.field = field;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.showEditFilterDialog(field, container);
        } else {
            activity.showEditJoinDialog(field, container);
        }
    }
}
