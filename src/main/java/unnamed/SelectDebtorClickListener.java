/*
 * Click handler for SelectDebtorActivity whose action code, fixed at construction, decides what a
 * click does. It can finish the activity, load the page stored in the clicked view's tag, clear
 * the search and reload page 1, or open an input dialog for the search words.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

public final class SelectDebtorClickListener implements View.OnClickListener
{
    public final byte action;
    public final SelectDebtorActivity activity;
    
    public SelectDebtorClickListener(final SelectDebtorActivity activity, final byte action) {
        super();
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                // Actions 1, 2, 3 and any unlisted code read the page from the view tag, which
                // must hold an Integer.
                this.activity.loadRecords((Integer)view.getTag());
                break;
            }
            case 5: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                try {
                    // Opens the input dialog on the search field with a callback handler using
                    // action 28. Any exception is shown through the activity's error dialog.
                    AppUtils.showInputDialog(this.activity.hostActivity, this.activity.wordsEdit, true, new MultiCallbackHandler(this.activity, (byte)28));
                }
                catch (Exception ex) {
                    this.activity.dialogs.showError(ex.getMessage());
                }
                break;
            }
            case 4: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                try {
                    // Clears both the stored search words and the field before reloading from page
                    // 1; exceptions here are swallowed.
                    this.activity.searchWords = "";
                    this.activity.wordsEdit.setText((CharSequence)"");
                    this.activity.loadRecords(1);
                }
                catch (Exception ex2) {
                    ex2.fillInStackTrace();
                }
                break;
            }
            case 3: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                this.activity.loadRecords((Integer)view.getTag());
                break;
            }
            case 2: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                this.activity.loadRecords((Integer)view.getTag());
                break;
            }
            case 1: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                this.activity.loadRecords((Integer)view.getTag());
                break;
            }
            case 0: {
                final int flag = SelectDebtorActivity.DEFAULT_FLAG;
                this.activity.finishWithStatus();
                break;
            }
        }
    }
}
