/*
 * Builds an Android settings screen that shows app parameters as switches, spinners and text
 * fields, loads their stored values in the background, and writes edits back through HubDatabase.
 * onCreateView binds the control fields, decides which sections are visible from AppGlobals roles,
 * settings and sign-in code, wires four buttons to ButtonClickListener codes 0 to 3, and submits a
 * SettingsResetTask to a single-thread executor; applyParameters copies loaded AppParam values
 * onto the controls. onPause, onResume and onDestroyView share that executor and the
 * parametersApplied and needsRefresh flags, so a load cut short by a pause is started again on
 * resume. saveBehaviorSettings and savePermissionSettings read every control first, write
 * parameter ids one at a time and stop at the first failed write, then log each id and re-run
 * AppGlobals.initialize; confirmDeviceSettings hands the device controls to a SettingsSaveListener
 * behind a Yes/No dialog.
 */
package za.co.melsania.genesissystems.views.ui.generalsettings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.FormItem;
import unnamed.AppGlobals;
import androidx.fragment.app.Fragment;
import unnamed.HubDatabase;
import unnamed.ComboAdapter;
import unnamed.ByteFilter;
import unnamed.ButtonClickListener;
import unnamed.CheckedChangeListener;
import unnamed.SettingsResetTask;
import unnamed.AppParam;
import unnamed.DialogHost;
import unnamed.AppDialog;
import unnamed.DialogDismissListener2;
import unnamed.ServiceHub;
import unnamed.SettingsSaveListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The fragment passes itself as this to ButtonClickListener, CheckedChangeListener and
 * SettingsResetTask, and its widget fields are public. Every widget field stays null until
 * onCreateView binds it, and stays null for good when getActivity returned null at that point,
 * because the binding block is skipped in that branch.
 */
public class UISettingsFragment extends Fragment {
    /**
     * db and hubDatabase are set in one chained assignment from HubDatabase.getInstance, so after
     * onCreateView both names refer to the same object. The save and dialog methods shown here
     * read hubDatabase.
     */
    public HubDatabase db;
    /**
     * activity and appActivity are likewise set together from one cast of getActivity, so they
     * always hold the same reference once onCreateView has run.
     */
    public MyAppActivity activity;
    public MyAppActivity appActivity;
    /**
     * Set in the same statement as db. Every updateSysParamValue and recordParamUpdate call in
     * this class goes through this reference, and it is also passed into SettingsSaveListener for
     * the device save.
     */
    public HubDatabase hubDatabase;
    // Ids of the app parameters shown on this screen
    public static final int[] parameterIds = {900, 901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912, 913, 914, 915, 916,
            917, 918, 919, 920, 921, 922, 923, 924, 925, 926, 955, 927, 928, 929, 930, 931, 932, 933, 934, 935, 936,
            937, 938, 939, 940, 941, 942, 943, 944, 945, 946, 947, 948, 949, 950, 951, 952, 960, 961, 962, 963, 964};
    /**
     * A switch is shown checked when its stored parameter value equals "Y" in any letter case, and
     * is written back as the string "Y" when checked or "N" when not. The keyboard, sound,
     * vibration, screen and image switches are not written by the two save methods here; they go
     * to SettingsSaveListener in confirmDeviceSettings.
     */
    public Switch forceSafeModeOnAdminTills, forceCloudBalance, promptCashupSummary, backToMenuTrans, forceNewCashUpPerDay, allowQuickSale, byPassCashierAsTillMaster;
    public Switch viewStockByDefaultWH, allowSystemTipsNotifications, printCashUpBlind, allowFuzzySearch, addStoreLogoOnPrint, logoutOnTillClose, compressAddressLinesOnPrint;
    public Switch forceCostOnItem, allowAllocatedReturns, allowTenderMoreThanTransactionAmount, allowAccountReturns, allowGeneratingVoucher, allowVAS;
    public Switch allowOrderMonitoringScreen, allowDynamicBestSellerMenu, allowDashboardStockEnroll, allowDynamicPromotionMenu, allowNewsArticles;
    public Switch allowDynamicNewStockMenu, allowDeliveryTracking, requestLoyaltyNumberBeforeTransaction;
    public Switch allowPayOut, allowOrder, allowPayIn, showBubbleCounts, allowCuttingTable, eodReport, logoutOnClose, allowSupplierPayment;
    public Switch printPickingSlipBeforeTender, allowStockAdj, useBranchImages, allowStockTake, allowOrderPicking, keyboard, allowHomeMap;
    public Switch enrollProductOnTransactionIfNotExist, useAmountValuesCashup, playSoundOnNewOrder, allowAdsDisplay, playSoundOnNewParkSales;
    public Switch autoCashUp, playSoundOnNewGRV, useTAX, accountSaleReturnArea, blindCashUp, saveImagesOnDevices, useGIFAnimation;
    public Switch forceLineInput, allowAccountSaleReturnRep, printOpenTillSlip, forceQuickButtonLineInput, forceLineScanItem, addItemOn3rdPartyOrder,listNewTerminalItemOnTop;
    public Switch showParentItems, showGridImages, enableSecondaryScreen, useStoreImage, promptToPrintSlip, useGIFAnimationOnStatusProgress, showOnlyItemsWithPricesOnBrowser;
    /**
     * The spinners are filled in three ways in applyParameters: eod, sod, terminalWindowStockMenu
     * and terminalQuickSaleMenu from a ';'-separated options string; the six tone spinners from
     * one shared toneItems list; priceLabelTemplate from a ComboAdapter over FormItem entries,
     * whose code field is what gets saved under id 1500.
     */
    public Spinner eodSpinner, sodSpinner, terminalWindowStockMenu, priceLabelTemplate, successAlertTone, errorAlertTone, infoAlertTone, parkGRVTone, parkSalesTone, salesOrderTone;
    public Switch allowCashSale, allowAccountSale, allowCreditNote, allowGRV, allowExpenses, allowPickups, allowPurchasing, allowDebtorPayment;
    public Switch playSoundOnSuccess, playSoundOnError, playSoundOnKeyPress, vibrateOnKeyPress;
    public Spinner terminalQuickSaleMenu;
    /**
     * Each text field gets its hint from the parameter's options string and its text from the
     * parameter's value. dynamicMaxItems is saved as an int by savePermissionSettings, while
     * lcdWidth and lcdHeight are handed to SettingsSaveListener.
     */
    public TextInputEditText dynamicMaxItems, lcdHeight, lcdWidth;

