/*
 * Handles clicks in ReportTemplatesFragment, choosing the action by mode. Modes 0 to 3 load the
 * page whose number is stored as the clicked view's Integer tag. Mode 4 opens a menu dialog with
 * four report actions, and any other mode opens an input dialog for the fragment's search field.
 * Errors raised while building either dialog are shown as a message instead of propagating.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;

public final class ReportTemplatesClickListener implements View.OnClickListener {
    public final byte mode;
    public final ReportTemplatesFragment fragment;

    public ReportTemplatesClickListener(ReportTemplatesFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // The view's tag must be an Integer; any other tag makes this cast throw, and no
                // catch surrounds it.
                this.fragment.loadPage((Integer) view.getTag());
                return;
            case 1:
                this.fragment.loadPage((Integer) view.getTag());
                return;
            case 2:
                this.fragment.loadPage((Integer) view.getTag());
                return;
            case 3:
                this.fragment.loadPage((Integer) view.getTag());
                return;
            case 4:
                try {
                    // A new dialog is built on every click; if the layout lacks one of the ids
                    // looked up below, the resulting exception reaches the catch and is shown as a
                    // message.
                    final AppDialog dlg = new AppDialog(this.fragment.hostActivity, 17);
                    dlg.setContentView(R.layout.dlg_profile_tasks);
                    TextView titleTv = dlg.findViewById(R.id.title);
                    final ImageButton btnClose = dlg.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(new DialogDismissListener2(dlg, (byte) 10));
                    final Button btn1 = dlg.findViewById(R.id.btn1);
                    final Button btn2 = dlg.findViewById(R.id.btn2);
                    final Button btn3 = dlg.findViewById(R.id.btn3);
                    final Button btn4 = dlg.findViewById(R.id.btn4);
                    // All four buttons are made visible explicitly, whatever their visibility in
                    // the layout.
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    btn4.setVisibility(View.VISIBLE);
                    final AppDialog current = AppUtils.currentDialog;
                    btn1.setText(Html.fromHtml("New Report", 0));
                    btn2.setText(Html.fromHtml("Import Reports", 0));
                    btn3.setText(Html.fromHtml("Fix System Report", 0));
                    btn4.setText(Html.fromHtml("Auto Report", 0));
                    // Every button shows the same open_link_50 drawable above its text.
                    btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.hostActivity, R.drawable.open_link_50), null, null);
                    btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.hostActivity, R.drawable.open_link_50), null, null);
                    btn3.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.hostActivity, R.drawable.open_link_50), null, null);
                    btn4.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.hostActivity, R.drawable.open_link_50), null, null);
                    // Each menu listener gets the fragment and this dialog; the Auto Report button
                    // uses selector 0, and the other three use 1 to 3 in button order.
                    btn1.setOnClickListener(new ReportMenuClickListener(fragment, dlg, (byte) 1));
                    btn2.setOnClickListener(new ReportMenuClickListener(fragment, dlg, (byte) 2));
                    btn3.setOnClickListener(new ReportMenuClickListener(fragment, dlg, (byte) 3));
                    btn4.setOnClickListener(new ReportMenuClickListener(fragment, dlg, (byte) 0));
                    titleTv.setText(Html.fromHtml("<b>Menu</b>", 0));
                    dlg.show();
                } catch (Exception e) {
                    // The exception message goes to the host activity's dialog helper rather than
                    // being thrown back to the click dispatcher.
                    this.fragment.hostActivity.dialogs.showMessage(e.getMessage());
                }
                return;
            default:
                try {
                    // Passes the host activity, the fragment's searchInput, true and a
                    // MultiCallbackHandler2 bound to the fragment to showInputDialog.
                    AppUtils.showInputDialog(this.fragment.hostActivity, this.fragment.searchInput, true, new MultiCallbackHandler2(fragment, (byte) 14));
                } catch (Exception e2) {
                    this.fragment.hostActivity.dialogs.showMessage(e2.getMessage());
                }
        }
    }
}
