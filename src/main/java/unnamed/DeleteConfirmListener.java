/*
 * Asks the user to confirm deleting a filter or a join in the report template editor. A click
 * builds an AppDialog from the dialog_query layout. Close and No get dismiss listeners, and Yes
 * gets a RemoveViewListener that receives the stored view and the dialog. Action 0 builds the
 * filter prompt and any other action builds the join prompt. The two branches differ only in their
 * texts and action codes.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final EditReportTemplateActivity activity;
    public final byte action;
    /**
     * The view handed to RemoveViewListener when Yes is pressed, which may differ from the view
     * passed to onClick.
     */
    public final View view;
    public DeleteConfirmListener(EditReportTemplateActivity editReportTemplateActivity, View view, byte action) {
        this.action = action;
        this.activity = editReportTemplateActivity;
        this.view = view;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action){
            case 0:
                int i2 = EditReportTemplateActivity.DEFAULT_KIND;
                AppDialog aD = new AppDialog(this.activity.context, 17);
                aD.setContentView(R.layout.dialog_query);
                TextView tv2 = (TextView) aD.findViewById(R.id.title);
                TextView tv = (TextView) aD.findViewById(R.id.message);
                ((ImageButton) aD.findViewById(R.id.btnClose)).setOnClickListener(new DismissClickListener(aD, (byte) 8));
                Button btn = (Button) aD.findViewById(R.id.btnYes);
                Button btn1 = (Button) aD.findViewById(R.id.btnNo);
                btn1.setOnClickListener(new DismissClickListener(aD, (byte) 9));
                // Yes carries RemoveViewListener action 1 here and action 0 in the join branch.
                // The dismiss codes here are 8 and 9, against 5 and 6 there.
                btn.setOnClickListener(new RemoveViewListener(this.activity, this.view, aD, (byte) 1));
                btn1.setText(this.activity.getString(R.string.no));
                btn.setText(this.activity.getString(R.string.yes));
                // applyTitle gets the title TextView and both strings. Its result becomes the
                // message text.
                tv.setText(ErrorLogger.applyTitle("Delete Filter", 0, tv2, "Are you sure you want to delete Filter?", 0));

                aD.show();
                break;
            default:
                int i = EditReportTemplateActivity.DEFAULT_KIND;
                AppDialog aD1 = new AppDialog(this.activity.context, 17);
                aD1.setContentView(R.layout.dialog_query);
                TextView tv3 = (TextView) aD1.findViewById(R.id.title);
                TextView tv4 = (TextView) aD1.findViewById(R.id.message);
                ((ImageButton) aD1.findViewById(R.id.btnClose)).setOnClickListener(new DismissClickListener(aD1, (byte) 5));
                Button btn3 = (Button) aD1.findViewById(R.id.btnYes);
                Button btn2 = (Button) aD1.findViewById(R.id.btnNo);
                btn2.setOnClickListener(new DismissClickListener(aD1, (byte) 6));
                // Besides the texts, the join branch differs from the filter branch only in these
                // action codes.
                btn3.setOnClickListener(new RemoveViewListener(this.activity, this.view, aD1, (byte) 0));
                btn2.setText(this.activity.getString(R.string.no));
                btn3.setText(this.activity.getString(R.string.yes));
                tv4.setText(ErrorLogger.applyTitle("Delete Join", 0, tv3, "Are you sure you want to delete Join?", 0));

                aD1.show();
                break;
        }
    }
}
