/*
 * Handles the warehouse screen's pager and menu clicks, dispatching on the byte action fixed at
 * construction to the owning WarehouseFragment. The pager actions reload a page, action 4 builds
 * and shows a task menu dialog, and any other action opens an input dialog for the fragment's
 * search field. Failures in the two dialog paths are reported through the activity's error dialog
 * with the exception's message instead of being thrown.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.WarehouseFragment;

public final class WarehouseMenuClickListener implements View.OnClickListener {

    public final byte action;
    public final WarehouseFragment fragment;

    public WarehouseMenuClickListener(final WarehouseFragment fragment, final byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Actions 0 to 3 are the pager buttons: each loads the page stored as the view's tag. A tag that
        // is not an Integer fails the cast.
        final byte action = this.action;
        final WarehouseFragment warehouseFragment = this.fragment;
        switch (action) {
            case 0: {
                warehouseFragment.loadPage((Integer) view.getTag());
                return;
            }
            case 1: {
                warehouseFragment.loadPage((Integer) view.getTag());
                return;
            }
            case 2: {
                warehouseFragment.loadPage((Integer) view.getTag());
                return;
            }
            case 3: {
                warehouseFragment.loadPage((Integer) view.getTag());
                return;
            }
            case 4: {
                try {
                    // A new dialog is built on every click, and its close button gets a dismiss
                    // listener bound to that same dialog.
                    final AppDialog absFragment = new AppDialog(this.fragment.activity, 17);
                    absFragment.setContentView(R.layout.dlg_profile_tasks);
                    final TextView textView = (TextView) absFragment.findViewById(R.id.title);
                    ((ImageButton) absFragment.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(absFragment, (byte) 23));
                    final Button button = (Button) absFragment.findViewById(R.id.btn1);
                    final Button button2 = (Button) absFragment.findViewById(R.id.btn2);
                    final Button button3 = (Button) absFragment.findViewById(R.id.btn3);
                    final Button button4 = (Button) absFragment.findViewById(R.id.btn4);
                    // Only the Import Warehouse button is shown; New Warehouse and Export To CSV
                    // are still labelled and wired below but stay hidden.
                    button.setVisibility(View.GONE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    final AppDialog lastDialog = AppUtils.currentDialog;
                    button.setText(Html.fromHtml("New Warehouse", 0));
                    button2.setText(Html.fromHtml("Import Warehouse", 0));
                    button3.setText(Html.fromHtml("Export To CSV", 0));
                    button.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.activity, R.drawable.open_link_50), null, null);
                    button2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.activity, R.drawable.open_link_50), null, null);
                    button3.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(this.fragment.activity, R.drawable.open_link_50), null, null);
                    // The New and Import listeners get both the fragment and this dialog. Import
                    // uses the storage listener's action 1 and Export its action 0.
                    button.setOnClickListener(new DialogDismissListener2(warehouseFragment, absFragment, (byte) 24));
                    button2.setOnClickListener(new WarehouseStorageClickListener(warehouseFragment, absFragment, (byte) 1));
                    button3.setOnClickListener(new WarehouseStorageClickListener(warehouseFragment, absFragment, (byte) 0));
                    textView.setText(Html.fromHtml("<b>Menu</b>", 0));
                    absFragment.show();
                }
                catch (Exception ex5) {
                    // An exception from any step, such as a view id missing from the layout, ends
                    // here as an error message.
                    this.fragment.activity.dialogs.showError(ex5.getMessage());
                }
                return;
            }
            default: {
                try {
                    // Opens the input dialog on the fragment's searchInput, with a
                    // WarehouseSelectionCallback using action 17 to receive the outcome.
                    AppUtils.showInputDialog(warehouseFragment.activity, warehouseFragment.searchInput, true, new WarehouseSelectionCallback(warehouseFragment, (byte) 17));
                }
                catch (Exception ex6) {
                    warehouseFragment.activity.dialogs.showError(ex6.getMessage());
                }
                return;
            }
        }
    }
}
