package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;

/**
 * Click listener of several screens, chosen by kind. Written so far: 7, CalenderActivity's diary
 * account field (screen, module spinner): a customer (DEB) or supplier (CRD) picker opens, whose
 * answer fills the field; with no module the field is typed in. 11, MapActivity's "My location"
 * button (longitude field, latitude field): the device's last known position goes into the two
 * fields. 22, the printer list's menu "New Device" (fragment, menu dialog). 4, 9 and 23 run the
 * first commit's ButtonClickListener of the same kind. Other kinds are added
 * by the owners of their screens.
 */
public final class ClickHandler3 implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ClickHandler3(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                CalenderActivity activity = (CalenderActivity) this.first;
                ModuleRecord module = (ModuleRecord) ((Spinner) this.second).getSelectedItem();
                String code = module == null ? "" : module.code;
                if (code.equalsIgnoreCase("DEB")) {
                    activity.resultLauncher.launch(new Intent(activity.hostActivity, SelectDebtorActivity.class));
                } else if (code.equalsIgnoreCase("CRD")) {
                    activity.resultLauncher.launch(new Intent(activity.hostActivity, SelectCreditorActivity.class));
                } else {
                    AppUtils.showInputDialog(activity.hostActivity, activity.accountInput, true, null);
                }
                return;
            }
            case 2:
            case 3:
                // The X of AuthActivity's till report e-mail (2) and WhatsApp (3) forms
                // (ReportActionListener2; first is the form's result dispatcher): the form closes
                // unsent.
                ((android.app.Dialog) this.second).dismiss();
                return;
            case 8: {
                // The update snackbar's INSTALL action (TaggedHolder2 kind 23): the downloaded
                // update is installed and the app restarts.
                TaggedHolder2 updateHelper = (TaggedHolder2) this.first;
                ((com.google.android.play.core.appupdate.AppUpdateManager) updateHelper.buffer).completeUpdate();
                return;
            }
            case 12: {
                // The time sheet's task category list (ResultHandler 13) closed by its X: the
                // screen's ready flag is cleared, so the walk does not reopen the list.
                ((NewTimeSheetActivity) ((ResultHandler) this.first).target).ready = false;
                ((android.app.Dialog) this.second).dismiss();
                return;
            }
            case 11:
                ((TextView) this.first).setText(String.valueOf(AppGlobals.longitude));
                ((TextView) this.second).setText(String.valueOf(AppGlobals.latitude));
                return;
            case 22:
                // The printer list menu's "New Device" (fragment, menu dialog): the menu closes and
                // an empty device form opens.
                ((android.app.Dialog) this.second).dismiss();
                ((za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment) this.first).showEditDialog(null, null);
                return;
            case 4:
            case 9:
            case 23:
                // The first commit's handlers of these kinds (ButtonClickListener): 4 the sign-in
                // mode's "Sign in" (TaskHandler 20, dialog), 9 the diary entry's speak button
                // (dialogs, text), 23 a news card's image (adapter, article): a REPORT opens.
                new ButtonClickListener(this.first, this.second, this.kind).onClick(view);
                return;
            default:
                throw new IllegalStateException("ClickHandler3 kind " + this.kind + " is not written");
        }
    }
}
