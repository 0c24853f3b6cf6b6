package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.views.ui.ReportViewerActivity;

/**
 * A field of ReportViewerActivity's send dialog (ReportActionListener; kinds 0-1 the WhatsApp
 * number and message, 2-4 the e-mail's To, Subject and Message): opens the input dialog for it,
 * whose answer ReportFieldCallback puts into the field. Messages take several lines.
 */
public final class ReportFieldClickListener implements View.OnClickListener {
    public final ReportViewerActivity activity;
    public final NoImeEditText field;
    public final byte kind;

    public ReportFieldClickListener(ReportViewerActivity activity, NoImeEditText field, byte kind) {
        this.activity = activity;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.showInputDialog(activity, field, kind != 1 && kind != 4, new ReportFieldCallback(activity, field, kind));
        } catch (Exception e) {
            activity.dialogs.showError(e.getMessage());
        }
    }
}