    /**
     * Not final because onPause and onCreateView replace it after it has been shut down. With one
     * worker thread, submitted loads run one at a time in the order they were submitted, so two
     * loads never write to the views at once.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so any runnable posted to it runs on the UI thread, the only
     * thread on which Android views may be changed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by onPause once the executor is replaced: the values shown may be incomplete. */
    public boolean needsRefresh;
    /** Set once applyParameters has shown the loaded values on the current view. */
    public boolean parametersApplied;
    /**
     * Inflates the layout and, only when a host activity exists, binds controls, sets visibility
     * from global state, attaches listeners and starts the background load. The view is returned
     * in both branches; when the activity is missing it comes back with no fields bound and no
     * load started.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_u_i_settings, container, false);

        // getActivity can return null when the fragment is not attached, which is why everything
        // after this line sits inside the null check.
        appActivity = activity = (MyAppActivity) getActivity();
        if (appActivity != null) {
            appActivity.setTitle("App Settings");
            // A new DialogHost is built for the activity each time the view is created. Both save
            // methods report success and failure through appActivity.dialogs, so this assignment
            // must happen before any save can run.
            appActivity.dialogs = new DialogHost(appActivity);
            // Must be set before the save buttons can be pressed, since every write below
            // dereferences hubDatabase without a null check.
            hubDatabase = db = HubDatabase.getInstance(appActivity);

            // findViewById returns null when the layout has no view with the given id; the later
            // setChecked and isChecked calls on these fields would then throw.
            forceSafeModeOnAdminTills = view.findViewById(R.id.swtForceSafeModeOnAdminTills);
            forceCloudBalance = view.findViewById(R.id.swtForceCloudBalance);
            logoutOnClose = view.findViewById(R.id.swtLogoutOnClose);
            logoutOnTillClose = view.findViewById(R.id.swtLogoutOnTillClose);
            printPickingSlipBeforeTender = view.findViewById(R.id.swtPrintPickingSlipBeforeTender);
            playSoundOnNewOrder = view.findViewById(R.id.swtPlaySoundOnNewOrder);
            playSoundOnNewParkSales = view.findViewById(R.id.swtPlaySoundOnNewParkSales);
            playSoundOnNewGRV = view.findViewById(R.id.swtPlaySoundOnNewGRV);
            addStoreLogoOnPrint = view.findViewById(R.id.swtAddStoreLogoOnPrint);
            compressAddressLinesOnPrint = view.findViewById(R.id.swtCompressAddressLinesOnPrint);
            printCashUpBlind = view.findViewById(R.id.swtPrintCashUpBlind);
            showBubbleCounts = view.findViewById(R.id.swtShowBubbleCounts);
            allowAccountSaleReturnRep = view.findViewById(R.id.swtAccountSaleReturnRep);
            useBranchImages = view.findViewById(R.id.swtUseBranchImages);
            saveImagesOnDevices = view.findViewById(R.id.swtSaveImagesOnDevices);
            allowSystemTipsNotifications = view.findViewById(R.id.swtAllowSystemTipsNotifications);
            // Kept as a local because only its visibility is changed below; it wraps the section
            // shown or hidden by the permission check.
            View vwAppPermissions = view.findViewById(R.id.vwAppPermissions);
            lcdHeight = view.findViewById(R.id.edtLCDheight);
            lcdWidth = view.findViewById(R.id.edtLCDwidth);
            dynamicMaxItems = view.findViewById(R.id.edtDynamicMaxItems);
            priceLabelTemplate = view.findViewById(R.id.spPriceLabelTemplate);
            allowVAS = view.findViewById(R.id.swtAllowVAS);
            allowDynamicBestSellerMenu = view.findViewById(R.id.swtAllowDynamicBestSellerMenu);
            allowDynamicPromotionMenu = view.findViewById(R.id.swtAllowDynamicPromotionMenu);
            allowDynamicNewStockMenu = view.findViewById(R.id.swtAllowDynamicNewStockMenu);
            allowAccountReturns = view.findViewById(R.id.swtAllowAccountReturns);
            allowAllocatedReturns = view.findViewById(R.id.swtAllowAllocatedReturns);
            requestLoyaltyNumberBeforeTransaction = view.findViewById(R.id.swtRequestLoyaltyNumberBeforeTransaction);
            allowOrder = view.findViewById(R.id.swtAllowOrder);
            allowOrderPicking = view.findViewById(R.id.swtAllowOrderPicking);
            allowDeliveryTracking = view.findViewById(R.id.swtAllowDeliveryTracking);
            enrollProductOnTransactionIfNotExist = view.findViewById(R.id.swtEnrollProductOnTransactionIfNotExist);
            keyboard = view.findViewById(R.id.swtKeyboard);
            allowStockTake = view.findViewById(R.id.swtAllowStockTake);
            allowStockAdj = view.findViewById(R.id.swtAllowStockAdj);
            useTAX = view.findViewById(R.id.swtUseTAX);
            forceCostOnItem = view.findViewById(R.id.swtForceCostOnItem);
            printOpenTillSlip = view.findViewById(R.id.swtPrintOpenTillSlip);
            allowFuzzySearch = view.findViewById(R.id.swtAllowFuzzySearch);
            blindCashUp = view.findViewById(R.id.swtBlindCashUp);
            useAmountValuesCashup = view.findViewById(R.id.swtUseAmountValuesCashup);
            byPassCashierAsTillMaster = view.findViewById(R.id.swtByPassCashierAsTillMaster);
            forceNewCashUpPerDay = view.findViewById(R.id.swtForceNewCashUpPerDay);
            promptCashupSummary = view.findViewById(R.id.swtPromptCashupSummary);
            allowTenderMoreThanTransactionAmount = view.findViewById(R.id.swtAllowTenderMoreThanTransactionAmount);
            autoCashUp = view.findViewById(R.id.swtAutoCashUp);
            allowAdsDisplay = view.findViewById(R.id.swtAllowAdsDisplay);
            allowHomeMap = view.findViewById(R.id.swtAllowHomeMap);
            allowDashboardStockEnroll = view.findViewById(R.id.swtAllowDashboardStockEnroll);
            allowNewsArticles = view.findViewById(R.id.swtAllowNewsArticles);
            allowOrderMonitoringScreen = view.findViewById(R.id.swtAllowOrderMonitoringScreen);
            allowGeneratingVoucher = view.findViewById(R.id.swtAllowGeneratingVoucher);
            allowPayOut = view.findViewById(R.id.swtAllowPayOut);
            allowPayIn = view.findViewById(R.id.swtAllowPayIn);
            allowCuttingTable = view.findViewById(R.id.swtAllowCuttingTable);
            useGIFAnimation = view.findViewById(R.id.swtBackToMenuTrans);
            playSoundOnSuccess = view.findViewById(R.id.swtPlaySoundOnSuccess);
            playSoundOnError = view.findViewById(R.id.swtPlaySoundOnError);
            playSoundOnKeyPress = view.findViewById(R.id.swtPlaySoundOnKeyPress);
            vibrateOnKeyPress = view.findViewById(R.id.swtVibrateOnKeyPress);
            forceLineInput = view.findViewById(R.id.swtForceLineInput);
            addItemOn3rdPartyOrder = view.findViewById(R.id.swtAddItemOn3rdPartyOrder);
            listNewTerminalItemOnTop = view.findViewById(R.id.swtListNewTerminalItemOnTop);
            forceQuickButtonLineInput = view.findViewById(R.id.swtForceQuickButtonLineInput);
            forceLineScanItem = view.findViewById(R.id.swtForceLineScanItem);
            showParentItems = view.findViewById(R.id.swtShowParentItems);
            showGridImages = view.findViewById(R.id.swtShowGridImages);
            enableSecondaryScreen = view.findViewById(R.id.swtEnableSecondaryScreen);
            useStoreImage = view.findViewById(R.id.swtUseStoreImage);
            terminalWindowStockMenu = view.findViewById(R.id.spTerminalWindowStockMenu);
            salesOrderTone = view.findViewById(R.id.spSalesOrderTone);
            parkSalesTone = view.findViewById(R.id.spParkSalesTone);
            parkGRVTone = view.findViewById(R.id.spParkGRVTone);
            infoAlertTone = view.findViewById(R.id.spInfoAlertTone);
            errorAlertTone = view.findViewById(R.id.spErrorAlertTone);
            successAlertTone = view.findViewById(R.id.spSuccessAlertTone);
            showOnlyItemsWithPricesOnBrowser = view.findViewById(R.id.swtShowOnlyItemsWithPricesOnBrowser);
            allowCashSale = view.findViewById(R.id.swtAllowCashSale);
            allowAccountSale = view.findViewById(R.id.swtAllowAccountSale);
            allowCreditNote = view.findViewById(R.id.swtAllowCreditNote);
            allowGRV = view.findViewById(R.id.swtAllowGRV);
            allowExpenses = view.findViewById(R.id.swtAllowExpenses);
            allowPickups = view.findViewById(R.id.swtAllowPickups);
            useGIFAnimationOnStatusProgress = view.findViewById(R.id.swtUseGIFAnimationOnStatusProgress);
            promptToPrintSlip = view.findViewById(R.id.swtPromptToPrintSlip);
            accountSaleReturnArea = view.findViewById(R.id.swtAccountSaleReturnArea);
            viewStockByDefaultWH = view.findViewById(R.id.swtViewStockByDefaultWH);
            allowPurchasing = view.findViewById(R.id.swtAllowPurchasing);
            backToMenuTrans = view.findViewById(R.id.swtKeepScreenOn);
            eodReport = view.findViewById(R.id.swtEODReport);
            allowDebtorPayment = view.findViewById(R.id.swtAllowDebtorPayment);
            allowQuickSale = view.findViewById(R.id.swtAllowQuickSale);
            terminalQuickSaleMenu = view.findViewById(R.id.spTerminalQuickSaleMenu);
            allowSupplierPayment = view.findViewById(R.id.swtAllowSupplierPayment);
            eodSpinner = view.findViewById(R.id.spEOD);
            sodSpinner = view.findViewById(R.id.spSOD);
            // Three separate OK buttons save different groups of controls, so the user can save
            // one section without touching the others.
            Button btnOk_Device = view.findViewById(R.id.btnOk_Device);
            Button btnOk_Behavior = view.findViewById(R.id.btnOk_Behavior);
            Button btnOkParam = view.findViewById(R.id.btnOkParam);
            // Each button gets a ButtonClickListener bound to this fragment with its own byte
            // code: 0 for btnOkParam, 1 for btnOk_Device, 2 for btnOk_Behavior and 3 for btnReset.
            btnOkParam.setOnClickListener(new ButtonClickListener(this, (byte) 0));
            btnOk_Device.setOnClickListener(new ButtonClickListener(this, (byte) 1));
            btnOk_Behavior.setOnClickListener(new ButtonClickListener(this, (byte) 2));
            Button btnReset = view.findViewById(R.id.btnReset);
            btnReset.setOnClickListener(new ButtonClickListener(this, (byte) 3));
            // The reset button is visible only when at least one entry of AppGlobals.adminRoles
            // passes a ByteFilter built with 14; anyMatch on an empty array is false, so no roles
            // means the button is hidden.
            if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 14))) {
                btnReset.setVisibility(View.VISIBLE);
            } else {
                btnReset.setVisibility(View.GONE);
            }
            // Entry 73 of AppGlobals.posSettings is compared to "Y" ignoring case; any other
            // value, including "N" or an empty string, hides the loyalty-number switch. Hiding
            // does not change its checked state, so savePermissionSettings still writes it to 936.
            boolean loyaltyActive = AppUtils.getString(AppGlobals.posSettings, 73).equalsIgnoreCase("Y");
            if (loyaltyActive) {
                requestLoyaltyNumberBeforeTransaction.setVisibility(View.VISIBLE);
            } else {
                requestLoyaltyNumberBeforeTransaction.setVisibility(View.GONE);
            }
            // The permissions section shows when cartSettings entry 3 is "Y" or the sign-in code
            // is one of three fixed codes, all compared ignoring case. For example a sign-in code
            // of "root" with cartSettings entry 3 of "N" still shows it.
            if (AppUtils.getString(AppGlobals.cartSettings, 3).equalsIgnoreCase("Y")
                    || AppGlobals.signInCode.equalsIgnoreCase("DEMOUSER")
                    || AppGlobals.signInCode.equalsIgnoreCase("ROOT")
                    || AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN")) {
                vwAppPermissions.setVisibility(View.VISIBLE);
            } else {
                vwAppPermissions.setVisibility(View.GONE);
            }
            // Only allowExpenses gets a checked-change listener, with code 2, so toggling it can
            // trigger extra work that the other switches do not.
            allowExpenses.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 2));
            // Load the current parameter values in the background
            if (executor.isShutdown())
                executor = Executors.newSingleThreadExecutor();
            // Cleared for each freshly created view so the new widgets count as unfilled until
            // applyParameters runs. Without this, a view rebuilt after an earlier successful load
            // would keep true, and onPause would skip the reload even though the new widgets were
            // never filled.
            parametersApplied = false;
            // Load code 0 is queued on the single-thread executor; onResume submits the same task
            // with the same code when a reload is needed.
            executor.execute(new SettingsResetTask(this, (byte) 0));
        } else {
            // Reached only when getActivity returned null; no controls are bound and no load is
            // queued in this branch.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }
        // The inflated view is returned even on the failure branch, so the fragment still shows a
        // layout.
        return view;
    }

    /**
     * Stops loading work when the view goes away, before super tears the view down.
     */
    @Override
    public final void onDestroyView() {
        try {
            // shutdownNow interrupts a running task and drops queued ones, so no pending load
            // fills widgets of a destroyed view. The executor is left shut down; onCreateView
            // checks isShutdown and builds a new one when the view is created again.
            executor.shutdownNow();
        } catch (Exception ex) {
            // fillInStackTrace only resets the trace of the caught exception; nothing is logged or
            // rethrown, so super.onDestroyView still runs.
            ex.fillInStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Cancels any running or queued load whenever the fragment leaves the foreground, and records
     * whether values still need loading.
     */
    @Override
    public final void onPause() {
        // super.onPause runs first, before the executor is touched.
        super.onPause();
        try {
            // Interrupting here means a load that was still reading parameters may never reach
            // applyParameters, which is the case needsRefresh records.
            executor.shutdownNow();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        // A fresh executor is made at once so onResume, and any later save or load, has a live
        // executor to submit to without checking isShutdown.
        executor = Executors.newSingleThreadExecutor();
        // Set after the executor is swapped, when the load task that shutdownNow just interrupted
        // had not yet applied its values to the views.
        needsRefresh = !parametersApplied;
    }

    /**
     * Restarts the load when needsRefresh shows the previous one was cut short. On the first
     * resume after onCreateView, needsRefresh is still false, so the load queued there is not
     * duplicated.
     */
    @Override
    public final void onResume() {
        // super.onResume runs before the reload check, as the framework requires.
        super.onResume();
        // Reload the parameter values when an earlier load may have been cut short by onPause.
        if (needsRefresh && appActivity != null && getView() != null) {
            // Cleared before submitting so a second resume does not queue another load.
            // parametersApplied is not touched here, so if this load is also interrupted, the next
            // onPause sees false again and sets needsRefresh once more.
            needsRefresh = false;
            executor.execute(new SettingsResetTask(this, (byte) 0));
        }
    }

    /**
     * Ok Device: asks before the device controls are saved; Yes saves them (SettingsSaveListener:
     * LCD width 912 and height 913, the sound, image, screen and keyboard switches, start and end
     * of day 934 and 971), and closes the question once all are saved.
     */
    public final void confirmDeviceSettings() {
        // The dialog is built fresh on every call and shown over appActivity with style value 17.
        AppDialog dialog = new AppDialog(appActivity, 17);
        // setContentView must come before the findViewById calls below; before it, the dialog has
        // no views and each lookup would return null.
        dialog.setContentView(R.layout.dialog_query);
        ((TextView) dialog.findViewById(R.id.title)).setText("Device Settings");
        ((TextView) dialog.findViewById(R.id.message)).setText("Save the device settings?");
        // btnYesSuper and btnAuto exist in the shared query layout but are hidden, leaving only
        // Yes, No and Close.
        dialog.findViewById(R.id.btnYesSuper).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnAuto).setVisibility(View.GONE);
        Button yes = dialog.findViewById(R.id.btnYes);
        Button no = dialog.findViewById(R.id.btnNo);
        yes.setText(R.string.yes);
        no.setText(R.string.no);
        // Close and No both get a DialogDismissListener2 on the same dialog, with codes 5 and 6,
        // so either one ends the question without saving.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissListener2(dialog, (byte) 5));
        no.setOnClickListener(new DialogDismissListener2(dialog, (byte) 6));
        // The listener receives the widget references, the database, a new ServiceHub with code
        // 21, the activity and the dialog itself, so it can read the controls and close the dialog
        // once saving is done.
        yes.setOnClickListener(new SettingsSaveListener(lcdWidth, lcdHeight, showGridImages, enableSecondaryScreen,
                useStoreImage, useGIFAnimationOnStatusProgress, vibrateOnKeyPress, playSoundOnKeyPress, playSoundOnError,
                playSoundOnSuccess, backToMenuTrans, eodReport, eodSpinner, sodSpinner, keyboard, playSoundOnNewOrder,
                playSoundOnNewGRV, playSoundOnNewParkSales, hubDatabase, new ServiceHub(appActivity, null, null, (byte) 21),
                appActivity, dialog));
        // show returns at once; any saving happens later in the Yes listener, not in this method.
        dialog.show();
    }

    /**
     * Writes the behavior group of switches and spinners as system parameters, each id in turn,
     * and stops at the first failed write with an error dialog. Writes made before the failure are
     * not undone by this method, and the logging and AppGlobals.initialize steps only run when
     * every write succeeds. Any exception, including one from a widget read, is caught and its
     * message is shown as an error.
     */
    public final void saveBehaviorSettings() {
        try {
            boolean isOk;
            // Every value is read before any write. If a spinner has no items, getSelectedItem
            // returns null, toString throws, the catch shows the exception, and nothing has been
            // written yet.
            String
                    enrollProductOnTransactionIfNotExist_Val = enrollProductOnTransactionIfNotExist.isChecked() ? "Y" : "N",
                    useTAX_Val = useTAX.isChecked() ? "Y" : "N",
                    forceCloudBalance_Val = forceCloudBalance.isChecked() ? "Y" : "N",
                    forceSafeModeOnAdminTills_Val = forceSafeModeOnAdminTills.isChecked() ? "Y" : "N",
                    printOpenTillSlip_Val = printOpenTillSlip.isChecked() ? "Y" : "N",
                    forceCostOnItem_Val = forceCostOnItem.isChecked() ? "Y" : "N",
                    allowFuzzySearch_Val = allowFuzzySearch.isChecked() ? "Y" : "N",
                    allowSystemTipsNotifications_Val = allowSystemTipsNotifications.isChecked() ? "Y" : "N",
                    blindCashUp_Val = blindCashUp.isChecked() ? "Y" : "N",
                    useAmountValuesCashup_Val = useAmountValuesCashup.isChecked() ? "Y" : "N",
                    byPassCashierAsTillMaster_Val = byPassCashierAsTillMaster.isChecked() ? "Y" : "N",
                    forceNewCashUpPerDay_Val = forceNewCashUpPerDay.isChecked() ? "Y" : "N",
                    promptCashupSummary_Val = promptCashupSummary.isChecked() ? "Y" : "N",
                    tenderMoreThanTransactionAmount_Val = allowTenderMoreThanTransactionAmount.isChecked() ? "Y" : "N",
                    forceLineInput_Val = forceLineInput.isChecked() ? "Y" : "N",
                    addItemOn3rdPartyOrder_Val = addItemOn3rdPartyOrder.isChecked() ? "Y" : "N",
                    listNewTerminalItemOnTop_Val = listNewTerminalItemOnTop.isChecked() ? "Y" : "N",
                    forceQuickButtonLineInput_Val = forceQuickButtonLineInput.isChecked() ? "Y" : "N",
                    forceLineScanItem_Val = forceLineScanItem.isChecked() ? "Y" : "N",
                    showParentItems_Val = showParentItems.isChecked() ? "Y" : "N",
                    showOnlyItemsWithPricesOnBrowser_Val = showOnlyItemsWithPricesOnBrowser.isChecked() ? "Y" : "N",
                    terminalWindowStockMenu_Val = AppUtils.normalize(terminalWindowStockMenu.getSelectedItem().toString()),
                    useGIFAnimation_Val = useGIFAnimation.isChecked() ? "Y" : "N",
                    promptToPrintSlip_Val = promptToPrintSlip.isChecked() ? "Y" : "N",
                    accountSaleReturnArea_Val = accountSaleReturnArea.isChecked() ? "Y" : "N",
                    viewStockByDefaultWH_Val = viewStockByDefaultWH.isChecked() ? "Y" : "N",
                    quickSaleMenu_Val = AppUtils.normalize(terminalQuickSaleMenu.getSelectedItem().toString()),
                    printCashUpBlind_Val = printCashUpBlind.isChecked() ? "Y" : "N",
                    addStoreLogoOnPrint_Val = addStoreLogoOnPrint.isChecked() ? "Y" : "N",
                    showBubbleCounts_Val = showBubbleCounts.isChecked() ? "Y" : "N",
                    accountSaleReturnRep_Val = allowAccountSaleReturnRep.isChecked() ? "Y" : "N",
                    branchImages_Val = useBranchImages.isChecked() ? "Y" : "N",
                    saveImagesOnDevices_Val = saveImagesOnDevices.isChecked() ? "Y" : "N",
                    compressAddressLinesOnPrint_Val = compressAddressLinesOnPrint.isChecked() ? "Y" : "N",
                    printPickingSlipBeforeTender_Val = printPickingSlipBeforeTender.isChecked() ? "Y" : "N",
                    logoutOnClose_Val = logoutOnClose.isChecked() ? "Y" : "N",
                    logoutOnTillClose_Val = logoutOnTillClose.isChecked() ? "Y" : "N",
                    salesOrder_Val = salesOrderTone.getSelectedItem().toString(),
                    parkSales_Val = parkSalesTone.getSelectedItem().toString(),
                    parkGRV_Val = parkGRVTone.getSelectedItem().toString(),
                    infoAlert_Val = infoAlertTone.getSelectedItem().toString(),
                    errorAlert_Val = errorAlertTone.getSelectedItem().toString(),
                    successAlert_Val = successAlertTone.getSelectedItem().toString();
            // Each write follows the same pattern: updateSysParamValue returns false on failure,
            // the error dialog is shown, and return skips every later write, the logging block and
            // AppGlobals.initialize.
            isOk = hubDatabase.updateSysParamValue(990, forceSafeModeOnAdminTills_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // Ids 990 down to 979 are written in a fixed order; if 988 fails, 990 and 989 have
            // already been stored while 987 and every later id are left with their old values.
            isOk = hubDatabase.updateSysParamValue(989, forceCloudBalance_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(988, printOpenTillSlip_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(987, saveImagesOnDevices_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // Ids 103, 104 and 105 sit outside the 900 range yet belong to this group and are
            // logged at the end like the others.
            isOk = hubDatabase.updateSysParamValue(103, byPassCashierAsTillMaster_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(104, forceNewCashUpPerDay_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(105, promptCashupSummary_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(986, allowSystemTipsNotifications_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(985, allowFuzzySearch_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(984, logoutOnTillClose_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(983, forceCostOnItem_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(982, tenderMoreThanTransactionAmount_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(980, listNewTerminalItemOnTop_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(979, addItemOn3rdPartyOrder_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // The three alert tones go to 976, 977 and 978 as the spinner item's plain toString
            // text, without AppUtils.normalize, unlike the stock and quick sale menus below.
            isOk = hubDatabase.updateSysParamValue(976, infoAlert_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(977, errorAlert_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(978, successAlert_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // The tone writes are in the order 973, 974, 975 for sales order, park sales and park
            // GRV; a failure on 974 leaves 973 already updated.
            isOk = hubDatabase.updateSysParamValue(973, salesOrder_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(974, parkSales_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(975, parkGRV_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(963, logoutOnClose_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(964, printPickingSlipBeforeTender_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(959, accountSaleReturnRep_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(961, compressAddressLinesOnPrint_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(960, branchImages_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // From here on the error messages name the setting that failed, while the earlier
            // writes all share the same generic message.
            isOk = hubDatabase.updateSysParamValue(943, useTAX_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save the VAT setting. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(950, blindCashUp_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Blind Cash-Up. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(956, addStoreLogoOnPrint_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Add Logo On Print. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(957, printCashUpBlind_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Print On Blind Cash-Up. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(958, showBubbleCounts_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Show Bubble. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(953, useAmountValuesCashup_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Use Cash-Up Values. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(942, enrollProductOnTransactionIfNotExist_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save the product enrollment setting. Please try again.");
                return;
            }
            // The value saved under 909 comes from the switch held in the useGIFAnimation field,
            // bound in onCreateView to the layout id swtBackToMenuTrans.
            isOk = hubDatabase.updateSysParamValue(909, useGIFAnimation_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save the back-to-menu setting. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(900, forceLineInput_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Force Line Input. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(962, forceQuickButtonLineInput_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Force Quick Button Line Input. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(901, forceLineScanItem_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Force Line Scan Item. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(902, showParentItems_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Show Parent Items. Please try again.");
                return;
            }
            // The stored value is the normalized form of the spinner's selected text, while
            // applyParameters reselects by matching the stored value against the raw options
            // strings.
            isOk = hubDatabase.updateSysParamValue(905, terminalWindowStockMenu_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Terminal Window Stock Menu. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(947, accountSaleReturnArea_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(948, viewStockByDefaultWH_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(906, showOnlyItemsWithPricesOnBrowser_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save the priced-items-only setting. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(911, promptToPrintSlip_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Prompt To Print Slip. Please try again.");
                return;
            }
            // Id 919 also stores a normalized spinner text, so it has the same save-versus-load
            // matching rule as 905.
            isOk = hubDatabase.updateSysParamValue(919, quickSaleMenu_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Quick Sale Menu. Please try again.");
                return;
            }
            // Logging runs only after all 43 writes have succeeded. Each written id is logged
            // once, in an order that differs from the write order; the client street and suburb,
            // the "APP_PARAM" and "UPDATE" labels and the id as a decimal string are the only
            // non-empty arguments. The return values of these calls are not checked.
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(942),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(901),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(902),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(905),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(906),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(900),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(911),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(919),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(909),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(947),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(948),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(950),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(953),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(956),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(957),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(958),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(959),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(960),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(961),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(962),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(963),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(964),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(973),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(974),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(975),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(976),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(977),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(978),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(979),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(980),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(982),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(983),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(984),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(985),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(989),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(990),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(986),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(987),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(988),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(943),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(103),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(104),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(105),
                    ""
            );
            // Re-runs AppGlobals.initialize with the current account and store ids, only after
            // every write and log call above has completed without an exception.
            AppGlobals.initialize(appActivity, AppGlobals.accountId, AppGlobals.storeId);
            // The success message is shown only when the whole chain completed; a failed write
            // returned earlier with its own error.
            appActivity.dialogs.showSuccess("App behavior settings saved.");
        } catch (Exception ex) {
            // Every exception in the method ends here, whether from reading a widget, a database
            // call or initialize, and its message is shown as an error.
            appActivity.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * Writes the permission group the same way as saveBehaviorSettings: read every control first,
     * write each id in turn, stop with an error at the first failed write, then log each written
     * id and re-run AppGlobals.initialize. Earlier successful writes stay in place when a later
     * one fails.
     */
    public final void savePermissionSettings() {
        try {
            boolean isOk;
            String
                    autoCashUp_Val = autoCashUp.isChecked() ? "Y" : "N",
                    allowQuickSale_Val = allowQuickSale.isChecked() ? "Y" : "N",
                    allowCashSale_Val = allowCashSale.isChecked() ? "Y" : "N",
                    allowAccountSale_Val = allowAccountSale.isChecked() ? "Y" : "N",
                    allowCreditNote_Val = allowCreditNote.isChecked() ? "Y" : "N",
                    allowGRV_Val = allowGRV.isChecked() ? "Y" : "N",
                    allowExpenses_Val = allowExpenses.isChecked() ? "Y" : "N",
                    allowPickups_Val = allowPickups.isChecked() ? "Y" : "N",
                    allowPurchasing_Val = allowPurchasing.isChecked() ? "Y" : "N",
                    allowDebtorPayment_Val = allowDebtorPayment.isChecked() ? "Y" : "N",
                    allowSupplierPayment_Val = allowSupplierPayment.isChecked() ? "Y" : "N",
                    allowVAS_Val = allowVAS.isChecked() ? "Y" : "N",
                    allowDynamicBestSellerMenu_Val = allowDynamicBestSellerMenu.isChecked() ? "Y" : "N",
                    allowDynamicPromotionMenu_Val = allowDynamicPromotionMenu.isChecked() ? "Y" : "N",
                    allowDynamicNewStockMenu_Val = allowDynamicNewStockMenu.isChecked() ? "Y" : "N",
                    requestLoyaltyNumberBeforeTransaction_Val = requestLoyaltyNumberBeforeTransaction.isChecked() ? "Y" : "N",
                    allowOrder_Val = allowOrder.isChecked() ? "Y" : "N";
            // getText on the field returns an Editable, which is checked for null before its text
            // is converted.
            Editable dynamicMaxItemsText = dynamicMaxItems.getText();
            // A null Editable throws NullPointerException here, which the outer catch reports as
            // an error before any write has been made.
            Objects.requireNonNull(dynamicMaxItemsText);
            // AppUtils.toInt turns the typed text into an int, and the write under 933 stores
            // String.valueOf of that int, so the stored text is the int's decimal form rather than
            // exactly what was typed.
            int dynamicMaxItems_Val = AppUtils.toInt(dynamicMaxItemsText.toString());
            // When the price label spinner has a selected item, it is cast to FormItem and its
            // code is saved; with no selection an empty string is written to 1500. Every other
            // value here is a "Y" or "N" switch reading.
            String
                    priceLabelTemplate_Val = priceLabelTemplate.getSelectedItem() != null ? ((FormItem)priceLabelTemplate.getSelectedItem()).code : "",
                    allowAccountReturns_Val = allowAccountReturns.isChecked() ? "Y" : "N",
                    allowAllocatedReturns_Val = allowAllocatedReturns.isChecked() ? "Y" : "N",
                    allowStockAdj_Val = allowStockAdj.isChecked() ? "Y" : "N",
                    allowStockTake_Val = allowStockTake.isChecked() ? "Y" : "N",
                    allowAdsDisplay_Val = allowAdsDisplay.isChecked() ? "Y" : "N",
                    allowHomeMap_Val = allowHomeMap.isChecked() ? "Y" : "N",
                    allowOrderPicking_Val = allowOrderPicking.isChecked() ? "Y" : "N",
                    allowPayOut_Val = allowPayOut.isChecked() ? "Y" : "N",
                    allowPayIn_Val = allowPayIn.isChecked() ? "Y" : "N",
                    allowCuttingTable_Val = allowCuttingTable.isChecked() ? "Y" : "N",
                    allowTracking_Val = allowDeliveryTracking.isChecked() ? "Y" : "N",
                    allowDashboardStockEnroll_Val = allowDashboardStockEnroll.isChecked() ? "Y" : "N",
                    allowNewsArticles_Val = allowNewsArticles.isChecked() ? "Y" : "N",
                    allowOrderMonitoringScreen_Val = allowOrderMonitoringScreen.isChecked() ? "Y" : "N",
                    allowGeneratingVoucher_Val = allowGeneratingVoucher.isChecked() ? "Y" : "N";
            // The first failing id stops the run: if 1500 fails, only 981 has been written and the
            // other 32 ids keep their old values.
            isOk = hubDatabase.updateSysParamValue(981, allowGeneratingVoucher_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // Id 1500 is the only id outside the 100 to 999 range written by either save method.
            isOk = hubDatabase.updateSysParamValue(1500, priceLabelTemplate_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(972, allowOrderMonitoringScreen_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(969, allowDashboardStockEnroll_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(970, allowNewsArticles_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(965, allowPayOut_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Pay Out. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(966, allowPayIn_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Pay In. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(967, allowCuttingTable_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Cutting Table. Please try again.");
                return;
            }
            // Id 106 sits outside the 900 range but belongs to this group and is logged with the
            // rest.
            isOk = hubDatabase.updateSysParamValue(106, autoCashUp_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Auto Cashup. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(920, allowQuickSale_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Quick Sale. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(921, allowCashSale_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Cash Sale. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(922, allowAccountSale_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Account Sale. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(923, allowCreditNote_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Cash Returns. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(937, allowAccountReturns_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Account Returns. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(924, allowGRV_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow GRV. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(940, allowStockAdj_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Stock Adjustment. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(941, allowStockTake_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Stock Take. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(925, allowExpenses_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Expenses. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(926, allowPickups_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Pickups. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(927, allowPurchasing_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Purchasing. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(928, allowDebtorPayment_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Debtor Payment. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(949, allowSupplierPayment_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Supplier Payment. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(935, allowOrder_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Order on Till. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(955, allowOrderPicking_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Order Picking. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(936, requestLoyaltyNumberBeforeTransaction_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save the loyalty number setting. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(929, allowVAS_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow VAS. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(930, allowDynamicBestSellerMenu_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Dynamic Best Seller Menu. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(931, allowDynamicPromotionMenu_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Dynamic Promotion Menu. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(932, allowDynamicNewStockMenu_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Dynamic New Stock Menu. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(951, allowAdsDisplay_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Ads Display. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(954, allowHomeMap_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Home Map. Please try again.");
                return;
            }
            isOk = hubDatabase.updateSysParamValue(938, allowAllocatedReturns_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Allow Invoice Allocated Returns. Please try again.");
                return;
            }
            // The parsed int is turned back into text here; for example typed text "25" is parsed
            // to 25 and stored as "25".
            isOk = hubDatabase.updateSysParamValue(933, String.valueOf(dynamicMaxItems_Val));
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save Dynamic Max Items. Please try again.");
                return;
            }
            // This is the last write; only after it succeeds does control reach the logging block.
            isOk = hubDatabase.updateSysParamValue(968, allowTracking_Val);
            if (!isOk) {
                appActivity.dialogs.showError("Couldn't save your changes. Please try again.");
                return;
            }
            // All 34 written ids are logged here, in a different order from the writes, with the
            // same fixed arguments as in saveBehaviorSettings. Return values are ignored, so a
            // failed log call does not stop the success message.
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(106),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(940),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(941),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(938),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(937),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(935),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(936),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(929),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(930),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(931),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(932),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(933),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(920),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(921),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(922),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(923),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(928),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(927),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(926),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(925),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(924),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(949),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(951),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(954),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(955),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(965),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(966),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(967),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(968),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(969),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(970),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(972),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(1500),
                    ""
            );
            hubDatabase.recordParamUpdate(
                    AppGlobals.client.street, AppGlobals.client.suburb,
                    "APP_PARAM", "UPDATE",
                    "", "", "", "",
                    "", String.valueOf(981),
                    ""
            );
            // Runs only after all writes and logs have completed, with the current account and
            // store ids, the same as at the end of saveBehaviorSettings.
            AppGlobals.initialize(appActivity, AppGlobals.accountId, AppGlobals.storeId);
            appActivity.dialogs.showSuccess("App permissions saved.");
        } catch (Exception ex) {
            // As in the behavior save, any exception from widget reads, database calls or
            // initialize is shown through the activity's dialog host.
            appActivity.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * Fills the controls from loaded parameters, one argument per control plus the two FormItem
     * lists used to fill spinners. A null argument leaves its control untouched, so missing
     * parameters keep whatever the layout or an earlier load showed. Any exception is caught once
     * at the end, so a failure on one control leaves every later control unfilled.
     */
    public final void applyParameters(AppParam allowFuzzySearchParam,
                                 AppParam allowDashboardStockEnrollParam,
                                 AppParam allowOrderMonitoringScreenParam,
                                 AppParam allowGeneratingVoucherParam,
                                 AppParam allowNewsArticlesParam,
                                 AppParam allowPayOutParam,
                                 AppParam allowPayInParam,
                                 AppParam allowCuttingTableParam,
                                 AppParam printPickingSlipBeforeTenderParam,
                                 AppParam logoutOnTillCloseParam,
                                 AppParam logoutOnCloseParam,
                                 AppParam branchImagesParam,
                                 AppParam saveImagesOnDevicesParam,
                                 AppParam accountSaleReturnRepParam,
                                 AppParam showBubbleCountsParam,
                                 AppParam addStoreLogoOnPrintParam,
                                 AppParam compressAddressLinesOnPrintParam,
                                 AppParam printCashUpBlindParam,
                                 AppParam allowHomeMapParam,
                                 AppParam allowAdsDisplayParam,
                                 AppParam allowSupplierPaymentParam,
                                 AppParam salesOrderParam,
                                 AppParam parkGRVParam,
                                 AppParam parkSalesParam,
                                 AppParam enrollProductOnTransactionIfNotExistParam,
                                 AppParam useTAXParam,
                                 AppParam forceCloudBalanceParam,
                                 AppParam forceSafeModeOnAdminTillsParam,
                                 AppParam forceCostOnItemParam,
                                 AppParam printOpenTillSlipParam,
                                 AppParam allowSystemTipsNotificationsParam,
                                 AppParam blindCashUpParam,
                                 AppParam useAmountValuesCashupParam,
                                 AppParam byPassCashierAsTillMasterParam,
                                 AppParam forceNewCashUpPerDayParam,
                                 AppParam promptCashupSummaryParam,
                                 AppParam allowTenderMoreThanTransactionAmountParam,
                                 AppParam autoCashUpParam,
                                 AppParam posKeyboardParam,
                                 AppParam allowStockAdjParam,
                                 AppParam allowStockTakeParam,
                                 AppParam allowAllocatedReturnsParam,
                                 AppParam allowAccountReturnsParam,
                                 AppParam allowTrackingParam,
                                 AppParam allowOrderPickingParam,
                                 AppParam allowOrderParam,
                                 AppParam requestLoyaltyNumberBeforeTransactionParam,
                                 AppParam eodTimeParam,
                                 AppParam sodTimeParam,
                                 AppParam dynamicMaxItemsParam,
                                 AppParam priceLabelTemplateParam,
                                 ArrayList<FormItem> priceLabelItems,
                                 AppParam allowVASParam,
                                 AppParam allowDynamicBestSellerMenuParam,
                                 AppParam allowDynamicPromotionMenuParam,
                                 AppParam allowDynamicNewStockMenuParam,
                                 AppParam useGIFAnimationParam,
                                 AppParam allowQuickSaleParam,
                                 AppParam backToMenuTransParam,
                                 AppParam eodReportParam,
                                 AppParam playSoundOnSuccessParam,
                                 AppParam vibrateOnKeyPressParam,
                                 AppParam playSoundOnKeyPressParam,
                                 AppParam playSoundOnErrorParam,
                                 AppParam allowDebtorPaymentParam,
                                 AppParam allowCashSaleParam,
                                 AppParam allowAccountSaleParam,
                                 AppParam allowCreditNoteParam,
                                 AppParam allowGRVParam,
                                 AppParam allowExpensesParam,
                                 AppParam allowPickupsParam,
                                 AppParam allowPurchasingParam,
                                 AppParam forceLineInputParam,
                                 AppParam addItemOn3rdPartyOrderParam,
                                 AppParam listNewTerminalItemOnTopParam,
                                 AppParam forceQuickButtonLineInputParam,
                                 AppParam forceLineScanItemParam,
                                 AppParam showParentItemsParam,
                                 AppParam showGridImagesParam,
                                 AppParam enableSecondaryScreenParam,
                                 AppParam useStoreImageParam,
                                 AppParam showOnlyItemsWithPricesOnBrowserParam,
                                 AppParam useGIFAnimationOnStatusProgressParam,
                                 AppParam promptToPrintSlipParam,
                                 AppParam accountSaleReturnAreaParam,
                                 AppParam viewStockByDefaultWHParam,
                                 AppParam terminalStockMenuParam,
                                 AppParam salesOrderToneParam,
                                 ArrayList<FormItem> toneItems,
                                 AppParam parkSalesToneParam,
                                 AppParam parkGRVToneParam,
                                 AppParam infoAlertToneParam,
                                 AppParam errorAlertToneParam,
                                 AppParam successAlertToneParam,
                                 AppParam quickSaleMenuParam,
                                 AppParam lcdWidthParam,
                                 AppParam lcdHeightParam) {
        // Returns before touching any widget when the fragment is detached or has no activity, for
        // example when a load finishes after the user has left the screen; parametersApplied then
        // stays false.
        if (!isAdded() || getActivity() == null)
            return;
        // Set before the try, so even when an exception stops filling part way through, the values
        // count as applied and onPause will not ask for a reload.
        parametersApplied = true;
        try {
            // Switch rule used throughout: a non-null parameter checks the switch when value
            // equals "Y" ignoring case, and unchecks it for any other value, for example "N", ""
            // or "yes". A null value inside a non-null parameter throws and jumps to the catch.
            if (allowFuzzySearchParam != null)
                allowFuzzySearch.setChecked(allowFuzzySearchParam.value.equalsIgnoreCase("Y"));
            if (allowDashboardStockEnrollParam != null)
                allowDashboardStockEnroll.setChecked(allowDashboardStockEnrollParam.value.equalsIgnoreCase("Y"));
            if (allowOrderMonitoringScreenParam != null)
                allowOrderMonitoringScreen.setChecked(allowOrderMonitoringScreenParam.value.equalsIgnoreCase("Y"));
            if (allowGeneratingVoucherParam != null)
                allowGeneratingVoucher.setChecked(allowGeneratingVoucherParam.value.equalsIgnoreCase("Y"));
            if (allowNewsArticlesParam != null)
                allowNewsArticles.setChecked(allowNewsArticlesParam.value.equalsIgnoreCase("Y"));
            if (allowPayOutParam != null)
                allowPayOut.setChecked(allowPayOutParam.value.equalsIgnoreCase("Y"));
            if (allowPayInParam != null)
                allowPayIn.setChecked(allowPayInParam.value.equalsIgnoreCase("Y"));
            if (allowCuttingTableParam != null)
                allowCuttingTable.setChecked(allowCuttingTableParam.value.equalsIgnoreCase("Y"));
            if (printPickingSlipBeforeTenderParam != null)
                printPickingSlipBeforeTender.setChecked(printPickingSlipBeforeTenderParam.value.equalsIgnoreCase("Y"));
            if (logoutOnTillCloseParam != null)
                logoutOnTillClose.setChecked(logoutOnTillCloseParam.value.equalsIgnoreCase("Y"));
            if (logoutOnCloseParam != null)
                logoutOnClose.setChecked(logoutOnCloseParam.value.equalsIgnoreCase("Y"));
            if (branchImagesParam != null)
                useBranchImages.setChecked(branchImagesParam.value.equalsIgnoreCase("Y"));
            if (saveImagesOnDevicesParam != null)
                saveImagesOnDevices.setChecked(saveImagesOnDevicesParam.value.equalsIgnoreCase("Y"));
            if (accountSaleReturnRepParam != null)
                allowAccountSaleReturnRep.setChecked(accountSaleReturnRepParam.value.equalsIgnoreCase("Y"));
            if (showBubbleCountsParam != null)
                showBubbleCounts.setChecked(showBubbleCountsParam.value.equalsIgnoreCase("Y"));
            if (addStoreLogoOnPrintParam != null)
                addStoreLogoOnPrint.setChecked(addStoreLogoOnPrintParam.value.equalsIgnoreCase("Y"));
            if (compressAddressLinesOnPrintParam != null)
                compressAddressLinesOnPrint.setChecked(compressAddressLinesOnPrintParam.value.equalsIgnoreCase("Y"));
            if (printCashUpBlindParam != null)
                printCashUpBlind.setChecked(printCashUpBlindParam.value.equalsIgnoreCase("Y"));
            if (allowHomeMapParam != null)
                allowHomeMap.setChecked(allowHomeMapParam.value.equalsIgnoreCase("Y"));
            if (allowAdsDisplayParam != null)
                allowAdsDisplay.setChecked(allowAdsDisplayParam.value.equalsIgnoreCase("Y"));
            if (allowSupplierPaymentParam != null)
                allowSupplierPayment.setChecked(allowSupplierPaymentParam.value.equalsIgnoreCase("Y"));
            // The salesOrder, parkGRV and parkSales parameters set the three play-sound switches,
            // not the tone spinners; the tone spinners are filled from the separate
            // salesOrderTone, parkGRVTone and parkSalesTone arguments further down.
            if (salesOrderParam != null)
                playSoundOnNewOrder.setChecked(salesOrderParam.value.equalsIgnoreCase("Y"));
            if (parkGRVParam != null)
                playSoundOnNewGRV.setChecked(parkGRVParam.value.equalsIgnoreCase("Y"));
            if (parkSalesParam != null)
                playSoundOnNewParkSales.setChecked(parkSalesParam.value.equalsIgnoreCase("Y"));
            if (enrollProductOnTransactionIfNotExistParam != null)
                enrollProductOnTransactionIfNotExist.setChecked(enrollProductOnTransactionIfNotExistParam.value.equalsIgnoreCase("Y"));
            if (useTAXParam != null)
                useTAX.setChecked(useTAXParam.value.equalsIgnoreCase("Y"));
            if (forceCloudBalanceParam != null)
                forceCloudBalance.setChecked(forceCloudBalanceParam.value.equalsIgnoreCase("Y"));
            if (forceSafeModeOnAdminTillsParam != null)
                forceSafeModeOnAdminTills.setChecked(forceSafeModeOnAdminTillsParam.value.equalsIgnoreCase("Y"));
            if (forceCostOnItemParam != null)
                forceCostOnItem.setChecked(forceCostOnItemParam.value.equalsIgnoreCase("Y"));
            if (printOpenTillSlipParam != null)
                printOpenTillSlip.setChecked(printOpenTillSlipParam.value.equalsIgnoreCase("Y"));
            if (allowSystemTipsNotificationsParam != null)
                allowSystemTipsNotifications.setChecked(allowSystemTipsNotificationsParam.value.equalsIgnoreCase("Y"));
            if (blindCashUpParam != null)
                blindCashUp.setChecked(blindCashUpParam.value.equalsIgnoreCase("Y"));
            if (useAmountValuesCashupParam != null)
                useAmountValuesCashup.setChecked(useAmountValuesCashupParam.value.equalsIgnoreCase("Y"));
            if (byPassCashierAsTillMasterParam != null)
                byPassCashierAsTillMaster.setChecked(byPassCashierAsTillMasterParam.value.equalsIgnoreCase("Y"));
            if (forceNewCashUpPerDayParam != null)
                forceNewCashUpPerDay.setChecked(forceNewCashUpPerDayParam.value.equalsIgnoreCase("Y"));
            if (promptCashupSummaryParam != null)
                promptCashupSummary.setChecked(promptCashupSummaryParam.value.equalsIgnoreCase("Y"));
            if (allowTenderMoreThanTransactionAmountParam != null)
                allowTenderMoreThanTransactionAmount.setChecked(allowTenderMoreThanTransactionAmountParam.value.equalsIgnoreCase("Y"));
            if (autoCashUpParam != null)
                autoCashUp.setChecked(autoCashUpParam.value.equalsIgnoreCase("Y"));
            // The keyboard switch takes its value from the posKeyboard parameter.
            if (posKeyboardParam != null)
                keyboard.setChecked(posKeyboardParam.value.equalsIgnoreCase("Y"));
            if (allowStockAdjParam != null)
                allowStockAdj.setChecked(allowStockAdjParam.value.equalsIgnoreCase("Y"));
            if (allowStockTakeParam != null)
                allowStockTake.setChecked(allowStockTakeParam.value.equalsIgnoreCase("Y"));
            if (allowAllocatedReturnsParam != null)
                allowAllocatedReturns.setChecked(allowAllocatedReturnsParam.value.equalsIgnoreCase("Y"));
            if (allowAccountReturnsParam != null)
                allowAccountReturns.setChecked(allowAccountReturnsParam.value.equalsIgnoreCase("Y"));
            if (allowTrackingParam != null)
                allowDeliveryTracking.setChecked(allowTrackingParam.value.equalsIgnoreCase("Y"));
            if (allowOrderPickingParam != null)
                allowOrderPicking.setChecked(allowOrderPickingParam.value.equalsIgnoreCase("Y"));
            if (allowOrderParam != null)
                allowOrder.setChecked(allowOrderParam.value.equalsIgnoreCase("Y"));
            if (requestLoyaltyNumberBeforeTransactionParam != null)
                requestLoyaltyNumberBeforeTransaction.setChecked(requestLoyaltyNumberBeforeTransactionParam.value.equalsIgnoreCase("Y"));
            // End-of-day and start-of-day spinners are refilled from the parameter's own options
            // each time, so the choices shown come from stored data rather than from the layout.
            if (eodTimeParam != null) {
                // String.split drops trailing empty strings, so options "A;B;" give two entries,
                // while an empty options string gives one empty entry. A null options string
                // throws here and skips every later control.
                String[] eodValues = eodTimeParam.options.split(";");
                // The spinner must be filled before setSelection; selecting first would point into
                // the old or empty adapter.
                AppUtils.fillSpinner(appActivity, eodSpinner, eodValues);
                // AppUtils.indexOfValue searches for the stored value among the split options, and
                // its result is passed straight to setSelection.
                int indexOfEod = AppUtils.indexOfValue(eodTimeParam.value, eodValues);
                eodSpinner.setSelection(indexOfEod);
            }
            if (sodTimeParam != null) {
                String[] sodValues = sodTimeParam.options.split(";");
                AppUtils.fillSpinner(appActivity, sodSpinner, sodValues);
                int indexOfSod = AppUtils.indexOfValue(sodTimeParam.value, sodValues);
                sodSpinner.setSelection(indexOfSod);
            }
            // The dynamic max items field gets its hint from options and its text from value.
            if (dynamicMaxItemsParam != null) {
                AppUtils.setHint(dynamicMaxItems, dynamicMaxItemsParam.options);
                // String.valueOf on a null value yields the text "null" rather than throwing.
                dynamicMaxItems.setText(String.valueOf(dynamicMaxItemsParam.value));
            }
            // The price label spinner gets a new ComboAdapter over priceLabelItems with code 8 on
            // every load, replacing any earlier adapter.
            if (priceLabelTemplateParam != null) {
                ComboAdapter priceLabelAdapter = new ComboAdapter(appActivity, priceLabelItems, (byte) 8);
                priceLabelTemplate.setAdapter(priceLabelAdapter);
                // The inner try keeps a failed selection from reaching the outer catch, so the
                // controls after the price label are still filled.
                try {
                    // indexOf compares a new FormItem built from the stored value against each
                    // list entry using FormItem.equals, so the match depends on how FormItem
                    // defines equality; with no match indexOf returns -1.
                    int labelIndex = priceLabelItems.indexOf(new FormItem(priceLabelTemplateParam.value));
                    priceLabelTemplate.setSelection(labelIndex);
                } catch (Exception ex) {
                    // Only the stack trace is refilled; the failure is not logged, and filling
                    // continues with the VAS switch.
                    ex.fillInStackTrace();
                }
            }
            if (allowVASParam != null)
                allowVAS.setChecked(allowVASParam.value.equalsIgnoreCase("Y"));
            if (allowDynamicBestSellerMenuParam != null)
                allowDynamicBestSellerMenu.setChecked(allowDynamicBestSellerMenuParam.value.equalsIgnoreCase("Y"));
            if (allowDynamicPromotionMenuParam != null)
                allowDynamicPromotionMenu.setChecked(allowDynamicPromotionMenuParam.value.equalsIgnoreCase("Y"));
            if (allowDynamicNewStockMenuParam != null)
                allowDynamicNewStockMenu.setChecked(allowDynamicNewStockMenuParam.value.equalsIgnoreCase("Y"));
            if (useGIFAnimationParam != null)
                useGIFAnimation.setChecked(useGIFAnimationParam.value.equalsIgnoreCase("Y"));
            if (allowQuickSaleParam != null)
                allowQuickSale.setChecked(allowQuickSaleParam.value.equalsIgnoreCase("Y"));
            // backToMenuTrans holds the switch bound to swtKeepScreenOn in onCreateView; its value
            // comes from the backToMenuTrans parameter.
            if (backToMenuTransParam != null)
                backToMenuTrans.setChecked(backToMenuTransParam.value.equalsIgnoreCase("Y"));
            if (eodReportParam != null)
                eodReport.setChecked(eodReportParam.value.equalsIgnoreCase("Y"));
            if (playSoundOnSuccessParam != null)
                playSoundOnSuccess.setChecked(playSoundOnSuccessParam.value.equalsIgnoreCase("Y"));
            if (vibrateOnKeyPressParam != null)
                vibrateOnKeyPress.setChecked(vibrateOnKeyPressParam.value.equalsIgnoreCase("Y"));
            if (playSoundOnKeyPressParam != null)
                playSoundOnKeyPress.setChecked(playSoundOnKeyPressParam.value.equalsIgnoreCase("Y"));
            if (playSoundOnErrorParam != null)
                playSoundOnError.setChecked(playSoundOnErrorParam.value.equalsIgnoreCase("Y"));
            if (allowDebtorPaymentParam != null)
                allowDebtorPayment.setChecked(allowDebtorPaymentParam.value.equalsIgnoreCase("Y"));
            if (allowCashSaleParam != null)
                allowCashSale.setChecked(allowCashSaleParam.value.equalsIgnoreCase("Y"));
            if (allowAccountSaleParam != null)
                allowAccountSale.setChecked(allowAccountSaleParam.value.equalsIgnoreCase("Y"));
            if (allowCreditNoteParam != null)
                allowCreditNote.setChecked(allowCreditNoteParam.value.equalsIgnoreCase("Y"));
            if (allowGRVParam != null)
                allowGRV.setChecked(allowGRVParam.value.equalsIgnoreCase("Y"));
            if (allowExpensesParam != null)
                allowExpenses.setChecked(allowExpensesParam.value.equalsIgnoreCase("Y"));
            if (allowPickupsParam != null)
                allowPickups.setChecked(allowPickupsParam.value.equalsIgnoreCase("Y"));
            if (allowPurchasingParam != null)
                allowPurchasing.setChecked(allowPurchasingParam.value.equalsIgnoreCase("Y"));
            if (forceLineInputParam != null)
                forceLineInput.setChecked(forceLineInputParam.value.equalsIgnoreCase("Y"));
            if (addItemOn3rdPartyOrderParam != null)
                addItemOn3rdPartyOrder.setChecked(addItemOn3rdPartyOrderParam.value.equalsIgnoreCase("Y"));
            if (listNewTerminalItemOnTopParam != null)
                listNewTerminalItemOnTop.setChecked(listNewTerminalItemOnTopParam.value.equalsIgnoreCase("Y"));
            if (forceQuickButtonLineInputParam != null)
                forceQuickButtonLineInput.setChecked(forceQuickButtonLineInputParam.value.equalsIgnoreCase("Y"));
            if (forceLineScanItemParam != null)
                forceLineScanItem.setChecked(forceLineScanItemParam.value.equalsIgnoreCase("Y"));
            if (showParentItemsParam != null)
                showParentItems.setChecked(showParentItemsParam.value.equalsIgnoreCase("Y"));
            if (showGridImagesParam != null)
                showGridImages.setChecked(showGridImagesParam.value.equalsIgnoreCase("Y"));
            if (enableSecondaryScreenParam != null)
                enableSecondaryScreen.setChecked(enableSecondaryScreenParam.value.equalsIgnoreCase("Y"));
            if (useStoreImageParam != null)
                useStoreImage.setChecked(useStoreImageParam.value.equalsIgnoreCase("Y"));
            if (showOnlyItemsWithPricesOnBrowserParam != null)
                showOnlyItemsWithPricesOnBrowser.setChecked(showOnlyItemsWithPricesOnBrowserParam.value.equalsIgnoreCase("Y"));
            if (useGIFAnimationOnStatusProgressParam != null)
                useGIFAnimationOnStatusProgress.setChecked(useGIFAnimationOnStatusProgressParam.value.equalsIgnoreCase("Y"));
            if (promptToPrintSlipParam != null)
                promptToPrintSlip.setChecked(promptToPrintSlipParam.value.equalsIgnoreCase("Y"));
            if (accountSaleReturnAreaParam != null)
                accountSaleReturnArea.setChecked(accountSaleReturnAreaParam.value.equalsIgnoreCase("Y"));
            if (viewStockByDefaultWHParam != null)
                viewStockByDefaultWH.setChecked(viewStockByDefaultWHParam.value.equalsIgnoreCase("Y"));
            // Saving passes this spinner's selected text through AppUtils.normalize, while loading
            // matches the stored value against the raw options. The two forms must line up for the
            // saved choice to be reselected.
            if (terminalStockMenuParam != null) {
                // Same split rule as the day spinners: the options string is split on ';' and
                // trailing empty entries are dropped.
                String[] terminalStocksValues = terminalStockMenuParam.options.split(";");
                AppUtils.fillSpinner(appActivity, terminalWindowStockMenu, terminalStocksValues);
                int indexOfTerminal = AppUtils.indexOfValue(terminalStockMenuParam.value, terminalStocksValues);
                // The stored value is matched against raw option text, while saveBehaviorSettings
                // writes the normalized text, so the reselection works only when both forms agree.
                terminalWindowStockMenu.setSelection(indexOfTerminal);
            }
            // All six tone spinners are filled from the same toneItems list, each with its own
            // stored value selected, so a tone list change affects all six.
            if (salesOrderToneParam != null) {
                AppUtils.fillSpinner(appActivity, salesOrderTone, toneItems);
                // AppUtils.indexOfItem searches toneItems for the stored value, the list form of
                // the lookup used for the string-array spinners.
                int indexOfSod = AppUtils.indexOfItem(salesOrderToneParam.value, toneItems);
                salesOrderTone.setSelection(indexOfSod);
            }
            if (parkSalesToneParam != null) {
                AppUtils.fillSpinner(appActivity, parkSalesTone, toneItems);
                int indexOfSod = AppUtils.indexOfItem(parkSalesToneParam.value, toneItems);
                parkSalesTone.setSelection(indexOfSod);
            }
            if (parkGRVToneParam != null) {
                AppUtils.fillSpinner(appActivity, parkGRVTone, toneItems);
                int indexOfSod = AppUtils.indexOfItem(parkGRVToneParam.value, toneItems);
                parkGRVTone.setSelection(indexOfSod);
            }
            if (infoAlertToneParam != null) {
                AppUtils.fillSpinner(appActivity, infoAlertTone, toneItems);
                int indexOfSod = AppUtils.indexOfItem(infoAlertToneParam.value, toneItems);
                infoAlertTone.setSelection(indexOfSod);
            }
            if (errorAlertToneParam != null) {
                AppUtils.fillSpinner(appActivity, errorAlertTone, toneItems);
                int indexOfSod = AppUtils.indexOfItem(errorAlertToneParam.value, toneItems);
                errorAlertTone.setSelection(indexOfSod);
            }
            if (successAlertToneParam != null) {
                AppUtils.fillSpinner(appActivity, successAlertTone, toneItems);
                int indexOfSod = AppUtils.indexOfItem(successAlertToneParam.value, toneItems);
                successAlertTone.setSelection(indexOfSod);
            }
            // Quick sale menu follows the same split, populate, then select sequence as the stock
            // menu. Its saved form also goes through AppUtils.normalize.
            if (quickSaleMenuParam != null) {
                // A null options string would throw here; since this block comes after the tone
                // spinners, they would already be filled while the quick sale menu and both LCD
                // fields would not.
                String[] quickSalesValues = quickSaleMenuParam.options.split(";");
                AppUtils.fillSpinner(appActivity, terminalQuickSaleMenu, quickSalesValues);
                int indexOfSaleMenu = AppUtils.indexOfValue(quickSaleMenuParam.value, quickSalesValues);
                terminalQuickSaleMenu.setSelection(indexOfSaleMenu);
            }
            // The LCD width and height fields come last and follow the same hint-then-text order
            // as dynamicMaxItems; lcdWidth and lcdHeight are later read by SettingsSaveListener,
            // not by the save methods here.
            if (lcdWidthParam != null) {
                AppUtils.setHint(lcdWidth, lcdWidthParam.options);
                lcdWidth.setText(String.valueOf(lcdWidthParam.value));
            }
            if (lcdHeightParam != null) {
                AppUtils.setHint(lcdHeight, lcdHeightParam.options);
                lcdHeight.setText(String.valueOf(lcdHeightParam.value));
            }
        } catch (Exception ex) {
            // One catch covers the whole method, so an exception leaves the remaining controls
            // unfilled while parametersApplied stays true from before the try.
            ex.fillInStackTrace();
            // Logs the message under a fixed tag; a null message is passed to Log.e as it is.
            Log.e("PARAMETES_RESET", ex.getMessage());
        }
    }
}
