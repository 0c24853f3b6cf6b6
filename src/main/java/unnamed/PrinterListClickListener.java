/*
 * Handles clicks in the printer list fragment, with an action byte that selects the behaviour.
 * Actions 0 to 3 all load the page whose number is stored as the clicked view's tag. Action 4
 * opens a menu dialog that shows only a New Device button, whose click goes to a
 * ButtonClickListener holding the fragment and the dialog. Any other action opens an input dialog
 * over the fragment's search field. Exceptions in both dialog paths are shown through the host
 * activity's error dialog instead of leaving the click handler.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;

public final class PrinterListClickListener implements View.OnClickListener {
    public final byte action;
    public final PrinterListFragment fragment;
    public PrinterListClickListener(PrinterListFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action){
            case 0:
                // Cases 0 to 3 behave the same way. The clicked view's tag must be an Integer, or
                // the cast throws ClassCastException.
                this.fragment.loadPage((Integer) view.getTag());
                break;
            case 1:
                this.fragment.loadPage((Integer) view.getTag());
                break;
            case 2:
                this.fragment.loadPage((Integer) view.getTag());
                break;
            case 3:
                this.fragment.loadPage((Integer) view.getTag());
                break;
            case 4:
                try {
                    final AppDialog aD = new AppDialog(this.fragment.hostActivity, 17);
                    aD.setContentView(R.layout.dlg_profile_tasks);
                    TextView textView = aD.findViewById(R.id.title);
                    ((ImageButton) aD.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(aD, (byte) 8));
                    final Button btn1 = aD.findViewById(R.id.btn1);
                    final Button btn2 = aD.findViewById(R.id.btn2);
                    final Button btn3 = aD.findViewById(R.id.btn3);
                    final Button btn4 = aD.findViewById(R.id.btn4);
                    // Only btn1 stays in the layout. btn2 to btn4 here, and btn5 to btn12 in the
                    // loop below, are set to GONE.
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);
                    // The menu's other buttons have no action here and are not shown.
                    for (int id : new int[]{R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
                        aD.findViewById(id).setVisibility(View.GONE);
                    }
                    AppDialog currentDialog = AppUtils.currentDialog;
                    btn1.setText(Html.fromHtml("New Device", Html.FROM_HTML_MODE_LEGACY));
                    btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.hostActivity, R.drawable.open_link_50), null, null);
                    // Action 22 with the fragment and this dialog is what New Device triggers.
                    btn1.setOnClickListener(new ButtonClickListener(this.fragment, aD, (byte) 22));
                    textView.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    aD.show();
                } catch (Exception e) {
                    this.fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                try {
                    // Any action outside 0 to 4 lands here, including negative byte values. It
                    // opens the input dialog bound to searchField, with an EventHandler of action
                    // 14 as the follow-up.
                    AppUtils.showInputDialog(this.fragment.hostActivity, this.fragment.searchField, true, new EventHandler(this.fragment,  (byte) 14));
                } catch (Exception e) {
                    this.fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
        }
    }
}
