/*
 * Shared click handler for CodeMastersFragment whose type byte picks the action. Types 0 to 3 load
 * the page numbered by the clicked view's tag. Type 4 opens a two-button menu dialog, and any
 * other type opens an input dialog for the fragment's search field. Dialog buttons get their own
 * listeners, CodeMastersClickListener3 for the menu entries and DialogClickListener for closing,
 * so this class only builds and shows dialogs.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

public final class CodeMastersClickListener2 implements View.OnClickListener {
    public final byte type;
    public final CodeMastersFragment fragment;

    public CodeMastersClickListener2(CodeMastersFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        CodeMastersFragment fragment = this.fragment;
        switch (type) {
            case 0:
                // The view's tag must be an Integer; any other type throws ClassCastException out
                // of onClick, since these cases sit outside any try.
                fragment.loadPage((Integer) view.getTag());
                return;
            case 1:
                fragment.loadPage((Integer) view.getTag());
                return;
            case 2:
                fragment.loadPage((Integer) view.getTag());
                return;
            case 3:
                fragment.loadPage((Integer) view.getTag());
                return;
            case 4:
                try {
                    AppDialog dialog = new AppDialog(fragment.activity, 17);
                    dialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogClickListener(dialog, (byte) 15));
                    Button newCodeButton = (Button) dialog.findViewById(R.id.btn1);
                    Button importButton = (Button) dialog.findViewById(R.id.btn2);
                    View thirdButton = (Button) dialog.findViewById(R.id.btn3);
                    View fourthButton = (Button) dialog.findViewById(R.id.btn4);
                    // Only the first two of the layout's four buttons are used; the other two are
                    // hidden.
                    newCodeButton.setVisibility(View.VISIBLE);
                    importButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.GONE);
                    fourthButton.setVisibility(View.GONE);
                    AppDialog currentDialog = AppUtils.currentDialog;
                    newCodeButton.setText(Html.fromHtml("New Code", Html.FROM_HTML_MODE_LEGACY));
                    importButton.setText(Html.fromHtml("Import Codes", Html.FROM_HTML_MODE_LEGACY));
                    newCodeButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
                    importButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
                    // Both buttons share CodeMastersClickListener3 and are told apart by its type
                    // byte, 0 for New Code and 1 for Import Codes.
                    newCodeButton.setOnClickListener(new CodeMastersClickListener3(fragment, dialog, (byte) 0));
                    importButton.setOnClickListener(new CodeMastersClickListener3(fragment, dialog, (byte) 1));
                    title.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                } catch (Exception e) {
                    fragment.activity.dialogs.show(e.getMessage());
                }
                return;
            default:
                try {
                    // The fragment's searchInput is handed to the input dialog together with an
                    // Action2 of type 14.
                    AppUtils.showInputDialog(fragment.activity, fragment.searchInput, true, new Action2(fragment, (byte) 14));
                } catch (Exception e) {
                    fragment.activity.dialogs.show(e.getMessage());
                }
                return;
        }
    }

}
