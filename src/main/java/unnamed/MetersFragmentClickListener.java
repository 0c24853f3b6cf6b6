/*
 * Handles clicks for several controls of a BlueLabelMetersFragment with one listener class,
 * picking the behaviour from an action code fixed at construction. Codes 0 to 3 all load the page
 * whose number is stored as the clicked view's tag. Code 4 opens a small menu dialog. Any other
 * code opens the fragment's search input dialog, whose result goes to a MultiTypeHandler with code
 * 9.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;

public final class MetersFragmentClickListener implements View.OnClickListener {
    /**
     * Set by the creator and never changed; it alone decides which branch of onClick runs.
     */
    public final byte actionType;
    public final BlueLabelMetersFragment fragment;

    public MetersFragmentClickListener(BlueLabelMetersFragment blueLabelMetersFragment, byte b) {
        this.actionType = b;
        this.fragment = blueLabelMetersFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            // Codes 0 to 3 behave identically, so the tag on each view, not the code, selects the
            // page.
            case 0:
                // The view's tag must hold an Integer; any other tag type fails the cast with a
                // ClassCastException, which this branch does not catch.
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
                    // A new dialog is built on every click, so repeated clicks create separate
                    // dialogs.
                    AppDialog appDialog = new AppDialog(this.fragment.activity, 17);
                    appDialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView textView = (TextView) appDialog.findViewById(R.id.title);
                    ((ImageButton) appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte) 4));
                    Button button = (Button) appDialog.findViewById(R.id.btn1);
                    Button button2 = (Button) appDialog.findViewById(R.id.btn2);
                    Button button3 = (Button) appDialog.findViewById(R.id.btn3);
                    Button button4 = (Button) appDialog.findViewById(R.id.btn4);
                    // Of the four layout buttons only the first is shown and given an action.
                    button.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.GONE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    button.setText(Html.fromHtml("Cancel Logs", Html.FROM_HTML_MODE_LEGACY));
                    button.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.activity, R.drawable.open_link_50), null, null);
                    // The button's action, code 6, receives both the fragment and this dialog.
                    button.setOnClickListener(new ButtonClickListener(this.fragment, appDialog, (byte) 6));
                    textView.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    appDialog.show();
                    return;
                } catch (Exception e) {
                    // Any failure while building the menu is shown to the user as the exception's
                    // message instead of being propagated.
                    this.fragment.activity.dialogs.showMessage(e.getMessage());
                    return;
                }
            default:
                try {
                    // Any failure opening the search dialog is shown as a message instead of being
                    // thrown.
                    AppUtils.showInputDialog(this.fragment.activity, this.fragment.searchInput, true, new MultiTypeHandler(this.fragment, (byte) 9));
                } catch (Exception e2) {
                    this.fragment.activity.dialogs.showMessage(e2.getMessage());
                }
                return;
        }
    }
}
