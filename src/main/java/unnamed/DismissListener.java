package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import za.co.melsania.genesissystems.views.SetupActivity;

public final class DismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final byte variant;
    public final AppDialog alertDialog;
    public final Object owner;

    /**
     * The byte selects a case in onClick. Any value beyond 28, including negative bytes, uses the
     * default case.
     */
    public DismissListener(AppDialog appDialog, byte b) {
        this.variant = b;
        this.alertDialog = appDialog;
        this.owner = appDialog;
    }

    /**
     * A dialog's dismiss listener (setOnDismissListener): kind 3 is the system sign-in dialog of
     * AppGlobals.showSystemSignIn, which hands its answer to the ResultListener4 owner; kinds 6, 7,
     * 9 and 11 go on with their form's walk (see onDismiss); for the other owners (screens and list
     * handlers) the closed dialog needs nothing more.
     */
    public DismissListener(Object owner, byte b) {
        this.variant = b;
        this.alertDialog = null;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.variant == 3) {
            SparseArray result = new SparseArray();
            boolean signedIn = !AppGlobals.signInCode.isEmpty();
            result.put(0, signedIn ? "0" : "X");
            result.put(1, signedIn ? "Signed in" : "Sign in cancelled");
            ((ResultListener4) this.owner).onResult(result);
        } else if (this.variant == 9) {
            // the time sheet's job type list: a pick shows on its button and the walk goes on to
            // the next missing field (a close by its X has cleared the screen's ready flag first)
            ((NewTimeSheetActivity) ((MultiCallbackHandler) this.owner).target).refreshSummary();
        } else if (this.variant == 11) {
            // the time sheet's task category list, the same way
            ((NewTimeSheetActivity) ((ResultHandler) this.owner).target).refreshSummary();
        } else if (this.variant == 6) {
            // the new ticket's technician question: answered with a technician ("[To Me]"), the walk
            // goes on to the schedule question ([YES] goes on from the picker's answer)
            NewTicketActivity ticketActivity = (NewTicketActivity) this.owner;
            if (!ticketActivity.ticket.techCode.isEmpty()) {
                ticketActivity.updateFormState();
            }
        } else if (this.variant == 7) {
            // the new ticket's status list (EventHandler 6): a picked status shows on its button and
            // the walk goes on (a close by its X, ClickHandler2 9, has cleared the screen's dirty flag)
            ((NewTicketActivity) ((EventHandler) this.owner).target).updateFormState();
        }
    }

    @Override
    public final void onClick(View v) {
        // Every case ends by dismissing the dialog. Cases differ only in which activity's
        // requestCode they read, and that value is never used afterwards.
        byte b = this.variant;
        Dialog appDialog = this.alertDialog;
        switch (b) {
            case 0:
                appDialog.dismiss();
                return;
            case 1:
                appDialog.dismiss();
                return;
            case 2:
                appDialog.dismiss();
                return;
            case 3: {
                int i = SetupActivity.requestCode;
                appDialog.dismiss();
                return;
            }
            case 4:
                appDialog.dismiss();
                return;
            case 5:
                appDialog.dismiss();
                return;
            case 6:
                appDialog.dismiss();
                return;
            case 7:
                appDialog.dismiss();
                return;
            case 8: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 9: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 10: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 11: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 12: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 13: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 14: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 15: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 16: {
                int i = TaskSheetActivity.NO_FLAG;
                appDialog.dismiss();
                return;
            }
            case 17:
                appDialog.dismiss();
                return;
            case 18: {
                int i = TaskTimerActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
            case 19: {
                int i = TaskTimerActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
            case 20: {
                int i = TaskTimerActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
            case 21:
                appDialog.dismiss();
                return;
            case 22:
                appDialog.dismiss();
                return;
            case 23:
                appDialog.dismiss();
                return;
            case 24:
                appDialog.dismiss();
                return;
            case 25:
                appDialog.dismiss();
                return;
            case 26:
                appDialog.dismiss();
                return;
            case 27: {
                int i = TicketLinesActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
            case 28: {
                int i = TicketLinesActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
            default: {
                int i = TicketLinesActivity.DEFAULT_CODE;
                appDialog.dismiss();
                return;
            }
        }
    }
}
