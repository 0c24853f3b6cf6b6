/*
 * One selection listener shared by many screens and fragments. The kind byte, fixed at
 * construction, picks what target is and how a new drop-down choice is handled. Several kinds copy
 * the current search text and chosen filter into the target's fields and reload its data. Others
 * toggle which input rows are visible, or fill a device drop-down and restore a stored choice.
 * target is cast to the type for its kind on every call, so a mismatched pair throws
 * ClassCastException.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.PoleSettingFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.ScaleSettingsFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Picks the branch in both callbacks; 0 to 16 are named cases, and any other value is handled
     * as the user-parameters screen.
     */
    public final byte kind;
    /**
     * The screen or fragment the callback acts on; its runtime type must match kind.
     */
    public final Object target;
    public SpinnerSelectionListener(Object src, byte flag) { kind = flag; target = src; }
    private final void ignoreSelectionA(AdapterView adapterView) {}

    private final void ignoreSelectionB(AdapterView adapterView) {}

    private final void ignoreSelectionC(AdapterView adapterView) {}

    private final void ignoreSelectionD(AdapterView adapterView) {}

    private final void ignoreSelectionE(AdapterView adapterView) {}

    private final void ignoreSelectionF(AdapterView adapterView) {}

    private final void ignoreSelectionG(AdapterView adapterView) {}

    private final void ignoreSelectionH(AdapterView adapterView) {}

    private final void ignoreSelectionI(AdapterView adapterView) {}

    private final void ignoreSelectionJ(AdapterView adapterView) {}

    private final void ignoreSelectionK(AdapterView adapterView) {}

    private final void ignoreSelectionL(AdapterView adapterView) {}

    private final void ignoreSelectionM(AdapterView adapterView) {}

    private final void ignoreSelectionN(AdapterView adapterView) {}

    private final void ignoreSelectionO(AdapterView adapterView) {}

    private final void ignoreSelectionP(AdapterView adapterView) {}

    private final void ignoreSelectionQ(AdapterView adapterView) {}

    private final void ignoreSelectionR(AdapterView adapterView) {}

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The position i is used only by kind 4; every other kind reads the spinner's selected
        // item instead.
        switch(kind) {
            // Kind 0 reads the search box and the version spinner, then reloads notes from page 1;
            // a null selection throws from requireNonNull.
            case 0:
                ((AppNotesActivity)target).searchWord = ErrorLogger.textOf(((AppNotesActivity)target).searchBox);
                ((AppNotesActivity)target).versionFilter = Objects.requireNonNull(((AppNotesActivity)target).versionSpinner.getSelectedItem()).toString();
                ((AppNotesActivity)target).loadNotes(1);
            return;

            case 1:
                // Kind 1 refills the branch drop-down for the chosen site and may preselect a
                // branch; with no site chosen the branch list is left as it was.
                SiteInfo selectedSite = (SiteInfo)((AuthActivity)target).profileSpinner.getSelectedItem();
                if (selectedSite != null) {
                    // Branches are looked up by the site's street field, which also serves as the
                    // company code of the probe branch below.
                    ArrayList<Branch> branches = ((AuthActivity)target).displayPolicy.getBranches(selectedSite.street);
                    ComboAdapter adapter = new ComboAdapter(((AuthActivity)target).hostActivity,
                            branches, (byte) 6);
                    ((AuthActivity)target).branchSpinner.setAdapter(adapter);
                    // For one fixed account id, compared ignoring case, the user code field is
                    // filled with the site name.
                    if (AppGlobals.accountId.equalsIgnoreCase("GENONLINEORDERS")) ((AuthActivity)target).userCodeInput.setText(selectedSite.siteName);
                    try {
                        // A null suburb throws inside this try and is swallowed, so no branch is
                        // preselected.
                        if (!selectedSite.suburb.isEmpty()) {
                            // The probe branch is built only to find its position; indexOf matches
                            // it with equals, so the result depends on how Branch defines
                            // equality.
                            Branch selectedBranch = new Branch();
                            selectedBranch.companyCode = selectedSite.street;
                            selectedBranch.code = selectedSite.suburb;
                            ((AuthActivity)target).branchSpinner.setSelection(branches.indexOf(selectedBranch));
                        }
                    } catch(Exception ex) { ex.fillInStackTrace(); }
                }
            return;

            case 2:
                ((AutoReportsActivity)target).loadReports();
            return;

            // Same shape as kind 0: the search text and the trimmed type filter are stored before
            // loading page 1.
            case 3:
                ((CodeMastersFragment)target).searchQuery = ErrorLogger.textOf(((CodeMastersFragment)target).searchInput);
                ((CodeMastersFragment)target).filterText = AppUtils.safeString(
                        Objects.requireNonNull(((CodeMastersFragment)target).typeFilter.getSelectedItem()).toString()
                                .trim());
                ((CodeMastersFragment)target).loadPage(1);
            return;

            // i indexes displayTypes directly, so that array must line up item for item with the
            // spinner's entries.
            case 4:
                ((DisplaysFragment)target).selectedType = ((DisplaysFragment)target).displayTypes[i];
                ((DisplaysFragment)target).loadDisplaysByType();
            return;

            case 5:
                // Switches between two groups of fields: one provider value shows the three
                // channel fields and hides the four SMS fields, and any other value does the
                // reverse.
                Object mobileProvider = ((GeneralSettingsFragment)target).smsProviderSpinner.getSelectedItem();
                // With nothing selected, visibility is left as it was.
                if (mobileProvider != null) {
                    if (AppUtils.safeString(mobileProvider.toString()).equalsIgnoreCase("")) {
                        ((GeneralSettingsFragment)target).channelMobileUrlView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).channelMobileIdView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).channelMobileSecretView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).smsUrlView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).smsUsercodeView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).smsPasswordView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).smsApiView.setVisibility(View.GONE);
                    } else {
                        ((GeneralSettingsFragment)target).channelMobileUrlView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).channelMobileIdView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).channelMobileSecretView.setVisibility(View.GONE);
                        ((GeneralSettingsFragment)target).smsUrlView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).smsUsercodeView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).smsPasswordView.setVisibility(View.VISIBLE);
                        ((GeneralSettingsFragment)target).smsApiView.setVisibility(View.VISIBLE);
                    }
                }
            return;

            case 6:
                // No screen builds kind 6 (a drop-down list's own selection of a copied widget
                // library): nothing to do.
            return;

            // Kind 7 stores the chosen style and redraws the map; a failing redraw is logged under
            // the MAP tag, but a null selection throws from toString before the try is reached.
            case 7:
                ((MapActivity)target).mapStyle = AppUtils.safeString(((MapActivity)target).styleSpinner.getSelectedItem().toString());
                try {
                    ((MapActivity)target).updateMap();
                } catch (Throwable ex) {
                    Log.e("MAP", String.valueOf(ex.getMessage()));
                }
            return;

            case 8:
                ((ParametersFragment)target).filter = ErrorLogger.textOf(((ParametersFragment)target).searchInput);
                ((ParametersFragment)target).lastQuery =  AppUtils.safeString(
                        Objects.requireNonNull(((ParametersFragment)target).typeSpinner.getSelectedItem()).toString()
                                .trim());
                ((ParametersFragment)target).loadPage(1);
            return;

            case 9:
                // The outer try swallows any failure here, including a null selection.
                try {
                    String poleType = AppUtils.safeString(((PoleSettingFragment)target).poleTypeSpinner.getSelectedItem().toString());
                    // USB shows the USB row and hides the serial and baud rows, SERIAL shows
                    // serial and baud, and any other type hides all three.
                    switch(poleType) {
                        case "USB":
                            ((PoleSettingFragment)target).usbPolesView.setVisibility(View.VISIBLE);
                            ((PoleSettingFragment)target).serialPolesView.setVisibility(View.GONE);
                            ((PoleSettingFragment)target).baudrateView.setVisibility(View.GONE);
                            try {
                                // The list starts with a null entry, so the n-th scanned device
                                // sits at position n, one past its index in the scan.
                                ArrayList<UsbDevice> usbDevices = new ArrayList<> ();
                                usbDevices.add(null);
                                UsbSerialConnection[] usbDeviceList = ((PoleSettingFragment)target).usbDeviceFinder.listConnections();
                                for (UsbSerialConnection connection : usbDeviceList) usbDevices.add(connection.usbDevice);
                                ComboAdapter usbDeviceAdapter = new ComboAdapter(((PoleSettingFragment)target).hostActivity,
                                        usbDevices, (byte) 17);
                                ((PoleSettingFragment)target).usbPolesSpinner.setAdapter(usbDeviceAdapter);
                                // The stored vid and pid are read by fixed parameter ids, and a
                                // device is preselected only when both exist.
                                AppParam vid = ((PoleSettingFragment)target).database.getParam(91, "", "");
                                AppParam pid = ((PoleSettingFragment)target).database.getParam(92, "", "");
                                if ((vid != null) && (pid != null)) {
                                    // lastIndexOf compares with equals, so a null result from
                                    // findUsbDevice selects the leading null entry at position 0.
                                    UsbDevice selected = AppUtils.findUsbDevice(((PoleSettingFragment)target).hostActivity,
                                            vid.value, pid.value);
                                    ((PoleSettingFragment)target).usbPolesSpinner.setSelection(usbDevices.lastIndexOf(selected));
                                }
                            } catch (Exception ex) { ex.fillInStackTrace(); }
                        return;

                        case "SERIAL":
                            ((PoleSettingFragment)target).usbPolesView.setVisibility(View.GONE);
                            ((PoleSettingFragment)target).serialPolesView.setVisibility(View.VISIBLE);
                            ((PoleSettingFragment)target).baudrateView.setVisibility(View.VISIBLE);
                        return;

                        default:
                            ((PoleSettingFragment)target).usbPolesView.setVisibility(View.GONE);
                            ((PoleSettingFragment)target).serialPolesView.setVisibility(View.GONE);
                            ((PoleSettingFragment)target).baudrateView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) { ex.fillInStackTrace(); }
            return;

            case 10:
                try {
                    // Mirrors kind 9 for scales, with two differences: USB keeps the baud rate row
                    // visible, and a failed device scan is caught separately so the drop-down is
                    // still filled with the devices already collected.
                    String scaleType = AppUtils.safeString(((ScaleSettingsFragment)target).scaleTypeSpinner.getSelectedItem().toString());
                    switch(scaleType) {
                        case "USB":
                            ((ScaleSettingsFragment)target).usbScalesRow.setVisibility(View.VISIBLE);
                            ((ScaleSettingsFragment)target).serialScalesRow.setVisibility(View.GONE);
                            ((ScaleSettingsFragment)target).serialBaudrateRow.setVisibility(View.VISIBLE);
                            try {
                                ArrayList<UsbDevice> usbDevices = new ArrayList<>();
                                usbDevices.add(null);
                                try {
                                    UsbSerialConnection[] usbDeviceList = ((ScaleSettingsFragment)target).deviceScanner.listConnections();
                                    for (UsbSerialConnection connection : usbDeviceList) {
                                        // Each found device is logged under the USB tag by its
                                        // device name.
                                        Log.i("USB", "USB: " + connection.usbDevice.getDeviceName());
                                        usbDevices.add(connection.usbDevice);
                                    }
                                } catch (Exception ex) { ex.fillInStackTrace(); }
                                ComboAdapter usbDeviceAdapter = new ComboAdapter(((ScaleSettingsFragment)target).appActivity,
                                        usbDevices, (byte) 17);
                                ((ScaleSettingsFragment)target).usbScalesSpinner.setAdapter(usbDeviceAdapter);
                                // Uses its own pair of parameter ids for the scale's stored vid
                                // and pid.
                                AppParam vid = ((ScaleSettingsFragment)target).hubDatabase.getParam(66, "", "");
                                AppParam pid = ((ScaleSettingsFragment)target).hubDatabase.getParam(67, "", "");
                                if ((vid != null) && (pid != null)) {
                                    UsbDevice selected = AppUtils.findUsbDevice(((ScaleSettingsFragment)target).appActivity, vid.value, pid.value);
                                    ((ScaleSettingsFragment)target).usbScalesSpinner.setSelection(usbDevices.lastIndexOf(selected));
                                }
                            } catch (Exception ex) { ex.fillInStackTrace(); }
                        return;

                        case "SERIAL":
                            ((ScaleSettingsFragment)target).usbScalesRow.setVisibility(View.GONE);
                            ((ScaleSettingsFragment)target).serialScalesRow.setVisibility(View.VISIBLE);
                            ((ScaleSettingsFragment)target).serialBaudrateRow.setVisibility(View.VISIBLE);
                        return;

                        default:
                            ((ScaleSettingsFragment)target).usbScalesRow.setVisibility(View.GONE);
                            ((ScaleSettingsFragment)target).serialScalesRow.setVisibility(View.GONE);
                            ((ScaleSettingsFragment)target).serialBaudrateRow.setVisibility(View.GONE);
                    }
                } catch (Exception ex) { ex.fillInStackTrace(); }
            return;

            // Kind 11 reloads records from page 1 for the current search text, then returns focus
            // to the search box.
            case 11:
                ((SelectBlueLabelVoucherActivity)target).searchWord = ErrorLogger.textOf(((SelectBlueLabelVoucherActivity)target).searchBox);
                ((SelectBlueLabelVoucherActivity)target).loadRecords(1);
                ((SelectBlueLabelVoucherActivity)target).searchBox.requestFocus();
            return;

            // Same as kind 11, but reloads tasks, and no page is passed.
            case 12:
                ((TaskSheetActivity)target).searchText = ErrorLogger.textOf(((TaskSheetActivity)target).searchEdit);
                ((TaskSheetActivity)target).loadTasks();
                ((TaskSheetActivity)target).searchEdit.requestFocus();
            return;

            case 13:
                ((TemplatesFragment)target).loadTemplates();
            return;

            case 14:
                ((TillPickUpsActivity)target).loadRecords();
            return;

            case 15:
                ((TillStatsActivity)target).loadRecords();
            return;

            // Kind 16 reloads only once spinnerReady is set; selections before that do nothing.
            case 16:
                if (((TriggersFragment)target).spinnerReady) ((TriggersFragment)target).loadTriggers();
            return;

            // Any kind outside 0 to 16 treats target as the user-parameters screen and reloads
            // from page 1 with its search text.
            default:
                ((UserParametersActivity)target).searchWord = ErrorLogger.textOf(((UserParametersActivity)target).searchInput);
                ((UserParametersActivity)target).loadPage(1);
            return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Every kind ignores a lost selection; unknown kinds simply fall out of the switch.
        switch(kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            return;
        }
    }
}
