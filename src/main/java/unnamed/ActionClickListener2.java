/*
 * Handles a click by branching on a byte action code fixed at construction. Codes 0 to 3 all ask
 * the fragment to load the page whose number is stored as the clicked view's tag. Code 4 opens a
 * centred menu dialog with a single import button. Any other code opens an input dialog on the
 * fragment's search field and passes the result to MultiCallbackHandler2 with code 7. Failures on
 * the dialog paths are shown through the host activity's error dialog.
 */
package unnamed;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.ParametersFragment;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ParametersFragment fragment;
    public final byte action;

    public ActionClickListener2(ParametersFragment parametersFragment, byte action) {
        this.action = action;
        fragment = parametersFragment;
    }

    @Override
    public void onClick(View view) {
        AppDialog ad;
        TextView tvTitle;
        ImageButton btnClose;
        Button btn1, btn2, btn3, btn4;

        switch (action) {
            case 0:
                // The view's tag must be an Integer, because any other tag type makes the cast
                // throw ClassCastException, and these page-loading cases have no try block to
                // catch it.
                fragment.loadPage((Integer) view.getTag());
                break;
            case 1:
                fragment.loadPage((Integer) view.getTag());
                break;
            case 2:
                fragment.loadPage((Integer) view.getTag());
                break;
            case 3:
                fragment.loadPage((Integer) view.getTag());
                break;
            case 4:
                try {
                    ad = new AppDialog(fragment.hostActivity, Gravity.CENTER);
                    ad.setContentView(R.layout.dlg_profile_tasks);
                    tvTitle = (TextView) ad.findViewById(R.id.title);
                    btnClose = (ImageButton) ad.findViewById(R.id.btnClose);
                    btnClose.setOnClickListener(new DialogDismissListener2(ad, (byte) 3));
                    btn1 = (Button) ad.findViewById(R.id.btn1);
                    btn2 = (Button) ad.findViewById(R.id.btn2);
                    btn3 = (Button) ad.findViewById(R.id.btn3);
                    btn4 = (Button) ad.findViewById(R.id.btn4);

                    // The layout holds four buttons and only btn2 is shown, so the menu offers a
                    // single action.
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.GONE);
                    btn4.setVisibility(View.GONE);

                    btn2.setText(Html.fromHtml("Import Parameters", Html.FROM_HTML_MODE_LEGACY));
                    // The second slot of setCompoundDrawablesWithIntrinsicBounds is the top
                    // drawable, so the icon sits above the label.
                    btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity,
                            R.drawable.open_link_50), null, null);
                    // A tap and a long press on the import button go to separate listeners, and
                    // each listener is also given the dialog.
                    btn2.setOnClickListener(new ButtonClickListener(fragment, ad, (byte) 14));
                    btn2.setOnLongClickListener(new ButtonLongClickListener(fragment, ad, (byte) 0));
                    tvTitle.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    ad.show();
                } catch (Exception err) {
                    fragment.hostActivity.dialogs.showError(err.getMessage());
                }
                break;
            default:
                try {
                    AppUtils.showInputDialog(fragment.hostActivity, fragment.searchInput, true, new MultiCallbackHandler2(fragment, (byte) 7));
                } catch (Exception err) {
                    fragment.hostActivity.dialogs.showError(err.getMessage());
                }
                break;
        }
    }

}
