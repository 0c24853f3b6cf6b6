package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.io.Serializable;
import java.util.List;

import javax.crypto.Cipher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;

/**
 * Click handler for one row of one of many lists. A single class serves all of them, and the type
 * byte decides how target is cast and which row action runs.
 */
public final class RowClickListener implements View.OnClickListener {
    public final Object target;
    public final byte type;
    public final int position;

    /**
     * target must match the cast that the type's case expects, and position indexes the list
     * reached through it. A mismatch fails at click time with a ClassCastException or an index
     * error from List.get.
     */
    public RowClickListener(Object obj, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.position = i;
    }

    /**
     * Returns the tapped project to the calling activity. A null row shows an error instead, and
     * the picker stays open.
     */
    private final void selectProject(View view) {
        TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) this.target).tag;
        ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
        List list = (List) taskAdapter.payload;
        SelectProjectActivity selectProjectActivity = (SelectProjectActivity) resultHandler2.target;
        TextRecord textRecord = (TextRecord) list.get(this.position);
        try {
            if (textRecord != null) {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("SVMPROJECTMST", textRecord);
                intent.putExtra("ACTION_TYPE", selectProjectActivity.actionType);
                // -1 is Activity.RESULT_OK. The result is set before finish so that it reaches the
                // caller.
                selectProjectActivity.setResult(-1, intent);
                selectProjectActivity.hostActivity.finish();
            } else {
                // Progress is switched off before the error appears, in this path and in the catch
                // below.
                selectProjectActivity.dialogs.showStatus("", false);
                selectProjectActivity.dialogs.showError("Invalid Record!!");
            }
        } catch (Exception e) {
            selectProjectActivity.dialogs.showStatus("", false);
            selectProjectActivity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Same flow as selectProject, but a technician also needs a non-empty name. A null name throws
     * inside the try and is shown as the exception message.
     */
    private final void selectTechnician(View view) {
        TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) this.target).tag;
        ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
        List list = (List) taskAdapter.payload;
        SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity) resultHandler2.target;
        TextRecord2 technician = (TextRecord2) list.get(this.position);
        try {
            if (technician == null || technician.textM.isEmpty()) {
                selectTechnicianActivity.dialogs.showStatus("", false);
                selectTechnicianActivity.dialogs.showError("Invalid Record!!");
            } else {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("SVMTECHMASTER", technician);
                intent.putExtra("ACTION_TYPE", selectTechnicianActivity.actionType);
                selectTechnicianActivity.setResult(-1, intent);
                selectTechnicianActivity.hostActivity.finish();
            }
        } catch (Exception e) {
            selectTechnicianActivity.dialogs.showStatus("", false);
            selectTechnicianActivity.dialogs.showError(e.getMessage());
        }
    }

    // The type byte picks which list's row handler runs for the clicked position.
    @Override
    public final void onClick(View view) {
        byte b = this.type;
        int i = this.position;
        Object obj = this.target;
        switch (b) {
            // Types 1 to 3 pass only the position to the adapter's tag, whose class differs per
            // case.
            case 1:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            case 2:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            case 3:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            case 7:
                TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
                List list = (List) taskAdapter.payload;
                SelectTechBillCodesActivity selectTechBillCodesActivity = (SelectTechBillCodesActivity) resultHandler2.target;
                JobHeader billCode = (JobHeader) list.get(i);
                try {
                    // A null bill code or an empty code falls through to the Invalid Bill Code
                    // error below.
                    if (billCode != null) {
                        if (!billCode.code.isEmpty()) {
                            // A positive amount is validated first on an IO thread, with the
                            // result delivered on the main thread. A zero or negative amount is
                            // returned to the caller straight away, without validation.
                            if (billCode.amount > 0.0d) {
                                int i3 = SelectTechBillCodesActivity.DEFAULT_MODE;
                                // Progress is shown before the task starts so that it is visible
                                // while validation runs.
                                selectTechBillCodesActivity.dialogs.showStatus("Validating bill code...", true);
                                Single observableTask = Single.fromCallable(new ActionTask(selectTechBillCodesActivity, billCode, (byte) 19));
                                observableTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiRoleHandler2(selectTechBillCodesActivity, billCode, (byte) 18));
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Status", "0");
                            intent.putExtra("ACTION_TYPE", selectTechBillCodesActivity.actionType);
                            intent.putExtra("SVMTECHBILLCODES", billCode);
                            selectTechBillCodesActivity.setResult(-1, intent);
                            selectTechBillCodesActivity.hostActivity.finish();
                            return;
                        }
                    }
                    selectTechBillCodesActivity.dialogs.showStatus("", false);
                    selectTechBillCodesActivity.dialogs.showError("Invalid Bill Code!!");
                } catch (Exception e3) {
                    selectTechBillCodesActivity.dialogs.showError(e3.getMessage());
                }
                return;
            case 14:
                TaskAdapter taskAdapter7 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler27 = (ResultHandler2) taskAdapter7.owner;
                List list7 = (List) taskAdapter7.payload;
                SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity) resultHandler27.target;
                // Same flow as selectProject, returning a vehicle.
                Vehicle vehicle = (Vehicle) list7.get(i);
                try {
                    if (vehicle != null) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("Status", "0");
                        intent3.putExtra("FLTVEHICLE", vehicle);
                        intent3.putExtra("ACTION_TYPE", selectVehicleActivity.actionType);
                        selectVehicleActivity.setResult(-1, intent3);
                        selectVehicleActivity.hostActivity.finish();
                    } else {
                        selectVehicleActivity.dialogs.showStatus("", false);
                        selectVehicleActivity.dialogs.showError("Invalid Record!!");
                    }
                    return;
                } catch (Exception e10) {
                    selectVehicleActivity.dialogs.showStatus("", false);
                    selectVehicleActivity.dialogs.showError(e10.getMessage());
                    return;
                }
            case 16:
                TypedDelegate typedDelegate = ((TicketTeamAdapter) obj).delegate;
                JobTeam jobTeam = (JobTeam) ((List) typedDelegate.items).get(i);
                TicketTeamActivity ticketTeamActivity = (TicketTeamActivity) ((ResultHandler2) typedDelegate.owner).target;
                try {
                    if (jobTeam != null) {
                        ticketTeamActivity.dialogs.showStatus("Deleting....", true);
                        // The teammate row is deleted first. A DELETE entry for SVMTEAM is then
                        // inserted, with the job id turned into text by the "" + concatenation,
                        // and after that background work runs.
                        ticketTeamActivity.pagination.deleteJobTeam(jobTeam.id);
                        ticketTeamActivity.pagination.insertReportTemplate(ticketTeamActivity.job.company, ticketTeamActivity.job.branch, "SVMTEAM", "DELETE", "" + ticketTeamActivity.job.id, "", "" + ticketTeamActivity.job.id, jobTeam.name, "Y");
                        ticketTeamActivity.runInBackground();
                        ticketTeamActivity.dialogs.showSuccess("Teammate Removed!!");
                        // Reloads from page 1 after the removal, without a progress flag.
                        ticketTeamActivity.loadPage(1, false);
                        return;
                    }
                    ticketTeamActivity.dialogs.showStatus("", false);
                    ticketTeamActivity.dialogs.showError("Invalid Tech!!");
                    return;
                } catch (Exception e11) {
                    ticketTeamActivity.dialogs.showStatus("", false);
                    ticketTeamActivity.dialogs.showError(e11.getMessage());
                    return;
                }
            // Types 18 and 20 pass only the position to a listener held by the card adapter.
            case 18:
                ((MultiRoleHandler2) ((CardListAdapter) obj).tag).onItemClick(i);
                return;
            case 20:
                ((ItemSelectionListener) ((ItemCardAdapter) obj).selectedItem).onItemSelected(i);
                return;
            case 21:
                selectProject(view);
                return;
            case 22:
                selectTechnician(view);
                return;
            // Any type outside 0 to 22 lands here, so target must then be a MessageAdapter.
            // Failures are logged under DESK with the exception's simple class name and are not
            // shown to the user.
            default:
                MessageAdapter messageAdapter = (MessageAdapter) obj;
                try {
                    ((TypedDelegate) messageAdapter.tag).onItemToggled(i);
                    return;
                } catch (Exception e14) {
                    ErrorLogger.logError(new StringBuilder(e14.getClass().getSimpleName()), ": ", e14, "DESK", e14);
                    return;
                }
        }
    }
}
