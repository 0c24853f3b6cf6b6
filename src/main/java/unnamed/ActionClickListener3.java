/*
 * Click listener whose effect is fixed by a byte code given at construction; onClick switches on
 * that code to return, throw, or dismiss the dialog held in the shared static
 * AppUtils.currentDialog.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed, so a listener instance always takes the same
     * branch of onClick.
     */
    public final byte actionCode;

    private void onPrimaryClick(View view) {
    }

    private void onSecondaryClick(View view) {
    }

    private void onTertiaryClick(View view) {
    }

    @Override
    public void onClick(View view) {
        // Codes 0, 1 and 6 do nothing, and codes 2 to 5 throw NullPointerException. Code 7
        // dismisses AppUtils.currentDialog. Every other code, including negative ones, dismisses
        // AppUtils.currentDialog.
        switch (this.actionCode) {
            case 0:
            case 1:
                return;
            case 2:
                throw null;
            case 3:
                throw null;
            case 4:
                throw null;
            case 5:
                throw null;
            case 6:
                break;
            case 7:
                // Every dismissing branch reads AppUtils.currentDialog at click time, so it must
                // be set by then; a null value ends in a NullPointerException instead of a
                // dismissal.
                AppUtils.currentDialog.dismiss();
                break;
            case 8:
                AppUtils.currentDialog.dismiss();
                return;
            case 9:
                AppUtils.currentDialog.dismiss();
                return;
            case 10:
                AppUtils.currentDialog.dismiss();
                return;
            case 11:
                AppUtils.currentDialog.dismiss();
                return;
            case 12:
                AppUtils.currentDialog.dismiss();
                return;
            default:
                AppUtils.currentDialog.dismiss();
                return;
        }
    }

    public ActionClickListener3(byte c) {
        this.actionCode = c;
    }
}
