/*
 * On a long-press, takes the site selected in the spinner as the global client, shows an import
 * heading in the activity and dismisses the dialog. It then turns the checked table names into the
 * activity's import flags and starts the import. Every flag is reset to false first, so only the
 * current selection counts. itemChecked and tableNames are read as parallel arrays, and the
 * toggle's clear choice must be stored before startImport runs.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import za.co.melsania.genesissystems.views.ServerImportActivity;

public final class ImportLongClickListener implements View.OnLongClickListener {

    public final Spinner spinner;
    public final AppDialog dialog;
    public final Switch toggle;

    public final ServerImportActivity activity;

    public ImportLongClickListener(ServerImportActivity activity, Spinner spinner, AppDialog dialog, Switch toggle) {
        this.spinner = spinner;
        this.dialog = dialog;
        this.toggle = toggle;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        // With nothing selected, the earlier AppGlobals.client and settings remain, so the heading
        // may describe a site chosen before.
        Object obj = spinner.getSelectedItem();
        if (obj != null) {
            AppGlobals.client = (SiteInfo) obj;
            // A new CloudApi replaces the settings each time a site is picked.
            AppGlobals.settings = new CloudApi();
        }
        if (AppGlobals.client != null) {
            String title = AppGlobals.client.label;
            String details = AppGlobals.client.street;
            String suburb = AppGlobals.client.suburb;
            // When street is non-empty, the suburb is appended in brackets; for example, label
            // Main with suburb Central becomes Main[Central]. street must not be null.
            if (!details.isEmpty()) {
                title = title + "[" + suburb + "]";
            }
            // The result of concat3 is parsed as legacy-mode HTML before it is shown in
            // messageView2.
            activity.messageView2.setText(Html.fromHtml(PrinterUtils.concat3("Import: <strong>", title, "</strong>"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            activity.messageView2.setText(Html.fromHtml("Imports", Html.FROM_HTML_MODE_LEGACY));
        }

        // The dialog closes before the flags are recomputed and the import starts.
        dialog.dismiss();

        activity.memReset = true;

        // init select flags
        activity.importEnabled = false;
        activity.importRequested = false;
        activity.doImport = false;
        activity.importDebtors = false;
        activity.importDebtorTransactions = false;
        activity.importCreditors = false;
        activity.importCreditorTransactions = false;
        activity.importStock = false;
        activity.importStockTransactions = false;
        activity.importRegistrations = false;
        activity.importTransactionTypes = false;
        activity.importShopParameters = false;
        activity.importSystemTenders = false;
        activity.importCardDevices = false;
        activity.importCodeMasters = false;
        activity.importSalesReps = false;
        activity.importCashiers = false;
        activity.importRunning = false;
        activity.importGlData = false;
        activity.importGlHistory = false;
        activity.importCreditorTransactions = false;
        activity.importVipMembers = false;
        activity.importVipTransactions = false;
        activity.importEnabled2 = false;
        activity.importFleetMasters = false;
        activity.importStockQuickScans = false;

        // The indexes of itemChecked and tableNames line up, so tableNames must be at least as
        // long as itemChecked.
        for (int i = 0; i < activity.itemChecked.length; i++) {
            if (activity.itemChecked[i]) {

                // Matching ignores case but needs the exact text, including the period in "Sales
                // Reps.". Unmatched names are ignored. Flag names do not follow the labels, e.g.
                // "Company And Branches" sets importEnabled. Only this mapping counts.
                if (activity.tableNames[i].equalsIgnoreCase("Company And Branches")) {
                    activity.importEnabled = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Users")) {
                    activity.importRequested = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Parameters And Access")) {
                    activity.doImport = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Debtors")) {
                    activity.importDebtors = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Debtor History")) {
                    activity.importDebtorTransactions = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("GL")) {
                    activity.importGlData = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("GL History")) {
                    activity.importGlHistory = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("VIP")) {
                    activity.importVipMembers = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("VIP History")) {
                    activity.importVipTransactions = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Documents")) {
                    activity.importEnabled2 = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Creditors")) {
                    activity.importCreditors = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Creditor History")) {
                    activity.importCreditorTransactions = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Stocks")) {
                    activity.importStock = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Stock History")) {
                    activity.importStockTransactions = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Warehouse")) {
                    activity.importRegistrations = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Stock Quick Menu")) {
                    activity.importStockQuickScans = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Transaction Types")) {
                    activity.importTransactionTypes = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Tax")) {
                    activity.importShopParameters = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Fleet Masters")) {
                    activity.importFleetMasters = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Tenders")) {
                    activity.importSystemTenders = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Card Devices")) {
                    activity.importCardDevices = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Code Master")) {
                    activity.importCodeMasters = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Sales Reps.")) {
                    activity.importSalesReps = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Cashiers")) {
                    activity.importCashiers = true;
                } else if (activity.tableNames[i].equalsIgnoreCase("Till Masters")) {
                    activity.importRunning = true;
                }

            }
        }
        // This is stored after the flags and just before startImport, so the import sees both the
        // table selection and the clear choice.
        activity.clearBeforeImport = toggle.isChecked();
        activity.startImport();

        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }


}
