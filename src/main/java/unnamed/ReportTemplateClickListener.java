/*
 * Serves many buttons of the report template editor through a single listener class, choosing what
 * to do from the byte action code fixed at construction. Some codes open the activity's pickers
 * for joins, grouping, tables, columns or ordering, and several codes share one picker. Four codes
 * open a yes/no dialog that asks before clearing group by, order by, joins or columns. Three codes
 * open an input dialog for the code, name or description field. One code cancels the host screen,
 * and one validates the form and saves it as a ReportTemplate.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class ReportTemplateClickListener implements View.OnClickListener {
    /**
     * Each value from 0 to 23 has its own branch; any other value, including a negative byte,
     * falls to the default branch and opens the join picker.
     */
    public final byte action;
    public final EditReportTemplateActivity activity;

    public ReportTemplateClickListener(EditReportTemplateActivity activity, byte id) {
        this.action = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        byte actionType = this.action;
        EditReportTemplateActivity act = this.activity;

        // Grouping of codes: 0, 23 and default open the join picker; 1, 2, 3 and 16 the group
        // picker; 10 to 12 the table picker; 14, 15 and 19 the column picker; 20 to 22 the order
        // picker; 4, 8, 9 and 13 a clear confirmation; 5 to 7 an input dialog; 17 cancel; 18 save.
        switch (actionType) {
            case 0:
                int DEFAULT_KIND1 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showJoinFieldPicker();
                return;

            case 1:
                int DEFAULT_KIND2 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showGroupFieldPicker();
                return;

            case 2:
                int DEFAULT_KIND3 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showGroupFieldPicker();
                return;

            case 3:
                int DEFAULT_KIND4 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showGroupFieldPicker();
                return;

            case 4:
                int DEFAULT_KIND5 = EditReportTemplateActivity.DEFAULT_KIND;
                // Confirmation for clearing Group By, built on the dialog_query layout. The No and
                // close buttons each get a DismissClickListener with their own code. Yes passes
                // the activity and dialog to ClearConfirmListener with code 3, which the Order By,
                // Joins and Columns dialogs replace with 2, 0 and 1.
                final AppDialog dialog = new AppDialog(act.host, 17);
                dialog.setContentView(R.layout.dialog_query);

                final TextView titleView = dialog.findViewById(R.id.title);
                final TextView messageView = dialog.findViewById(R.id.message);
                ImageButton closeBtn = dialog.findViewById(R.id.btnClose);
                Button yesButton = dialog.findViewById(R.id.btnYes);
                Button noButton = dialog.findViewById(R.id.btnNo);
                noButton.setOnClickListener(new DismissClickListener(dialog, (byte) 1));
                closeBtn.setOnClickListener(new DismissClickListener(dialog, (byte) 0));

                yesButton.setOnClickListener(new ClearConfirmListener(act, dialog, (byte) 3));

                noButton.setText(act.getString(R.string.no));
                yesButton.setText(act.getString(R.string.yes));
                AppDialog dialog2 = AppUtils.currentDialog;
                // The message view shows whatever applyTitle returns; the title text and the title
                // view are passed to it alongside the question.
                messageView.setText(ErrorLogger.applyTitle("Clear Group By", 0, titleView, "Are you sure you want to clear all Group By?", 0));
                // Shown only after every button has its listener and label, so a tap can't reach
                // an unset handler.
                dialog.show();
                return;

            case 5:
                int DEFAULT_KIND6 = EditReportTemplateActivity.DEFAULT_KIND;
                // A disabled code field ignores the click. Any exception while opening the input
                // dialog is shown to the user as an error and not thrown out of onClick.
                try {
                    if (act.codeInput.isEnabled()) {
                        // The code and name dialogs pass true as the third argument while the
                        // description dialog passes false; each dialog gets a different callback
                        // object and code.
                        AppUtils.showInputDialog(act.host, act.codeInput, true, new CallbackDispatcher(act, (byte) 19));
                        return;
                    }
                    return;
                } catch (Exception ex) {
                    act.host.dialogs.showError(ex.getMessage());
                    return;
                }

            case 6:
                int DEFAULT_KIND7 = EditReportTemplateActivity.DEFAULT_KIND;
                try {
                    if (act.nameInput.isEnabled()) {
                        AppUtils.showInputDialog(act.host, act.nameInput, true, new AgentDbHandler(act, (byte) 22));
                        return;
                    }
                    return;
                } catch (Exception ex2) {
                    act.host.dialogs.showError(ex2.getMessage());
                    return;
                }

            case 7:
                int DEFAULT_KIND8 = EditReportTemplateActivity.DEFAULT_KIND;
                try {
                    if (act.descriptionInput.isEnabled()) {
                        AppUtils.showInputDialog(act.host, act.descriptionInput, false, new MultiTypeHandler((Object) act, (byte) 20));
                        return;
                    }
                    return;
                } catch (Exception ex3) {
                    act.host.dialogs.showError(ex3.getMessage());
                    return;
                }

            case 8:
                int DEFAULT_KIND10 = EditReportTemplateActivity.DEFAULT_KIND;
                // Order By confirmation: same layout and flow as the Group By one, but No and
                // close use DialogDismissListener2 with codes 26 and 25, and Yes uses
                // ClearConfirmListener code 2.
                final AppDialog dialog_order = new AppDialog(act.host, 17);
                dialog_order.setContentView(R.layout.dialog_query);

                final TextView titleView_order = dialog_order.findViewById(R.id.title);
                final TextView messageView_order = dialog_order.findViewById(R.id.message);
                ImageButton closeBtn_order = dialog_order.findViewById(R.id.btnClose);
                Button yesButton_order = dialog_order.findViewById(R.id.btnYes);
                Button noButton_order = dialog_order.findViewById(R.id.btnNo);
                noButton_order.setOnClickListener(new DialogDismissListener2(dialog_order, (byte) 26));
                closeBtn_order.setOnClickListener(new DialogDismissListener2(dialog_order, (byte) 25));

                yesButton_order.setOnClickListener(new ClearConfirmListener(act, dialog_order, (byte) 2));

                noButton_order.setText(act.getString(R.string.no));
                yesButton_order.setText(act.getString(R.string.yes));
                AppDialog dialog3 = AppUtils.currentDialog;
                messageView_order.setText(ErrorLogger.applyTitle("Clear Order By", 0, titleView_order, "Are you sure you want to clear all Order By?", 0));
                dialog_order.show();
                return;

            case 9:
                int DEFAULT_KIND11 = EditReportTemplateActivity.DEFAULT_KIND;
                // Joins confirmation: No and close use DialogDismissListener2 codes 21 and 20, and
                // Yes uses ClearConfirmListener code 0.
                final AppDialog dialog_join_del = new AppDialog(act.host, 17);
                dialog_join_del.setContentView(R.layout.dialog_query);

                final TextView titleView_join_del = dialog_join_del.findViewById(R.id.title);
                final TextView messageView_join_del = dialog_join_del.findViewById(R.id.message);
                ImageButton closeBtn_join_del = dialog_join_del.findViewById(R.id.btnClose);
                Button yesButton_join_del = dialog_join_del.findViewById(R.id.btnYes);
                Button noButton_join_del = dialog_join_del.findViewById(R.id.btnNo);
                noButton_join_del.setOnClickListener(new DialogDismissListener2(dialog_join_del, (byte) 21));
                closeBtn_join_del.setOnClickListener(new DialogDismissListener2(dialog_join_del, (byte) 20));

                yesButton_join_del.setOnClickListener(new ClearConfirmListener(act, dialog_join_del, (byte) 0));

                noButton_join_del.setText(act.getString(R.string.no));
                yesButton_join_del.setText(act.getString(R.string.yes));
                AppDialog dialog4 = AppUtils.currentDialog;
                messageView_join_del.setText(ErrorLogger.applyTitle("Clear Joins", 0, titleView_join_del, "Are you sure you want to clear all joins?", 0));
                dialog_join_del.show();
                return;

            case 10:
                int DEFAULT_KIND12 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showTablePicker();
                return;

            case 11:
                int DEFAULT_KIND13 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showTablePicker();
                return;

            case 12:
                int DEFAULT_KIND14 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showTablePicker();
                return;

            case 13:
                int DEFAULT_KIND15 = EditReportTemplateActivity.DEFAULT_KIND;
                // Columns confirmation: No and close use DialogDismissListener2 codes 23 and 22,
                // and Yes uses ClearConfirmListener code 1.
                final AppDialog dialog_col = new AppDialog(act.host, 17);
                dialog_col.setContentView(R.layout.dialog_query);

                final TextView titleView_col = dialog_col.findViewById(R.id.title);
                final TextView messageView_col = dialog_col.findViewById(R.id.message);
                ImageButton closeBtn_col = dialog_col.findViewById(R.id.btnClose);
                Button yesButton_col = dialog_col.findViewById(R.id.btnYes);
                Button noButton_col = dialog_col.findViewById(R.id.btnNo);
                noButton_col.setOnClickListener(new DialogDismissListener2(dialog_col, (byte) 23));
                closeBtn_col.setOnClickListener(new DialogDismissListener2(dialog_col, (byte) 22));

                yesButton_col.setOnClickListener(new ClearConfirmListener(act, dialog_col, (byte) 1));

                noButton_col.setText(act.getString(R.string.no));
                yesButton_col.setText(act.getString(R.string.yes));
                AppDialog dialog5 = AppUtils.currentDialog;
                messageView_col.setText(ErrorLogger.applyTitle("Clear Columns", 0, titleView_col, "Are you sure you want to clear all Columns?", 0));
                dialog_col.show();
                return;

            case 14:
                int DEFAULT_KIND16 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showColumnPicker();
                return;

            case 15:
                int DEFAULT_KIND17 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showColumnPicker();
                return;

            case 16:
                int DEFAULT_KIND21 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showGroupFieldPicker();
                return;

            case 17:
                int DEFAULT_KIND22 = EditReportTemplateActivity.DEFAULT_KIND;
                AppUtils.cancel(act.host);
                return;

            case 18:
                int DEFAULT_KIND23 = EditReportTemplateActivity.DEFAULT_KIND;
                // A template is created when none exists, so the same branch saves both a new
                // template and an edited one.
                ReportTemplate saveTemplate = act.template;
                if (saveTemplate == null) {
                    act.template = new ReportTemplate();
                    saveTemplate = act.template;
                }
                // id and title come from the global client's street and suburb fields. summary,
                // body and extra3 get the fixed values MOBILE, GRID and N. The five filter fields
                // and five parameter defaults fill extra4 to extra13 in order.
                saveTemplate.id = AppGlobals.client.street;
                saveTemplate.title = AppGlobals.client.suburb;
                saveTemplate.summary = "MOBILE";
                saveTemplate.body = "GRID";
                saveTemplate.extra3 = "N";
                saveTemplate.extra4 = act.filterField1;
                saveTemplate.extra5 = act.filterField2;
                saveTemplate.extra6 = act.filterField3;
                saveTemplate.extra7 = act.filterField4;
                saveTemplate.extra8 = act.filterField5;
                saveTemplate.extra9 = act.param1Default;
                saveTemplate.extra10 = act.param2Default;
                saveTemplate.extra11 = act.param3Default;
                saveTemplate.extra12 = act.param4Default;
                saveTemplate.extra13 = act.param5Default;
                // The checks run in order (code, name, database, base table), and the first empty
                // one shows an error and stops. Fields are written before their check, so a failed
                // save still leaves the values read so far on act.template.
                saveTemplate.url = act.codeInput.getText().toString();

                if (act.template.url.isEmpty()) {
                    act.dialogs.showError("Please enter a template code.");
                    return;
                }

                act.template.source = act.nameInput.getText().toString();

                if (act.template.source.isEmpty()) {
                    act.dialogs.showError("Please enter a template name.");
                    return;
                }

                act.template.imageUrl = act.descriptionInput.getText().toString();
                act.template.category = act.databaseSpinner.getSelectedItem().toString();

                if (act.template.category.isEmpty()) {
                    act.dialogs.showError("Please select a database for the template.");
                    return;
                }

                act.template.thumbnailUrl = act.baseTableSpinner.getSelectedItem().toString();

                if (act.template.thumbnailUrl.isEmpty()) {
                    act.dialogs.showError("Please select a base table for the template.");
                    return;
                }

                // Columns, group and order are read as child texts of their containers, while
                // filters and joins are read as JSON and stored as their string form.
                act.template.videoUrl = EditReportTemplateActivity.readChildTexts(act.columnsContainer);
                act.template.contact = EditReportTemplateActivity.readChildTexts(act.groupContainer);
                act.template.email = EditReportTemplateActivity.readChildTexts(act.orderContainer);
                act.template.location = EditReportTemplateActivity.readJsonChildren(act.filtersContainer).toString();
                act.template.tags = EditReportTemplateActivity.readJsonChildren(act.joinsContainer).toString();

                // Only a successful save logs an audit entry of kind REPORT/UPDATE with the
                // template code in two slots, then shows a success dialog whose follow-up is a
                // TaggedDispatcher with code 18. A failed save only shows an error.
                if (act.displayPolicy.saveReportTemplate(act.template)) {
                    act.displayPolicy.logAudit(
                            act.template.id,
                            act.template.title,
                            "REPORT",
                            "UPDATE",
                            "",
                            act.template.url,
                            "",
                            "",
                            "",
                            act.template.url,
                            ""
                    );
                    act.dialogs.showSuccessDialog("Template saved.", new TaggedDispatcher(act, (byte) 18));
                    return;
                } else {
                    act.dialogs.showError("Couldn't save the template. Please try again.");
                    return;
                }

            case 19:
                int DEFAULT_KIND24 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showColumnPicker();
                return;

            case 20:
                int DEFAULT_KIND26 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showOrderFieldPicker();
                return;

            case 21:
                int DEFAULT_KIND27 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showOrderFieldPicker();
                return;

            case 22:
                int DEFAULT_KIND28 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showOrderFieldPicker();
                return;

            case 23:
                int DEFAULT_KIND29 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showJoinFieldPicker();
                return;

            default:
                int DEFAULT_KIND30 = EditReportTemplateActivity.DEFAULT_KIND;
                act.showJoinFieldPicker();
                return;
        }
    }
}
