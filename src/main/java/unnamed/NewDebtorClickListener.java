/*
 * Saves a debtor from a form of text fields, spinners and switches when its button is clicked. It
 * either edits the given debtor in place or fills a new one, copies the form into it, and
 * generates a free account number when none was typed. It then checks the required values in a
 * fixed order and shows an alert for the first one missing. Only when every check passes does it
 * start the save in the background through ActionTask and EventHandler and close the dialog.
 * Company and branch come from the current AppGlobals client rather than from the form.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import za.co.melsania.genesissystems.views.MapActivity;

public final class NewDebtorClickListener implements View.OnClickListener {
    public final Spinner areaSpinner;
    public final MapActivity activity;
    public final TextInputEditText accountNumberEdit;
    public final TextInputEditText accountNameEdit;
    public final TextInputEditText tradeNameEdit;
    public final TextInputEditText contactNameEdit;
    public final TextInputEditText cellphoneEdit;
    public final TextInputEditText emailEdit;
    public final TextInputEditText faxEdit;
    public final TextInputEditText phoneEdit;
    public final TextInputEditText vatNumberEdit;
    public final TextInputEditText creditLimitEdit;
    public final TextInputEditText discountEdit;
    public final TextInputEditText balanceEdit;
    public final TextInputEditText taxNumberEdit;
    public final TextInputEditText postalCodeEdit;
    public final TextInputEditText physicalAddressEdit;
    public final TextInputEditText postalAddressEdit;
    public final TextInputEditText deliveryAddressEdit;
    public final TextInputEditText notesEdit;
    public final Spinner typeSpinner;
    public final Spinner statusSpinner;
    public final Spinner titleSpinner;
    public final Switch taxExemptSwitch;
    public final Switch onHoldSwitch;
    public final Switch creditAllowedSwitch;
    public final Switch activeSwitch;
    public final TextInputEditText mobileEdit;
    public final TextInputEditText secondaryPhoneEdit;
    public final TextInputEditText websiteEdit;
    public final TextInputEditText referenceEdit;
    public final TextInputEditText bankNameEdit;
    public final TextInputEditText bankAccountEdit;
    public final TextInputEditText branchCodeEdit;
    public final Spinner routeSpinner;
    public final Spinner salesRepSpinner;
    /**
     * Dismissed only after a save has started; after any validation alert it stays open so the
     * form can be corrected.
     */
    public final AppDialog dialog;
    /**
     * The debtor being edited, or null to create one. When set, it is changed in place before
     * validation, so the caller's object holds the form's values even if a check later fails.
     */
    public final Debtor debtor;
    public final Spinner priceCategorySpinner;
    public final Spinner territorySpinner;

    /**
     * Only stores its arguments; no view is read until a click, so the values used are those
     * present at click time.
     */
    public NewDebtorClickListener(MapActivity activity, Debtor selectedDebtor, TextInputEditText accountNoEdit, TextInputEditText accountNameEdit,
                                  TextInputEditText tradeNameEdit, TextInputEditText contactNameEdit, TextInputEditText cellphoneEdit,
                                  TextInputEditText emailEdit, TextInputEditText faxEdit, TextInputEditText phoneEdit, TextInputEditText vatNumberEdit,
                                  TextInputEditText creditLimitEdit, TextInputEditText discountEdit, TextInputEditText balanceEdit,
                                  TextInputEditText taxNumberEdit, TextInputEditText postalCodeEdit, TextInputEditText physicalAddressEdit,
                                  TextInputEditText postalAddressEdit, TextInputEditText deliveryAddressEdit, TextInputEditText notesEdit,
                                  Spinner titleSpinner, Spinner typeSpinner, Spinner statusSpinner, Switch taxExemptSwitch,
                                  Switch onHoldSwitch, Switch creditAllowedSwitch, Switch activeSwitch, TextInputEditText mobileEdit,
                                  TextInputEditText secondaryPhoneEdit, TextInputEditText websiteEdit, TextInputEditText refEdit, TextInputEditText bankNameEdit,
                                  TextInputEditText bankAccountEdit, TextInputEditText branchCodeEdit, Spinner areaSpinner, Spinner routeSpinner,
                                  Spinner salesRepSpinner, Spinner priceCategorySpinner, Spinner territorySpinner, AppDialog dialog) {
        this.activity = activity;
        this.debtor = selectedDebtor;
        this.accountNumberEdit = accountNoEdit;
        this.accountNameEdit = accountNameEdit;
        this.tradeNameEdit = tradeNameEdit;
        this.contactNameEdit = contactNameEdit;
        this.cellphoneEdit = cellphoneEdit;
        this.emailEdit = emailEdit;
        this.faxEdit = faxEdit;
        this.phoneEdit = phoneEdit;
        this.vatNumberEdit = vatNumberEdit;
        this.creditLimitEdit = creditLimitEdit;
        this.discountEdit = discountEdit;
        this.balanceEdit = balanceEdit;
        this.taxNumberEdit = taxNumberEdit;
        this.postalCodeEdit = postalCodeEdit;
        this.physicalAddressEdit = physicalAddressEdit;
        this.postalAddressEdit = postalAddressEdit;
        this.deliveryAddressEdit = deliveryAddressEdit;
        this.notesEdit = notesEdit;
        this.titleSpinner = titleSpinner;
        this.typeSpinner = typeSpinner;
        this.statusSpinner = statusSpinner;
        this.taxExemptSwitch = taxExemptSwitch;
        this.onHoldSwitch = onHoldSwitch;
        this.creditAllowedSwitch = creditAllowedSwitch;
        this.activeSwitch = activeSwitch;
        this.mobileEdit = mobileEdit;
        this.secondaryPhoneEdit = secondaryPhoneEdit;
        this.websiteEdit = websiteEdit;
        this.referenceEdit = refEdit;
        this.bankNameEdit = bankNameEdit;
        this.bankAccountEdit = bankAccountEdit;
        this.branchCodeEdit = branchCodeEdit;
        this.areaSpinner = areaSpinner;
        this.routeSpinner = routeSpinner;
        this.salesRepSpinner = salesRepSpinner;
        this.priceCategorySpinner = priceCategorySpinner;
        this.territorySpinner = territorySpinner;
        this.dialog = dialog;
    }

    /**
     * Everything up to the save runs in the click callback on the UI thread, including the account
     * number lookups, which query the database directly.
     */
    @Override
    public void onClick(View v) {
        // An existing debtor keeps any value not assigned below.
        Debtor newDebtor;
        if(debtor != null)
            newDebtor = debtor;
        else newDebtor = new Debtor();

        // The default type O applies only when the debtor has none; an edited debtor keeps its
        // existing type.
        if (newDebtor.debtorType.isEmpty())
            newDebtor.debtorType = "O";

        // Set from AppGlobals.client for new and edited debtors alike, overwriting whatever an
        // edited debtor held.
        newDebtor.company = AppGlobals.client.street;
        newDebtor.branch = AppGlobals.client.suburb;
        // The slot names are older than MapActivity's form: the order it passes its views in rules which
        // Debtor field each fills (faxEdit is its ID number, physicalAddressEdit its credit limit, and so on).
        newDebtor.account = AppUtils.textOf(accountNumberEdit);
        newDebtor.name = AppUtils.textOf(accountNameEdit);
        newDebtor.tradeName = AppUtils.textOf(tradeNameEdit);
        newDebtor.contactName = AppUtils.textOf(contactNameEdit);
        newDebtor.cellphone = AppUtils.textOf(cellphoneEdit);
        newDebtor.email = AppUtils.textOf(emailEdit);
        newDebtor.idNo = AppUtils.textOf(faxEdit);
        newDebtor.coRegNo = AppUtils.textOf(phoneEdit);
        newDebtor.vatNumber = AppUtils.textOf(vatNumberEdit);
        newDebtor.addressLine1 = AppUtils.textOf(creditLimitEdit);
        newDebtor.addressLine2 = AppUtils.textOf(discountEdit);
        newDebtor.addressLine3 = AppUtils.textOf(balanceEdit);
        newDebtor.addressLine4 = AppUtils.textOf(taxNumberEdit);
        newDebtor.postCode = AppUtils.textOf(postalCodeEdit);
        // Limit, cost plus, sell plus and sell minus are amounts; a blank or unreadable one counts as 0.
        newDebtor.creditLimit = AppUtils.parseAmount(AppUtils.textOf(physicalAddressEdit));
        newDebtor.costPlusPercent = AppUtils.parseAmount(AppUtils.textOf(postalAddressEdit));
        newDebtor.sellPlus = AppUtils.parseAmount(AppUtils.textOf(deliveryAddressEdit));
        newDebtor.sellMinus = AppUtils.parseAmount(AppUtils.textOf(notesEdit));
        // A spinner with no selected item throws NullPointerException here. Cost plus code, status and VAT code
        // therefore need a selection before anything is checked.
        newDebtor.costPlusCode = AppUtils.normalize(Objects.requireNonNull(titleSpinner.getSelectedItem()).toString());
        newDebtor.status = AppUtils.normalize(Objects.requireNonNull(typeSpinner.getSelectedItem()).toString());
        newDebtor.vatCode = AppUtils.normalize(Objects.requireNonNull(statusSpinner.getSelectedItem()).toString());
        // Each switch is stored as Y or N.
        newDebtor.allowPromoFlag = taxExemptSwitch.isChecked() ? "Y" : "N";
        newDebtor.allowDealsFlag = onHoldSwitch.isChecked() ? "Y" : "N";
        newDebtor.beesFlag = creditAllowedSwitch.isChecked() ? "Y" : "N";
        newDebtor.preAuthInd = activeSwitch.isChecked() ? "Y" : "N";
        newDebtor.beesAccountId = AppUtils.textOf(mobileEdit);
        newDebtor.crmAccNo = AppUtils.textOf(secondaryPhoneEdit);
        newDebtor.longitude = AppUtils.textOf(websiteEdit);
        newDebtor.latitude = AppUtils.textOf(referenceEdit);
        newDebtor.licenseNo = AppUtils.textOf(bankNameEdit);
        newDebtor.licenseDescription = AppUtils.textOf(bankAccountEdit);
        // MapActivity hands its licence expiry date field in this slot; the store branch set above stays.
        newDebtor.licenseExpDate = AppUtils.textOf(branchCodeEdit);

        // A blank account field gets a number from the DEBMSA series with base 210000 for the
        // current company and branch. A new number is drawn while DEBMaster already has that
        // account under the same company.
        if(newDebtor.account.isEmpty()) {
            boolean exists;
            do{
                // The series is keyed by the same client values that became the debtor's company
                // and branch above, so the lookup below checks the same company.
                newDebtor.account = activity.displayPolicy.nextSystemNumber(AppGlobals.client.street, AppGlobals.client.suburb,
                        210000, "DEBMSA", "");
                // Generate again while the number is already taken in DEBMaster
                exists = false;
                SQLiteDatabase db = activity.dataService.database;
                try {
                    if (db != null && db.isOpen()) {
                        db.isDbLockedByCurrentThread();
                    }
                    // A single RECID column is enough, since only whether a row exists matters.
                    try (Cursor cursor = activity.dataService.database.query("DEBMaster", new String[]{"RECID"},
                            "CO=? AND Account=?", new String[]{newDebtor.company, newDebtor.account},
                            null, null, null)) {
                        // moveToFirst is true only when at least one row matched, which repeats
                        // the loop with a new number.
                        exists = cursor.moveToFirst();
                    }
                } catch (Exception e) {
                    // A failed query leaves exists false, so the loop ends and keeps the number
                    // just drawn.
                    e.fillInStackTrace();
                    Log.e("accountDB", "checkDEBMasterNo failed", e);
                }
            } while (exists);
        }

        // Validate data
        if(newDebtor.account.isEmpty()) {
            // This alert and the two after it form one chain where only the first failure is
            // shown. With name and cellphone both blank, only the account name alert appears. The
            // account can still be empty here only if generation returned an empty number.
            activity.hostActivity.dialogs.showAlert("Please enter an account number.");
        } else if (newDebtor.name.isEmpty()) {
            activity.hostActivity.dialogs.showAlert("Please enter an account name.");
        } else if (newDebtor.cellphone.isEmpty()) {
            activity.hostActivity.dialogs.showAlert("Please enter a cellphone number.");
        } else {

            // Licence expiry action and type are only overwritten when selected. Otherwise an
            // edited debtor keeps its old values.
            if(areaSpinner.getSelectedItem() != null) {
                newDebtor.licenseExpAction = AppUtils.normalize(areaSpinner.getSelectedItem().toString());
            }
            if(routeSpinner.getSelectedItem() != null) {
                newDebtor.licenseType = AppUtils.normalize(routeSpinner.getSelectedItem().toString());
            }
            // Sales rep, price category and area take the code of the selected object. With no
            // selection an edited debtor keeps its old code, which can still pass the checks
            // below.
            if(salesRepSpinner.getSelectedItem() != null) {
                // The spinner must hold SalesRep items; any other item type makes this cast throw
                // ClassCastException.
                SalesRep salesRep = (SalesRep) salesRepSpinner.getSelectedItem();
                if(salesRep != null)
                    newDebtor.salesRep = salesRep.repCode;
            }
            if(priceCategorySpinner.getSelectedItem() != null) {
                CodeMaster priceCategory = (CodeMaster) priceCategorySpinner.getSelectedItem();
                if(priceCategory != null)
                    newDebtor.priceCategory = priceCategory.code;
            }
            if(territorySpinner.getSelectedItem() != null) {
                // Territory items are read as KeyedRecord, and their code goes into area.
                KeyedRecord territory = (KeyedRecord) territorySpinner.getSelectedItem();
                if(territory != null)
                    newDebtor.area = territory.code;
            }

            // These checks run after the spinners are read. A new debtor therefore needs both a
            // sales rep and a price category selected, while an edited one can pass with its
            // stored codes.
            if(newDebtor.salesRep == null || newDebtor.salesRep.isEmpty()) {
                activity.hostActivity.dialogs.showAlert("Please select a sales rep.");
            } else if (newDebtor.priceCategory == null || newDebtor.priceCategory.isEmpty()) {
                activity.hostActivity.dialogs.showAlert("Please select a price category.");
            } else {
                // Save debtor
                activity.hostActivity.dialogs.showProgress("Please wait...", true);
                // The save runs on the Schedulers.io() scheduler and its result is handled on the main
                // thread. The dialog is dismissed right after subscribing, without waiting for
                // that result.
                Single.fromCallable(new ActionTask(activity, newDebtor, (byte) 12))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventHandler(activity, (byte) 1));
                // Close this dialog
                dialog.dismiss();
            }
        }
    }
}
