/*
 * Handles clicks in a TenderTypesFragment, with the behaviour chosen by action. Actions 0 through
 * 3 load the page number held in the clicked view's tag. Action 4 builds a menu dialog whose only
 * visible buttons are "New Tender Type" and "Import Tender Types". Any other action opens a search
 * input dialog bound to the fragment's search field. Exceptions in the dialog paths are shown
 * through the activity's error dialog.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;

public final class TenderTypesClickListener implements View.OnClickListener {

    public final TenderTypesFragment fragment;
    public final byte action;

    public TenderTypesClickListener(TenderTypesFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The tag must be an Integer, or the cast throws ClassCastException. These page
                // actions have no try, so such an exception leaves onClick.
                fragment.loadPage((Integer) v.getTag());
                break;
            case 1:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 2:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 3:
                fragment.loadPage((Integer) v.getTag());
                break;
            case 4:
                try {
                    AppDialog d = new AppDialog(fragment.activity, 17);
                    // A generic button-menu layout is reused. Each of btn1 through btn12 is either
                    // shown or hidden below.
                    d.setContentView(R.layout.dlg_profile_tasks);
                    TextView title = (TextView) d.findViewById(R.id.title);
                    ImageButton btnClose = (ImageButton) d.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(
                            new DismissListener(
                                    d, (byte) 26));
                    Button btn1 = (Button) d.findViewById(R.id.btn1);
                    Button btn2 = (Button) d.findViewById(R.id.btn2);
                    Button btn3 = (Button) d.findViewById(R.id.btn3);
                    Button btn4 = (Button) d.findViewById(R.id.btn4);
                    // Only btn1 and btn2 are made visible. If any listed id is absent from the
                    // layout, findViewById returns null, and the resulting exception is caught and
                    // shown.
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);
                    // The menu's other buttons have no action here and are not shown.
                    for (int id : new int[]{R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
                        d.findViewById(id).setVisibility(View.GONE);
                    }
                    AppDialog activeDialog = AppUtils.currentDialog;
                    btn1.setText(Html.fromHtml("New Tender Type", Html.FROM_HTML_MODE_LEGACY));
                    btn2.setText(Html.fromHtml("Import Tender Types", Html.FROM_HTML_MODE_LEGACY));
                    btn1.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            AppUtils.loadDrawable(
                                    fragment.activity, R.drawable.open_link_50),
                            null,
                            null);
                    btn2.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            AppUtils.loadDrawable(
                                    fragment.activity, R.drawable.open_link_50),
                            null,
                            null);
                    // Each menu button gets a TenderMenuListener with the dialog as well, using 0
                    // for the new-type button and 1 for the import button.
                    btn1.setOnClickListener(
                            new TenderMenuListener(
                                    fragment, d, (byte) 0));
                    btn2.setOnClickListener(
                            new TenderMenuListener(
                                    fragment, d, (byte) 1));
                    // The title is set from HTML so that "Menu" renders in bold.
                    title.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    d.show();
                } catch (Exception e) {
                    fragment.activity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                try {
                    // The entered text is delivered to MultiCallbackAdapter action 8.
                    AppUtils.showInputDialog(
                            fragment.activity,
                            fragment.searchField,
                            true,
                            new MultiCallbackAdapter(fragment, (byte) 8));
                } catch (Exception e) {
                    fragment.activity.dialogs.showError(e.getMessage());
                }
        }
    }
}
