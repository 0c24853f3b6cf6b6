package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;

/**
 * Clicks of SelectBlueLabelVoucherActivity: 0-3 load the page in the button's tag, 5 (menu) clears the search and
 * reloads page 1, 6 (search box) opens the search input (EventHandler 23 takes its answer),
 * 4 (power) closes the screen.
 */
public final class VoucherClickListener implements View.OnClickListener {
    public final SelectBlueLabelVoucherActivity activity;
    public final byte kind;

    public VoucherClickListener(SelectBlueLabelVoucherActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SelectBlueLabelVoucherActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                activity.loadRecords((Integer) view.getTag());
                return;
            case 5:
                activity.searchWord = "";
                activity.searchBox.setText("");
                activity.loadRecords(1);
                return;
            case 6:
                try {
                    AppUtils.showInputDialog(activity, activity.searchBox, true, new EventHandler(activity, (byte) 23));
                } catch (Exception e) {
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            default:
                activity.returnResult();
        }
    }
}
