/*
 * Handles taps on rows of many selection lists; each instance holds an adapter, a row position and
 * a type byte that picks the action in onClick. Most branches follow one chain: the adapter's tag
 * is a TaskAdapter whose payload is the row list and whose owner is a ResultHandler2 holding the
 * screen, and the row at the position is read from that list. The chosen record is then returned
 * to the calling screen in an Intent before the host finishes, confirmed in a yes/no dialog,
 * forwarded by position to a listener, or, for team rows, deleted.
 */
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

import androidx.biometric.BiometricPrompt;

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
import android.app.Activity;

public final class RowClickListener implements View.OnClickListener {
    /**
     * Adapter the row belongs to; its required class depends on type, and a mismatched pair fails
     * with ClassCastException when the row is clicked.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; bytes with no case of their own fall to the default, which
     * treats the target as a MessageAdapter.
     */
    public final byte type;
    /**
     * Index into the adapter's row list, read only at click time, so it must still be in range
     * when the row is tapped.
     */
    public final int position;

    public RowClickListener(Object obj, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.position = i;
    }

    /**
     * Returns the tapped project to the calling screen with Status "0" and the screen's
     * ACTION_TYPE, or shows "Invalid Record!!" for a null row.
     */
    private final void selectProject(View view) {
        TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) this.target).tag;
        ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
        List list = (List) taskAdapter.payload;
        SelectProjectActivity selectProjectActivity = (SelectProjectActivity) resultHandler2.target;
        TextRecord textRecord = (TextRecord) list.get(this.position);
        try {
            // Only a null row is refused here; the technician helper also checks a field.
            if (textRecord != null) {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("SVMPROJECTMST", textRecord);
                intent.putExtra("ACTION_TYPE", selectProjectActivity.actionType);
                // setResult runs before finish so the result travels back with the closing screen.
                selectProjectActivity.setResult(Activity.RESULT_OK, intent);
                selectProjectActivity.hostActivity.finish();
            } else {
                // Each error path first calls showStatus with an empty message and false, turning
                // the status display off before the error appears.
                selectProjectActivity.dialogs.showStatus("", false);
                selectProjectActivity.dialogs.showError("Invalid Record!!");
            }
        } catch (Exception e) {
            selectProjectActivity.dialogs.showStatus("", false);
            selectProjectActivity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Same return path as selectProject, but a technician whose textM is empty is also rejected.
     */
    private final void selectTechnician(View view) {
        TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) this.target).tag;
        ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
        List list = (List) taskAdapter.payload;
        SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity) resultHandler2.target;
        TextRecord2 technician = (TextRecord2) list.get(this.position);
        try {
            // The null test comes first, so textM is read only on a real row.
            if (technician == null || technician.textM.isEmpty()) {
                selectTechnicianActivity.dialogs.showStatus("", false);
                selectTechnicianActivity.dialogs.showError("Invalid Record!!");
            } else {
                Intent intent = new Intent();
                intent.putExtra("Status", "0");
                intent.putExtra("SVMTECHMASTER", technician);
                intent.putExtra("ACTION_TYPE", selectTechnicianActivity.actionType);
                selectTechnicianActivity.setResult(Activity.RESULT_OK, intent);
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
            // Profile row in the sign-in list: starts biometric unlock for that profile.
            case 0:
                AuthRequest authRequest = (AuthRequest) ((OptionListAdapter) obj).tag;
                AuthActivity authActivity = authRequest.activity;
                boolean z = authRequest.adminMode;
                int i2 = AuthActivity.STATUS_OK;
                try {
                    Profile userGroupItem = (Profile) authActivity.credentials.get(i);
                    // Stored before validation so the catch blocks below can still find the
                    // profile whose credential they remove.
                    authActivity.selectedCredential = userGroupItem;
                    // A null profile or an empty id ends the click silently, leaving the list
                    // dialog open.
                    if (userGroupItem == null || userGroupItem.id.isEmpty()) {
                        return;
                    }
                    // The profile list closes only once a usable profile has been chosen.
                    authActivity.profileListDialog.dismiss();
                    authActivity.biometricAdminMode = z;
                    BiometricKeys k = authActivity.biometricManager;
                    String str = userGroupItem.id;
                    // getClass throws NullPointerException when the manager is null, sending
                    // control to the catch before a cipher is requested.
                    k.getClass();
                    Cipher c = k.createCipher(str);
                    BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
                    builder.setTitle("Authenticate");
                    builder.setSubtitle("Unlock " + userGroupItem.name + "'s profile");
                    builder.setNegativeButtonText("Cancel");
                    // The cipher created for the profile id is passed as the CryptoObject, tying
                    // the prompt to that key; BiometricPrompt requires the negative button text
                    // set above when device credentials are not allowed.
                    authActivity.biometricPrompt.authenticate(builder.build(), new BiometricPrompt.CryptoObject(c));
                    return;
                } catch (Exception unused) {
                    // Any failure while setting up the prompt removes the stored biometric
                    // credential for the selected profile and points the user to password sign-in.
                    try {
                        BiometricKeys biometricKeys = authActivity.biometricManager;
                        String str2 = authActivity.selectedCredential.id;
                        ProfileDatabase credentialStore = authActivity.credentialStore;
                        biometricKeys.getClass();
                        biometricKeys.removeCredential(str2, credentialStore);
                        authActivity.dialogs.showError("Biometric sign-in is not working. Please use your password.");
                        authActivity.refreshBiometricButton();
                        return;
                    } catch (Exception unused2) {
                        // If the cleanup fails as well, a toast asks for re-enrollment and the
                        // biometric button is hidden.
                        Toast.makeText(authActivity.hostActivity, "Please enroll your biometrics again to continue.", Toast.LENGTH_LONG).show();
                        authActivity.biometricButton.setVisibility(View.GONE);
                        return;
                    }
                }
            // Types 1, 2 and 3 all pass the position to the ItemSelectListener held in the
            // OptionListAdapter's tag.
            case 1:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            case 2:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            case 3:
                ((ItemSelectListener) ((OptionListAdapter) obj).tag).onItemClick(i);
                return;
            // Bill code row: rows without a phone value are refused, rows with a positive total
            // are validated in the background, and the rest are returned at once.
            case 7:
                TaskAdapter taskAdapter = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler2 = (ResultHandler2) taskAdapter.owner;
                List list = (List) taskAdapter.payload;
                SelectTechBillCodesActivity selectTechBillCodesActivity = (SelectTechBillCodesActivity) resultHandler2.target;
                // The row is read before the try, so an exception from this lookup leaves onClick
                // instead of reaching the error dialog.
                JobHeader billCode = (JobHeader) list.get(i);
                try {
                    if (billCode != null) {
                        if (!billCode.phone.isEmpty()) {
                            // For example, a total of 12.5 goes through validation, while 0.0 or a
                            // negative total is returned straight away.
                            if (billCode.total > 0.0d) {
                                int i3 = SelectTechBillCodesActivity.DEFAULT_MODE;
                                selectTechBillCodesActivity.dialogs.showStatus("Validating bill code...", true);
                                // ActionTask runs as a callable on the io scheduler, and its
                                // result is delivered on the main thread to MultiRoleHandler2;
                                // both get this screen and bill code, and the click returns
                                // without waiting.
                                Single observableTask = Single.fromCallable(new ActionTask(selectTechBillCodesActivity, billCode, (byte) 19));
                                observableTask.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiRoleHandler2(selectTechBillCodesActivity, billCode, (byte) 18));
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Status", "0");
                            intent.putExtra("ACTION_TYPE", selectTechBillCodesActivity.actionType);
                            intent.putExtra("SVMTECHBILLCODES", billCode);
                            selectTechBillCodesActivity.setResult(Activity.RESULT_OK, intent);
                            selectTechBillCodesActivity.hostActivity.finish();
                            return;
                        }
                    }
                    // Reached when the row is null or its phone is empty.
                    selectTechBillCodesActivity.dialogs.showStatus("", false);
                    selectTechBillCodesActivity.dialogs.showError("Invalid Bill Code!!");
                } catch (Exception e3) {
                    selectTechBillCodesActivity.dialogs.showError(e3.getMessage());
                }
                return;
            // Creditor contact row: asks for confirmation in a yes/no dialog before acting; a null
            // row does nothing.
            case 8:
                TaskAdapter taskAdapter2 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler22 = (ResultHandler2) taskAdapter2.owner;
                List list2 = (List) taskAdapter2.payload;
                SelectCRDContactActivity selectCRDContactActivity = (SelectCRDContactActivity) resultHandler22.target;
                CrdContact crdContact = (CrdContact) list2.get(i);
                if (crdContact != null) {
                    try {
                        // The dialog uses the dialog_query layout; the close and No buttons each
                        // get their own DialogDismissListener2 type byte to dismiss it.
                        AppDialog appDialog = new AppDialog(selectCRDContactActivity.hostActivity, 17);
                        appDialog.setContentView(R.layout.dialog_query);
                        TextView textView = (TextView) appDialog.findViewById(R.id.title);
                        TextView textView2 = (TextView) appDialog.findViewById(R.id.message);
                        ((ImageButton) appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte) 20));
                        Button button = (Button) appDialog.findViewById(R.id.btnYes);
                        Button button2 = (Button) appDialog.findViewById(R.id.btnNo);
                        button2.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 21));
                        // Yes hands the handler, dialog and contact to ColorSaveClickListener;
                        // type 18 is used here, and 19, 20 and 21 go with the supplier, debtor
                        // contact and debtor dialogs.
                        button.setOnClickListener(new ColorSaveClickListener(resultHandler22, appDialog, crdContact, (byte) 18));
                        button2.setText("[NO]");
                        button.setText("[YES]");
                        AppDialog defaultDialog = AppUtils.currentDialog;
                        // Flag 0 is Html.FROM_HTML_MODE_LEGACY; the name is wrapped in bold tags
                        // inside the message.
                        textView.setText(Html.fromHtml("Customer Contact!", 0));
                        textView2.setText(Html.fromHtml("You selected Contact: <b>" + crdContact.contactName + "</b>?", 0));
                        appDialog.show();
                        return;
                    } catch (Exception e4) {
                        selectCRDContactActivity.dialogs.showError(e4.getMessage());
                        return;
                    }
                }
                return;
            // Supplier row: the same confirmation flow as the contact case, but the button labels
            // come from string resources instead of bracketed text.
            case 10:
                TaskAdapter taskAdapter3 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler23 = (ResultHandler2) taskAdapter3.owner;
                List list3 = (List) taskAdapter3.payload;
                SelectCreditorActivity selectCreditorActivity = (SelectCreditorActivity) resultHandler23.target;
                CrdMaster crdMaster = (CrdMaster) list3.get(i);
                if (crdMaster != null) {
                    try {
                        AppDialog appDialog2 = new AppDialog(selectCreditorActivity.hostActivity, 17);
                        appDialog2.setContentView(R.layout.dialog_query);
                        TextView textView3 = (TextView) appDialog2.findViewById(R.id.title);
                        TextView textView4 = (TextView) appDialog2.findViewById(R.id.message);
                        ((ImageButton) appDialog2.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 22));
                        Button button3 = (Button) appDialog2.findViewById(R.id.btnYes);
                        Button button4 = (Button) appDialog2.findViewById(R.id.btnNo);
                        button4.setOnClickListener(new DialogDismissListener2(appDialog2, (byte) 23));
                        button3.setOnClickListener(new ColorSaveClickListener(resultHandler23, appDialog2, crdMaster, (byte) 19));
                        button4.setText(R.string.no);
                        button3.setText(R.string.yes);
                        AppDialog defaultDialog2 = AppUtils.currentDialog;
                        textView3.setText(Html.fromHtml("Supplier!", 0));
                        textView4.setText(Html.fromHtml("You selected account: <b>" + crdMaster.name + "</b>?", 0));
                        appDialog2.show();
                        return;
                    } catch (Exception e6) {
                        selectCreditorActivity.dialogs.showError(e6.getMessage());
                        return;
                    }
                }
                return;
            // Customer contact row: the same dialog, wired to ColorSaveClickListener type 20 and
            // showing the contact's name.
            case 11:
                TaskAdapter taskAdapter4 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler24 = (ResultHandler2) taskAdapter4.owner;
                List list4 = (List) taskAdapter4.payload;
                SelectDEBContactActivity selectDEBContactActivity = (SelectDEBContactActivity) resultHandler24.target;
                DebContact debContact = (DebContact) list4.get(i);
                if (debContact != null) {
                    try {
                        AppDialog appDialog3 = new AppDialog(selectDEBContactActivity.hostActivity, 17);
                        appDialog3.setContentView(R.layout.dialog_query);
                        TextView textView5 = (TextView) appDialog3.findViewById(R.id.title);
                        TextView textView6 = (TextView) appDialog3.findViewById(R.id.message);
                        ((ImageButton) appDialog3.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 24));
                        Button button5 = (Button) appDialog3.findViewById(R.id.btnYes);
                        Button button6 = (Button) appDialog3.findViewById(R.id.btnNo);
                        button6.setOnClickListener(new DialogDismissListener2(appDialog3, (byte) 25));
                        button5.setOnClickListener(new ColorSaveClickListener(resultHandler24, appDialog3, debContact, (byte) 20));
                        button6.setText("[NO]");
                        button5.setText("[YES]");
                        AppDialog defaultDialog3 = AppUtils.currentDialog;
                        textView5.setText(Html.fromHtml("Customer Contact!", 0));
                        textView6.setText(Html.fromHtml("You selected Contact: <b>" + debContact.name + "</b>?", 0));
                        appDialog3.show();
                        return;
                    } catch (Exception e7) {
                        selectDEBContactActivity.dialogs.showError(e7.getMessage());
                        return;
                    }
                }
                return;
            // Address row: returned to the caller directly, with no confirmation dialog.
            case 12:
                TaskAdapter taskAdapter5 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler25 = (ResultHandler2) taskAdapter5.owner;
                List list5 = (List) taskAdapter5.payload;
                SelectDEBAddressActivity selectDEBAddressActivity = (SelectDEBAddressActivity) resultHandler25.target;
                Customer dEBMstAddresses = (Customer) list5.get(i);
                if (dEBMstAddresses != null) {
                    try {
                        Intent intent2 = new Intent();
                        intent2.putExtra("Status", "0");
                        intent2.putExtra("DEBMSTADDRESS", dEBMstAddresses);
                        // The cast picks the Serializable overload of putExtra, since a bare null
                        // would be ambiguous; TXTP is sent as an explicit null.
                        intent2.putExtra("TXTP", (Serializable) null);
                        intent2.putExtra("ACTION_TYPE", selectDEBAddressActivity.actionType);
                        selectDEBAddressActivity.setResult(Activity.RESULT_OK, intent2);
                        selectDEBAddressActivity.hostActivity.finish();
                        return;
                    } catch (Exception e8) {
                        selectDEBAddressActivity.dialogs.showError(e8.getMessage());
                        return;
                    }
                }
                return;
            // Debtor row: the same confirmation flow, titled "Customer!" and wired to
            // ColorSaveClickListener type 21.
            case 13:
                // This type's target is a ServiceCardAdapter, and its list is reached through its
                // tag.
                TaskAdapter taskAdapter6 = (TaskAdapter) ((ServiceCardAdapter) obj).tag;
                ResultHandler2 resultHandler26 = (ResultHandler2) taskAdapter6.owner;
                List list6 = (List) taskAdapter6.payload;
                SelectDebtorActivity selectDebtorActivity = (SelectDebtorActivity) resultHandler26.target;
                Debtor debMaster = (Debtor) list6.get(i);
                if (debMaster != null) {
                    try {
                        AppDialog appDialog4 = new AppDialog(selectDebtorActivity.hostActivity, 17);
                        appDialog4.setContentView(R.layout.dialog_query);
                        TextView textView7 = (TextView) appDialog4.findViewById(R.id.title);
                        TextView textView8 = (TextView) appDialog4.findViewById(R.id.message);
                        ((ImageButton) appDialog4.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog4, (byte) 26));
                        Button button7 = (Button) appDialog4.findViewById(R.id.btnYes);
                        Button button8 = (Button) appDialog4.findViewById(R.id.btnNo);
                        button8.setOnClickListener(new DialogDismissListener2(appDialog4, (byte) 27));
                        button7.setOnClickListener(new ColorSaveClickListener(resultHandler26, appDialog4, debMaster, (byte) 21));
                        button8.setText("[NO]");
                        button7.setText("[YES]");
                        AppDialog defaultDialog4 = AppUtils.currentDialog;
                        textView7.setText(Html.fromHtml("Customer!", 0));
                        textView8.setText(Html.fromHtml("You selected account: <b>" + debMaster.name + "</b>?", 0));
                        appDialog4.show();
                        return;
                    } catch (Exception e9) {
                        selectDebtorActivity.dialogs.showError(e9.getMessage());
                        return;
                    }
                }
                return;
            // Vehicle row: returned directly like a project under FLTVEHICLE; a null row shows
            // "Invalid Record!!".
            case 14:
                TaskAdapter taskAdapter7 = (TaskAdapter) ((CardAdapter) obj).tag;
                ResultHandler2 resultHandler27 = (ResultHandler2) taskAdapter7.owner;
                List list7 = (List) taskAdapter7.payload;
                SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity) resultHandler27.target;
                Vehicle vehicle = (Vehicle) list7.get(i);
                try {
                    if (vehicle != null) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("Status", "0");
                        intent3.putExtra("FLTVEHICLE", vehicle);
                        intent3.putExtra("ACTION_TYPE", selectVehicleActivity.actionType);
                        selectVehicleActivity.setResult(Activity.RESULT_OK, intent3);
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
            case 15:
                RecordData2 listItem = (RecordData2) ((DataHolder) ((CardAdapter) obj).tag).items.get(i);
                return;
            // Team row: the list and owner come from the TicketTeamAdapter's delegate rather than
            // from an adapter tag.
            case 16:
                TypedDelegate typedDelegate = ((TicketTeamAdapter) obj).delegate;
                JobTeam jobTeam = (JobTeam) ((List) typedDelegate.items).get(i);
                TicketTeamActivity ticketTeamActivity = (TicketTeamActivity) ((ResultHandler2) typedDelegate.owner).target;
                try {
                    // A null teammate shows "Invalid Tech!!" and nothing is deleted.
                    if (jobTeam != null) {
                        ticketTeamActivity.dialogs.showStatus("Deleting....", true);
                        // The teammate row is deleted first. A DELETE entry for SVMTEAM is then
                        // inserted, keyed as processJobTriggers reads it (DOCNO the job number,
                        // PARAM_1 the technician's code), and after that background work runs.
                        ticketTeamActivity.pagination.deleteJobTeam(jobTeam.id);
                        ticketTeamActivity.pagination.insertReportTemplate(ticketTeamActivity.job.company, ticketTeamActivity.job.branch, "SVMTEAM", "DELETE", "" + ticketTeamActivity.job.jobNo, "", "" + ticketTeamActivity.job.jobNo, jobTeam.techCode, "Y");
                        ticketTeamActivity.runInBackground();
                        // Success is reported only after the delete, the queued entry and the
                        // background call, and then the list reloads from page 1.
                        ticketTeamActivity.dialogs.showSuccess("Teammate Removed!!");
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
            // Type 18 forwards the position to the listener in a CardListAdapter's tag, and type
            // 20 forwards it to the selection listener stored as an ItemCardAdapter's
            // selectedItem.
            case 18:
                ((ItemSelectListener) ((CardListAdapter) obj).tag).onItemClick(i);
                return;
            case 20:
                ((ItemSelectionListener) ((ItemCardAdapter) obj).selectedItem).onItemSelected(i);
                return;
            // Types 21 and 22 reuse the project and technician helpers above.
            case 21:
                selectProject(view);
                return;
            case 22:
                selectTechnician(view);
                return;
            // Every other byte, including 4, 5, 6, 9, 17 and 19, toggles the row through the
            // TypedDelegate in a MessageAdapter's tag.
            default:
                MessageAdapter messageAdapter = (MessageAdapter) obj;
                try {
                    ((TypedDelegate) messageAdapter.tag).onItemToggled(i);
                    return;
                } catch (Exception e14) {
                    // A failed toggle is only logged, with the exception's simple class name and
                    // the DESK tag, and the user is shown nothing.
                    ErrorLogger.logError(new StringBuilder(e14.getClass().getSimpleName()), ": ", e14, "DESK", e14);
                    return;
                }
        }
    }
}
