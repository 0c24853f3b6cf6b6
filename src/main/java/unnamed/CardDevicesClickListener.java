/*
 * Handles clicks and input-dialog results for the card devices screen; kind selects the action,
 * and dialog is the menu that kind 6 closes. Kind 4 builds the menu with only its first button
 * shown and wires that button to a new listener of kind 6 holding the menu. Kind 5 passes this
 * listener to AppUtils.showInputDialog, so the answer comes back through onResult or onFailure.
 * Any exception thrown in onClick is shown as an error on the fragment's activity rather than
 * propagated.
 */
package unnamed;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;

/**
 * CardDevicesFragment's clicks: kind 4 the menu button (a dialog offering "New Device"), 5 the
 * search field (an entry dialog; its answer searches from page 1, as KeyHandler 3 does on Enter),
 * 6 the menu's "New Device" (a blank device form).
 */
public final class CardDevicesClickListener implements View.OnClickListener, ResultListener4 {

    public final CardDevicesFragment fragment;
    /**
     * Null unless the three-argument constructor supplied it; only the last branch of onClick uses
     * it.
     */
    public final AppDialog dialog;
    public final byte kind;

    public CardDevicesClickListener(CardDevicesFragment fragment, byte kind) {
        this(fragment, null, kind);
    }

    public CardDevicesClickListener(CardDevicesFragment fragment, AppDialog dialog, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CardDevicesFragment fragment = this.fragment;
        try {
            switch (this.kind) {
                case 4: {
                    AppDialog menu = new AppDialog(fragment.activity, 17);
                    menu.setContentView(R.layout.dlg_profile_tasks);
                    ((ImageButton) menu.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(menu, (byte) 12));
                    // The menu layout's other seven buttons are hidden, leaving only New Device
                    // visible.
                    int[] hidden = {R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8};
                    for (int id : hidden) {
                        menu.findViewById(id).setVisibility(View.GONE);
                    }
                    Button add = menu.findViewById(R.id.btn1);
                    add.setText(Html.fromHtml("New Device", Html.FROM_HTML_MODE_LEGACY));
                    add.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
                    // The new listener carries the menu, so choosing New Device closes it before
                    // the form opens.
                    add.setOnClickListener(new CardDevicesClickListener(fragment, menu, (byte) 6));
                    ((TextView) menu.findViewById(R.id.title)).setText(Html.fromHtml("<b>Menu</b>", Html.FROM_HTML_MODE_LEGACY));
                    menu.show();
                    return;
                }
                case 5:
                    AppUtils.showInputDialog(fragment.activity, fragment.searchInput, true, this);
                    return;
                // Reached by kind 6 and by any kind other than 4 and 5. It needs a non-null
                // dialog, which only the three-argument constructor sets.
                default:
                    this.dialog.dismiss();
                    fragment.showEditDialog(null, null);
            }
        } catch (Exception e) {
            fragment.activity.dialogs.showError(e.getMessage());
        }
    }

    /** The search field's answer {0: "0", 1: message, 2: text}. */
    @Override
    public final void onResult(SparseArray result) {
        // On success the new text replaces the earlier query and paging restarts at 1, even when
        // the text is empty.
        if (AppUtils.getString(result, 0).equals("0")) {
            fragment.searchQuery = AppUtils.getString(result, 2);
            fragment.loadPage(1);
        } else {
            fragment.activity.dialogs.showError(AppUtils.getString(result, 1));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // The entry dialog's failure is shown as an error with its message.
        fragment.activity.dialogs.showError(error.getMessage());
    }
}
