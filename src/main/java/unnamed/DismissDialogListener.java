/*
 * Click handler that dismisses the dialog it was built with. The kind byte, fixed at construction,
 * picks one of 29 numbered branches or the default. Apart from branch 15, each branch first reads
 * a static value of one of the app's screens (MainActivity, MapActivity, NewJobLineActivity,
 * NewTicketActivity or NewTimeSheetActivity) and then calls dismiss. Whatever the kind, a click
 * ends with the dialog dismissed.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import za.co.melsania.genesissystems.views.MapActivity;

public final class DismissDialogListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; as a byte, values 128 to 255 arrive negative, e.g. (byte) 200
     * is -56, and land in the default branch.
     */
    public final byte kind;
    /**
     * Dismissed on every click; a null dialog makes onClick throw NullPointerException.
     */
    public final AppDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 to 14 read MainActivity.DEFAULT_MODE before dismissing.
            case 0: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 1: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 2: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 3: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 4: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 5: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 6: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 7: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 8: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 9: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 10: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 11: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 12: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 13: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            case 14: {
                int mode = MainActivity.DEFAULT_MODE;
                this.dialog.dismiss();
                return;
            }
            // Kind 15 dismisses without reading any static value.
            case 15:
                this.dialog.dismiss();
                return;
            // Kinds 16 to 18 read MapActivity.infoWindowOffset.
            case 16: {
                Float[] offset = MapActivity.infoWindowOffset;
                this.dialog.dismiss();
                return;
            }
            case 17: {
                Float[] offset = MapActivity.infoWindowOffset;
                this.dialog.dismiss();
                return;
            }
            case 18: {
                Float[] offset = MapActivity.infoWindowOffset;
                this.dialog.dismiss();
                return;
            }
            // Kinds 19 to 24 read NewJobLineActivity.NO_TASK.
            case 19: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            case 20: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            case 21: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            case 22: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            case 23: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            case 24: {
                int task = NewJobLineActivity.NO_TASK;
                this.dialog.dismiss();
                return;
            }
            // Kinds 25 to 28 read NewTicketActivity.DEFAULT_FLAG.
            case 25: {
                int flag = NewTicketActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 26: {
                int flag = NewTicketActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 27: {
                int flag = NewTicketActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 28: {
                int flag = NewTicketActivity.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            // Any other kind, including negative bytes and values above 28, reads
            // NewTimeSheetActivity.DEFAULT_VALUE.
            default: {
                int value = NewTimeSheetActivity.DEFAULT_VALUE;
                this.dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Stores both arguments unchanged and checks neither, so a null dialog only fails at click
     * time.
     */
    public DismissDialogListener(AppDialog appDialog, byte b) {
        this.kind = b;
        this.dialog = appDialog;
    }
}
