package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

/**
 * A field of the till report's send forms on AuthActivity (ReportActionListener2; kinds 1-3 the
 * e-mail's To, Subject and Message, 4-5 the WhatsApp number and message): opens the input dialog
 * for it, whose OK puts the answer into the field. Messages take several lines.
 */
public final class EditFieldClickListener implements View.OnClickListener {
    public final AuthActivity activity;
    public final NoImeEditText field;
    public final byte kind;

    public EditFieldClickListener(AuthActivity activity, NoImeEditText field, byte kind) {
        this.activity = activity;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            AppUtils.showInputDialog(activity.hostActivity, field, kind != 3 && kind != 5, null);
        } catch (Exception e) {
            activity.hostActivity.dialogs.showError(e.getMessage());
        }
    }
}
