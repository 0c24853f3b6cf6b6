/*
 * A click listener for a TxtpFragment whose behavior depends on the mode byte. Modes 0 to 3 load
 * the page whose number is stored in the clicked view's tag. Mode 4 opens a menu dialog, and any
 * other mode opens a search input dialog. Exceptions while building or showing either dialog are
 * reported through the activity's error dialog instead of propagating.
 */
package unnamed;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.TxtpFragment;

public final class TxtpClickListener implements View.OnClickListener {
    public final TxtpFragment fragment;
    public final byte mode;

    public TxtpClickListener(TxtpFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        TxtpFragment fragment = this.fragment;

        switch (mode) {
            case 0:
                // The tag must be an Integer. Any other type throws ClassCastException, and these
                // page cases do not catch it.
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
                // Menu
                try {
                    final AppDialog dlg = new AppDialog(fragment.activity, Gravity.CENTER);
                    dlg.setContentView(R.layout.dlg_profile_tasks);

                    TextView txtTitle = (TextView) dlg.findViewById(R.id.title);
                    ImageButton btnClose = (ImageButton) dlg.findViewById(R.id.btnClose);
                    // The close button dismisses this dialog through DialogDismissListener2 in
                    // mode 1.
                    btnClose.setOnClickListener(new DialogDismissListener2(dlg, (byte) 1));

                    Button btnDelTxtps = (Button) dlg.findViewById(R.id.btn1);
                    Button btnDelAndImportTxtps = (Button) dlg.findViewById(R.id.btn2);
                    Button btnExport = (Button) dlg.findViewById(R.id.btn3);
                    Button btnCopy = (Button) dlg.findViewById(R.id.btn4);

                    // Only the second button is visible. The first and third still get labels,
                    // icons and listeners, so showing either needs only a visibility change; the
                    // fourth gets none of these.
                    btnDelTxtps.setVisibility(View.GONE);
                    btnDelAndImportTxtps.setVisibility(View.VISIBLE);
                    btnExport.setVisibility(View.GONE);
                    btnCopy.setVisibility(View.GONE);

                    AppDialog currentDialog = AppUtils.currentDialog;

                    // Labels follow button position, not field names: btn1 reads New TXTP, btn2
                    // Import TXTPs and btn3 Export To CSV.
                    btnDelTxtps.setText(Html.fromHtml("New TXTP", Html.FROM_HTML_MODE_LEGACY));
                    btnDelAndImportTxtps.setText(Html.fromHtml("Import TXTPs", Html.FROM_HTML_MODE_LEGACY));
                    btnExport.setText(Html.fromHtml("Export To CSV", Html.FROM_HTML_MODE_LEGACY));

                    int icon_id = R.drawable.open_link_50;

                    btnDelTxtps.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, icon_id), null, null);
                    btnDelAndImportTxtps.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, icon_id), null, null);
                    btnExport.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, icon_id), null, null);

                    // TxtpClickHandler modes map to buttons as follows: 2 for btn1 (New TXTP), 1
                    // for btn2 (Import TXTPs) and 0 for btn3 (Export To CSV). Each handler also
                    // receives dlg.
                    btnDelTxtps.setOnClickListener(new TxtpClickHandler(fragment, dlg, (byte) 2));
                    btnDelAndImportTxtps.setOnClickListener(new TxtpClickHandler(fragment, dlg, (byte) 1));
                    btnExport.setOnClickListener(new TxtpClickHandler(fragment, dlg, (byte) 0));

                    txtTitle.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    dlg.show();
                } catch (Exception e) {
                    // getMessage() may be null, in which case showError receives null.
                    fragment.activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                try {
                    // Passes the fragment's searchInput and true, with a mode-12 DispatchAdapter
                    // as the callback.
                    AppUtils.showInputDialog(fragment.activity, fragment.searchInput, true, new DispatchAdapter(fragment, (byte) 12));
                } catch (Exception e) {
                    fragment.activity.dialogs.showError(e.getMessage());
                }
        }
    }
}
