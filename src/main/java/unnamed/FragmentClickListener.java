/*
 * Routes the Blue Label logs page's taps by kind. One branch builds a menu dialog on a shared
 * layout and hands its single button to ButtonClickListener. The other opens the search input with
 * this object as its listener, so the reply comes back through onResult or onFailure. Any
 * exception on either path goes to the host activity's error dialog.
 */
package unnamed;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;

/**
 * Clicks on the Blue Label logs screen (FragmentViewSetup): kind 4 is the header's menu button,
 * whose one action cancels the stored logs (ButtonClickListener 5); kind 5 is the search field,
 * which asks for the words and, as the input dialog's listener, loads page 1 with them.
 */
public final class FragmentClickListener implements View.OnClickListener, ResultListener4 {
    public final BlueLabelLogsFragment fragment;
    public final byte kind;

    public FragmentClickListener(BlueLabelLogsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 4 has its own case; every other kind, 5 included, falls to the default branch
        // and opens the search.
        switch (this.kind) {
            case 4:
                try {
                    AppDialog dialog = new AppDialog(this.fragment.activity, 17);
                    dialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    ((ImageButton) dialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(dialog, (byte) 4));
                    Button cancelLogs = (Button) dialog.findViewById(R.id.btn1);
                    // The shared layout has four action buttons; the last three are hidden and
                    // only btn1 is made visible, so the menu offers just the one action.
                    dialog.findViewById(R.id.btn2).setVisibility(View.GONE);
                    dialog.findViewById(R.id.btn3).setVisibility(View.GONE);
                    dialog.findViewById(R.id.btn4).setVisibility(View.GONE);
                    cancelLogs.setVisibility(View.VISIBLE);
                    cancelLogs.setText(Html.fromHtml("Cancel Logs", Html.FROM_HTML_MODE_LEGACY));
                    cancelLogs.setOnClickListener(new ButtonClickListener(this.fragment, dialog, (byte) 5));
                    title.setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    dialog.show();
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                try {
                    // Passing this as the listener sends the dialog's reply to onResult or
                    // onFailure below.
                    AppUtils.search(this.fragment.activity, this.fragment.searchInput, true, this);
                } catch (Exception e) {
                    this.fragment.activity.dialogs.showError(e.getMessage());
                }
        }
    }

    /** The search dialog's reply: {0: code, 1: message, 2: the words}. */
    @Override
    public void onResult(SparseArray result) {
        // A code of "0" means success; any other code shows the message held at key 1 instead.
        if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
            // The words are stored on the fragment before loadPage runs, so the load reads the new
            // filter, and the new search starts from the first page.
            this.fragment.word = AppUtils.getString(result, 2);
            this.fragment.loadPage(1);
        } else {
            this.fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        this.fragment.activity.dialogs.showError(error.getMessage());
    }
}
