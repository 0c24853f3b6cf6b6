package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

/**
 * TemplatesFragment's add button (kind 6): a dialog with the two ways to add a template, its
 * buttons being TemplatesClickListener 0 (import a text file picked in the system file picker) and
 * 1 (a new, empty template).
 */
public final class AddClickListener implements View.OnClickListener {

    public final TemplatesFragment fragment;
    public final byte kind;

    public AddClickListener(TemplatesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TemplatesFragment fragment = this.fragment;
        try {
            AppDialog dialog = new AppDialog(fragment.activity, 17);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 22));
            int[] hidden = {R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8};
            for (int id : hidden) {
                dialog.findViewById(id).setVisibility(View.GONE);
            }
            Button importFile = dialog.findViewById(R.id.btn1);
            Button empty = dialog.findViewById(R.id.btn2);
            importFile.setText(Html.fromHtml("Import File", Html.FROM_HTML_MODE_LEGACY));
            empty.setText(Html.fromHtml("New Template", Html.FROM_HTML_MODE_LEGACY));
            importFile.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
            empty.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.edit_50), null, null);
            importFile.setOnClickListener(new TemplatesClickListener(fragment, dialog, (byte) 0));
            empty.setOnClickListener(new TemplatesClickListener(fragment, dialog, (byte) 1));
            ((TextView) dialog.findViewById(R.id.title)).setText(Html.fromHtml("<b>New Template</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception ex) {
            fragment.activity.dialogs.showError(ex.getMessage());
        }
    }
}
