package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;

/**
 * Buttons of SelectCreditorActivity, by action: 0, 4, 5, 6 are pager buttons that load the page
 * in their tag; 1 is the power button; 2 clears the search and reloads page 1; 3 opens the
 * lookup keyboard on the search box.
 */
public final class CreditorClickListener implements View.OnClickListener {
    public final SelectCreditorActivity activity;
    public final byte action;

    public CreditorClickListener(SelectCreditorActivity activity, byte action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                this.activity.finishWithStatus();
                break;
            case 2:
                try {
                    this.activity.searchWords = "";
                    this.activity.edtWords.setText("");
                    this.activity.loadRecords(1);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            case 3:
                try {
                    AppUtils.showInputDialog(this.activity.hostActivity, this.activity.edtWords, true, new MultiCallbackHandler(this.activity, (byte) 27));
                } catch (Exception e) {
                    this.activity.dialogs.showError(e.getMessage());
                }
                break;
            default:
                this.activity.loadRecords((Integer) view.getTag());
                break;
        }
    }
}
