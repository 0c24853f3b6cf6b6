/*
 * One click listener shared by several NewJobLineActivity dialogs; the action byte set at
 * construction picks what the button does. Every action dismisses the dialog, and most also clear
 * the activity's dialogShowing flag. Actions 1, 3, 4, 8 and 10 instead go on to the stock picker,
 * the address screen, the travel dialog, a save or the vehicle picker, and leave dialogShowing
 * unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.NewJobLineActivity;

import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;

public final class JobLineClickListener3 implements View.OnClickListener {
    public final AppDialog dialog;
    public final byte action;
    public final NewJobLineActivity activity;

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        Dialog dialog = this.dialog;
        NewJobLineActivity p = this.activity;
        switch (b) {
            case 0:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 1:
                // Dismissed first, then the stock picker is opened with true; dialogShowing stays
                // as it was.
                dialog.dismiss();
                p.showStockPicker(true);
                return;
            case 2:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                // Opens the address selector for the current debtor with manual entry allowed,
                // online mode forced and type FILTER. The result comes back through
                // selectLauncher.
                Intent intent = new Intent(p.activity, SelectDEBAddressActivity.class);
                intent.putExtra("DEBTOR", p.debtor);
                intent.putExtra("ALLOW_MANUAL_ADDRESS", true);
                intent.putExtra("FORCE_ONLINE", true);
                intent.putExtra("TYPE", "FILTER");
                p.selectLauncher.launch(intent);
                return;
            case 4:
                dialog.dismiss();
                p.showTravelDialog();
                return;
            case 5:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 6:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 7:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 8:
                // saveLine runs while the dialog is still showing, and the dialog is dismissed
                // only after saveLine returns, so an exception from saveLine leaves it open.
                p.saveLine();
                dialog.dismiss();
                return;
            case 9:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                p.showVehiclePicker();
                return;
            default:
                p.dialogShowing = false;
                dialog.dismiss();
                return;
        }
    }

    public JobLineClickListener3(NewJobLineActivity newJobLineActivity, AppDialog dialog, byte b) {
        this.action = b;
        this.activity = newJobLineActivity;
        this.dialog = dialog;
    }
}
