/*
 * Runs the weighing screen for one order item. It reads the item, debtor, VAT indicator and mode
 * from the launching intent, starts ScaleService while the screen is resumed, and registers
 * receivers for the scale's weight, status and error broadcasts. Redraws go through
 * updateWeightViews, which derives net from gross minus tare, reprices the item from the shared
 * price-option list, rounds the unit price by the configured mode, and refreshes the details
 * panel, the secondary display and the line display. Scale type, ports and format are edited in a
 * setup dialog fed from stored system parameters. finishWithResult hands the item, net weight,
 * tare and unit back to the caller as an OK result.
 */
package za.co.melsania.genesissystems.views.selects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.StringHelpers;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import unnamed.CoreActivity;
import unnamed.WeighDismissListener;
import unnamed.ActionDispatcher;
import unnamed.BackInvokedCompat;
import unnamed.WeighProductClickListener;
import unnamed.HubDatabase;
import unnamed.UsbPermissionReceiver;
import unnamed.StockDatabase;
import unnamed.DialogDismissListener2;
import unnamed.ComboAdapter;
import unnamed.ImportTask2;
import unnamed.PrinterUtils;
import unnamed.WeighProductSpinnerListener;
import unnamed.SaveClickListener;
import unnamed.OrderItem;
import unnamed.PriceRecord;
import unnamed.AppDialog;
import unnamed.ActionHandler;
import unnamed.SetupShowListener;
import unnamed.StringUtils2;
import unnamed.InfoDialog;
import unnamed.Debtor;
import unnamed.AppParam;
import unnamed.CallbackHandler;
import unnamed.UsbSerialConnection;

import za.co.melsania.genesissystems.control.devices.scale.ScaleService;

/**
 * Extends CoreActivity, whose inherited fields (hostActivity, dialogs, displayPolicy,
 * secondaryDisplay, displayEnabled) are used throughout; hostActivity is pointed at this activity
 * in onCreate.
 */
public class WeighProductActivity extends CoreActivity {

    public static final int NO_REQUEST = 0;
    public static final int DEFAULT_MODE = NO_REQUEST;

    public StockDatabase stockDatabase;
    public ActionHandler actionHandler;
    /**
     * Final and created in the constructor, so the instance registered in onCreate is the same one
     * onDestroy unregisters; it is registered for the USB permission, attach and detach actions.
     */
    public final UsbPermissionReceiver usbPermissionReceiver;
    public UsbManager usbManager;
    /**
     * Scale device in use. startScale refuses to run while this is null, and refreshDetails fills
     * the device panel only when it is set.
     */
    public UsbDevice usbDevice;
    public Debtor debtor;
    /**
     * Item being weighed, taken from the TROLLEYITEM extra; pricing updates it in place and
     * finishWithResult returns it.
     */
    public OrderItem trolleyItem;
    /**
     * isInRange picks the net weight colour, and scaleRunning picks the start/stop icon.
     * verifyMode skips repricing and shows line weight instead of line total.
     */
    public boolean isInRange, scaleRunning, verifyMode;
    /** The scale's reading-is-stable flag (the scale broadcast's extra_stable). */
    public boolean stable;
    /**
     * updateWeightViews recomputes netWeight as grossWeight minus tareWeight on every call.
     * previousWeight is zeroed together with grossWeight by startScale and clearAll.
     */
    public double maxTolerance, tareWeight, grossWeight, netWeight, previousWeight, expectedWeight;
    /**
     * weightUnit starts as "G", but onCreate replaces it with setting 75; it is lowercased for
     * display and returned as WEIGHT_TYPE. vatIndicator "E" makes the unit price use the exclusive
     * figure, and any other value uses the inclusive one.
     */
    public String weightUnit, vatIndicator;
    /**
     * Set true by startScale and false by stopScale, together with scaleRunning.
     */
    public boolean scaleEnabled;
    public boolean confirmEnabled = true;
    public TextView weightView, tareView, netView, displayView, statusView, displayDeviceView;
    public View displayLayout, displayDeviceLayout;
    public Button doneButton;
    public FloatingActionButton setupTareButton, resetTareButton;
    public FloatingActionMenu actionMenu;
    public com.google.android.material.floatingactionbutton.FloatingActionButton startStopButton;
    /**
     * One receiver per scale broadcast action, each built with its own tag; kept in fields so
     * onDestroy can unregister each one.
     */
    public UsbPermissionReceiver weightReceiver, statusReceiver, errorReceiver;

    /**
     * Sets defaults that readIntentExtras and onCreate may later override; tare and net start at
     * zero.
     */
    public WeighProductActivity() {
        this.maxTolerance = 0;
        this.weightUnit = "G";
        this.vatIndicator = "I";
        this.usbPermissionReceiver = new UsbPermissionReceiver(this, (byte)3);
        this.isInRange = false;
        this.scaleEnabled = true;
        this.scaleRunning = false;
        // The result launcher is registered in the constructor because an activity must register
        // for results before it reaches the started state.
        ActivityResultContracts.StartActivityForResult activityConfig = new ActivityResultContracts.StartActivityForResult();
        this.registerForActivityResult(activityConfig, new CallbackHandler(this, (byte)4));
    }

    /**
     * Pushes net, gross and tare to the secondary display when that display is enabled and exists,
     * adding the product image when setting 905 is "Y". It then sends net to the line display and
     * clears the status line. Any exception is caught and dropped, so a display problem does not
     * stop the caller's redraw.
     */
    @Override
    public final void updateDisplays() {
        try {
            if (this.displayEnabled) {
                InfoDialog infoDialog = this.secondaryDisplay;
                if (infoDialog != null) {
                    // Mode 0 of Html.fromHtml is the legacy mode; the unit is lowercased, so a
                    // unit of "KG" is shown as "kg".
                    Spanned spanned = Html.fromHtml("Net: <strong>" + AppUtils.formatAmount(this.netWeight) + " "
                            + this.weightUnit.toLowerCase() + "</strong>", 0);
                    TextView headerView = infoDialog.headerView;
                    // The dialog's header view may be absent, so the net line is set only when it
                    // exists.
                    if (headerView != null) {
                        headerView.setText(spanned);
                    }
                    this.secondaryDisplay.setDetails(Html.fromHtml("Gross: <strong>"
                            + AppUtils.formatAmount(this.grossWeight) + " " + this.weightUnit.toLowerCase()
                            + "</strong><br/>Tare: <strong>" + AppUtils.formatAmount(this.tareWeight) + " "
                            + this.weightUnit.toLowerCase() + "</strong>", 0));
                    if (AppUtils.getString(AppGlobals.settingsMap, 905).equalsIgnoreCase("Y")) {
                        this.secondaryDisplay.setImage(AppGlobals.thumbnailUrl);
                    }
                    this.secondaryDisplay.show();
                }
            }
            // Runs even when displayEnabled is false; only the secondary dialog depends on that
            // flag.
            this.hostActivity.lineDisplay.showTexts(new String[]{"NET:",
                    AppUtils.formatAmount(this.netWeight) + " " + this.weightUnit.toLowerCase()});
            this.dialogs.showStatus("", false);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Each extra is optional, and an absent key keeps the constructor default: without
     * VATINDICATOR the indicator stays "I", and without VERIFYWEIGHT the screen prices instead of
     * verifying. TROLLEYITEM and DEBTOR are read with Bundle.get and cast, so a value of another
     * type throws into onCreate's catch.
     */
    public final void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("TROLLEYITEM")) {
                this.trolleyItem = (OrderItem)bundle.get("TROLLEYITEM");
            }
            if (bundle.containsKey("DEBTOR")) {
                this.debtor = (Debtor)bundle.get("DEBTOR");
            }
            if (bundle.containsKey("VATINDICATOR")) {
                this.vatIndicator = bundle.getString("VATINDICATOR");
            }
            if (bundle.containsKey("EXPECTEDWEIGHT")) {
                this.expectedWeight = bundle.getDouble("EXPECTEDWEIGHT");
            }
            if (bundle.containsKey("VERIFYWEIGHT")) {
                boolean bl = bundle.getBoolean("VERIFYWEIGHT");
                this.verifyMode = bl;
            }
        }
        // Re-initialises globals with the stored account and store ids when configuration exists.
        // If no client is available afterwards, finishWithStatus closes the screen, though
        // onCreate carries on after this method returns.
        if (AppGlobals.isConfigured()) {
            AppGlobals.initialize(this.hostActivity, AppGlobals.accountId, AppGlobals.storeId);
        }
        if (AppGlobals.client == null) {
            this.finishWithStatus();
        }
    }

    /**
     * Rebuilds two HTML panels, item details in the accent colour and USB device details, then
     * syncs the start/stop icon with scaleRunning. Empty strings and zero amounts are left out; an
     * item with no link code, no barcode and zero costs shows stock code, descriptions, non-zero
     * selling prices and the total line.
     */
    public final void refreshDetails() {
        String string = AppUtils.getColorHex(this.hostActivity, R.color.colorAccent);
        // Without an item the details panel is hidden.
        if (this.trolleyItem != null) {
            this.displayLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<font color='");
            stringBuilder.append(string);
            stringBuilder.append("'>Stock Code:</font> <b>");
            stringBuilder.append(this.trolleyItem.stockCode);
            stringBuilder.append("</b><br>");
            if (!this.trolleyItem.linkCode.isEmpty()) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Link Code:</font> <b>");
                stringBuilder.append(this.trolleyItem.linkCode);
                stringBuilder.append("</b><br>");
            }
            if (!this.trolleyItem.barcode.isEmpty()) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Barcode:</font> <b>");
                stringBuilder.append(this.trolleyItem.barcode);
                stringBuilder.append("</b><br>");
            }
            if (!this.trolleyItem.description1.isEmpty()) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Description 1:</font> <b>");
                stringBuilder.append(this.trolleyItem.description1);
                stringBuilder.append("</b><br>");
            }
            if (!this.trolleyItem.description2.isEmpty()) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Description 2:</font> <b>");
                stringBuilder.append(this.trolleyItem.description2);
                stringBuilder.append("</b><br>");
            }
            if (this.trolleyItem.costExclusive != 0.0) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Cost Excl.:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.costExclusive, stringBuilder, "</b><br>");
            }
            if (this.trolleyItem.costInclusive != 0.0) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Cost Incl.:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.costInclusive, stringBuilder, "</b><br>");
            }
            if (this.trolleyItem.sellingExclusive != 0.0) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Selling Excl.:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.sellingExclusive, stringBuilder, "</b><br>");
            }
            if (this.trolleyItem.sellingInclusive != 0.0) {
                StringHelpers.concat(stringBuilder, "<font color='", string, "'>Selling Incl.:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.sellingInclusive, stringBuilder, "</b><br>");
            }
            // Verify mode shows the stored line weight. Otherwise it shows the line total, which
            // is current because updateWeightViews calls recalculatePrice before this method.
            if (this.verifyMode) {
                StringHelpers.concat(stringBuilder, "<h3><font color='", string, "'>Line Weight:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.lineWeight, stringBuilder, "</h3>");
            } else {
                StringHelpers.concat(stringBuilder, "<h3><font color='", string, "'>Line Total:</font> <b>");
                PrinterUtils.appendDouble(this.trolleyItem.lineTotal, stringBuilder, "</h3>");
            }
            this.displayView.setText(Html.fromHtml(stringBuilder.toString(), 0));
        } else {
            this.displayLayout.setVisibility(View.GONE);
        }
        // The device panel is filled only when a device is set. getManufacturerName,
        // getProductName and getSerialNumber may return null, hence their extra null checks.
        if (this.usbDevice != null) {
            this.displayDeviceLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<h3>Device</h3>");
            if (this.usbDevice.getManufacturerName() != null && !this.usbDevice.getManufacturerName().isEmpty()) {
                stringBuilder.append("Manufacturer: <b>");
                stringBuilder.append(this.usbDevice.getManufacturerName());
                stringBuilder.append("</b><br/>");
            }
            if (this.usbDevice.getProductName() != null && !this.usbDevice.getProductName().isEmpty()) {
                stringBuilder.append("Name: <b>");
                stringBuilder.append(this.usbDevice.getProductName());
                stringBuilder.append("</b><br/>");
            }
            if (!this.usbDevice.getDeviceName().isEmpty()) {
                stringBuilder.append("Driver: <b>");
                stringBuilder.append(this.usbDevice.getDeviceName());
                stringBuilder.append("</b><br/>");
            }
            // Zero product, vendor and device ids are omitted.
            if (this.usbDevice.getProductId() != 0) {
                stringBuilder.append("Product ID: <b>");
                stringBuilder.append(this.usbDevice.getProductId());
                stringBuilder.append("</b><br/>");
            }
            if (this.usbDevice.getVendorId() != 0) {
                stringBuilder.append("Vendor ID: <b>");
                stringBuilder.append(this.usbDevice.getVendorId());
                stringBuilder.append("</b><br/>");
            }
            if (this.usbDevice.getDeviceId() != 0) {
                stringBuilder.append("Device ID: <b>");
                stringBuilder.append(this.usbDevice.getDeviceId());
                stringBuilder.append("</b><br/>");
            }
            if (!this.usbDevice.getVersion().isEmpty()) {
                stringBuilder.append("Version: <b>");
                stringBuilder.append(this.usbDevice.getVersion());
                stringBuilder.append("</b><br/>");
            }
            if (this.usbDevice.getSerialNumber() != null && !this.usbDevice.getSerialNumber().isEmpty()) {
                stringBuilder.append("Serial Number: <b>");
                stringBuilder.append(this.usbDevice.getSerialNumber());
                stringBuilder.append("</b><br/>");
            }
            this.displayDeviceView.setText(Html.fromHtml(stringBuilder.toString(), 0));
        }
        // Guarded on its own so an icon failure does not affect the panels above; the stop icon is
        // shown while running and the play icon otherwise.
        try {
            com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton = this.startStopButton;
            int n = this.scaleRunning ? R.drawable.stop_50 : R.drawable.play_50;
            floatingActionButton.setImageResource(n);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Registers one receiver for each scale broadcast action, each in its own try block, so a
     * failure on one still leaves the others registered.
     */
    public final void registerScaleReceivers() {
        try {
            this.weightReceiver = new UsbPermissionReceiver(this, (byte)0);
            IntentFilter intentFilter = new IntentFilter("za.co.melsania.genesissystems.SCALE_WEIGHT_UPDATE");
            this.registerAppReceiver(this.weightReceiver, intentFilter);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.statusReceiver = new UsbPermissionReceiver(this, (byte)1);
            IntentFilter intentFilter = new IntentFilter("za.co.melsania.genesissystems.SCALE_WEIGHT_STATUS");
            this.registerAppReceiver(this.statusReceiver, intentFilter);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.errorReceiver = new UsbPermissionReceiver(this, (byte)2);
            IntentFilter intentFilter = new IntentFilter("za.co.melsania.genesissystems.SCALE_WEIGHT_ERROR");
            this.registerAppReceiver(this.errorReceiver, intentFilter);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps'
     * broadcasts do not reach it. On older versions, senders must hold the package-scoped
     * permission named here. With no handler given, onReceive runs on the main thread.
     */
    private void registerAppReceiver(UsbPermissionReceiver receiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Shows a busy status and runs ImportTask2 on the IO scheduler, then delivers its result on
     * the main thread to an ActionHandler tagged 14, which keeps the callable's work off the UI
     * thread.
     */
    public final void loadScaleDevices() {
        this.dialogs.showStatus("Please wait...", true);
        ImportTask2 importTask = new ImportTask2(this, (byte)16);
        Single.fromCallable(importTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionHandler(this, (byte)14));
    }

    /**
     * Needs usbDevice; without it the user is told the scale is not connected and stopScale clears
     * the flags. Gross, previous and net weights are zeroed but tare is kept, so the first redraw
     * shows net as minus the tare: a tare of 0.05 gives a net of -0.05 until gross changes.
     */
    public final void startScale() {
        if (this.usbDevice != null) {
            this.scaleEnabled = true;
            this.scaleRunning = true;
            this.grossWeight = 0.0;
            this.previousWeight = 0.0;
            this.netWeight = 0.0;
            this.updateWeightViews();
            this.resetTareButton.setVisibility(View.VISIBLE);
            this.setupTareButton.setVisibility(View.VISIBLE);
            // The done button appears only if the service start call succeeds; a failure hides it,
            // so done is not offered without a started service.
            try {
                Intent intent = new Intent(this, ScaleService.class);
                this.startService(intent);
                this.doneButton.setVisibility(View.VISIBLE);
            }
            catch (Exception exception) {
                exception.fillInStackTrace();
                this.doneButton.setVisibility(View.GONE);
            }
        } else {
            Toast toast = Toast.makeText(this.hostActivity, "The scale is not connected.", Toast.LENGTH_LONG);
            toast.show();
            this.stopScale();
        }
    }

    /**
     * Clears both scale flags, hides done and redraws before asking ScaleService to stop. onPause
     * and onDestroy both call it, pairing with the start in onResume.
     */
    public final void stopScale() {
        try {
            this.scaleEnabled = false;
            this.scaleRunning = false;
            this.doneButton.setVisibility(View.GONE);
            this.updateWeightViews();
            Intent intent = new Intent(this, ScaleService.class);
            this.stopService(intent);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Reprices the trolley item for the current net weight unless verify mode is on or there is no
     * item. It fills a missing unit price, picks the cheapest applicable record from the shared
     * price-option list, copies that record's prices and identifiers onto the item, rounds the
     * unit selling price and finally calls AppUtils.recalculateItem.
     */
    public final void recalculatePrice() {
        if (!this.verifyMode) {
            OrderItem orderItem = this.trolleyItem;
            if (orderItem != null) {
                orderItem.netWeight = this.netWeight;
                // A zero unit price is treated as unset and looked up by the item's price key.
                if (orderItem.unitPrice == 0.0) {
                    orderItem.unitPrice = AppUtils.lookupPrice(this.displayPolicy, orderItem.priceKey);
                }
                // The shared list is emptied here and read after loadPriceOptions. The loop uses
                // this captured reference, so only records placed in this same list object are
                // considered.
                ArrayList arrayList = AppGlobals.priceOptions;
                arrayList.clear();
                // Sale types M and X skip price selection, but their unit price still goes through
                // rounding below.
                if (!this.trolleyItem.saleType.equalsIgnoreCase("M") && !this.trolleyItem.saleType.equalsIgnoreCase("X")) {
                    // An empty price source falls back to the link code, and if that is empty too,
                    // to the stock code; an empty source, empty link code and stock code "A1"
                    // gives "A1".
                    if (this.trolleyItem.priceSource.isEmpty()) {
                        OrderItem sourceItem = this.trolleyItem;
                        if ((sourceItem.priceSource = sourceItem.linkCode).isEmpty()) {
                            OrderItem stockItem = this.trolleyItem;
                            stockItem.priceSource = stockItem.stockCode;
                        }
                    }
                    AppGlobals.loadPriceOptions(this.hostActivity, this.displayPolicy, this.stockDatabase, this.trolleyItem, this.debtor);
                    // Quantity windows are matched against the net weight just copied onto the
                    // item.
                    double weight = this.trolleyItem.netWeight;
                    AppDialog appDialog = AppUtils.currentDialog;
                    int size = arrayList.size();
                    PriceRecord bestRecord = null;
                    // 1E10 is a ceiling above any normal price, so the first qualifying record
                    // priced at or below it becomes the best. Comparisons use >=, so on a tie the
                    // later record replaces the earlier one.
                    double bestPrice = 1E10;
                    int index = 0;
                    // Picks the lowest applicable price; a price code of "0" is taken at once.
                    while (index < size) {
                        Object object = arrayList.get(index);
                        index++;
                        PriceRecord priceRecord = (PriceRecord)object;
                        // Because the loop breaks here, this record wins even if a later record is
                        // cheaper.
                        if (priceRecord.type.equalsIgnoreCase("0")) {
                            bestRecord = priceRecord;
                            break;
                        }
                        double candidate;
                        select: {
                            // Contract records are recognised by a source whose first four letters
                            // are CONT, in any case.
                            if (priceRecord.source.substring(0, 4).equalsIgnoreCase("CONT")) {
                                // A contract record flagged Y competes on inclusive price alone,
                                // with no quantity check, and skips the relabelling below.
                                if (priceRecord.flag.equalsIgnoreCase("Y")) {
                                    candidate = priceRecord.priceIncl;
                                    if (bestPrice >= candidate) {
                                        break select;
                                    }
                                    continue;
                                }
                                double price;
                                // For a weight above -1, the record's ceiling is the larger of
                                // limitQty and maxQty, and 0 means no ceiling (99999). With minQty
                                // 1, maxQty 5 and limitQty 0 the ceiling is 5, so a weight of 2.3
                                // passes and 6 is skipped.
                                if (weight > -1.0) {
                                    double max = Math.max(priceRecord.limitQty, priceRecord.maxQty);
                                    if (max == 0.0) {
                                        max = 99999.0;
                                    }
                                    if (!(weight <= max)) {
                                        continue;
                                    }
                                    double minQty = priceRecord.minQty;
                                    double maxQty = priceRecord.maxQty;
                                    // Equal min and max make a fixed-quantity record: with both at
                                    // 2, only a weight of exactly 2.0 qualifies. Otherwise the
                                    // weight must lie inside the inclusive min-to-max range.
                                    if (minQty == maxQty) {
                                        if (weight != maxQty) {
                                            continue;
                                        }
                                        price = priceRecord.priceIncl;
                                        if (bestPrice >= price) {
                                            bestRecord = priceRecord;
                                            bestPrice = price;
                                        }
                                    } else {
                                        if (!(weight >= minQty) || !(weight <= maxQty)) {
                                            continue;
                                        }
                                        price = priceRecord.priceIncl;
                                        if (bestPrice >= price) {
                                            bestRecord = priceRecord;
                                            bestPrice = price;
                                        }
                                    }
                                } else if (weight >= priceRecord.minQty && weight <= priceRecord.maxQty) {
                                    price = priceRecord.priceIncl;
                                    if (bestPrice >= price) {
                                        bestRecord = priceRecord;
                                        bestPrice = price;
                                    }
                                }
                            }
                            // Known default, cost-plus and selling-minus descriptions relabel the
                            // source to Sell+, Cost+ or Sell-. The source becomes the item's price
                            // name, so this relabelling also decides the pricing mode chosen
                            // later.
                            if (priceRecord.description.equalsIgnoreCase("Default Price (SellPlus)")
                                    || priceRecord.description.equalsIgnoreCase("Default Price (SellPlusDept)")
                                    || priceRecord.description.equalsIgnoreCase("Default Price (SellPlusItem)")) {
                                priceRecord.source = "Sell+";
                            }
                            if (priceRecord.description.equalsIgnoreCase("Cost Plus")
                                    || priceRecord.description.equalsIgnoreCase("Cost Plus Food")
                                    || priceRecord.description.equalsIgnoreCase("Dept Cost Plus")
                                    || priceRecord.description.equalsIgnoreCase("Item Cost Plus")) {
                                priceRecord.source = "Cost+";
                            }
                            if (priceRecord.description.equalsIgnoreCase("Selling Minus")
                                    || priceRecord.description.equalsIgnoreCase("Item Selling Minus")
                                    || priceRecord.description.equalsIgnoreCase("Dept Selling Minus")) {
                                priceRecord.source = "Sell-";
                            }
                            // Every record that reaches this point competes on its inclusive
                            // price; records at 12.00 then 10.50 leave 10.50 as the best.
                            candidate = priceRecord.priceIncl;
                            if (!(bestPrice >= candidate)) {
                                continue;
                            }
                        }
                        bestRecord = priceRecord;
                        bestPrice = candidate;
                    }
                    // With no qualifying record, the item's existing prices and price identifiers
                    // are left as they were.
                    if (bestRecord != null) {
                        OrderItem pricedItem = this.trolleyItem;
                        pricedItem.sellingInclusive = bestRecord.priceIncl;
                        pricedItem.sellingExclusive = bestRecord.priceExcl;
                        // vatIndicator "E" bills the exclusive price; "I" or any other value bills
                        // the inclusive one.
                        boolean bl = this.vatIndicator.equalsIgnoreCase("E");
                        OrderItem vatItem = this.trolleyItem;
                        if (bl) {
                            vatItem.unitSellingPrice = vatItem.sellingExclusive;
                        } else {
                            vatItem.unitSellingPrice = vatItem.sellingInclusive;
                        }
                        OrderItem object3 = this.trolleyItem;
                        object3.priceBasis = bestRecord.code;
                        // The price name takes the record's source, possibly relabelled above; the
                        // record's start and end dates, linked item code and group code go into
                        // the item's value fields.
                        String priceName = object3.priceName = bestRecord.source;
                        object3.valueOne = bestRecord.startDate;
                        object3.valueTwo = bestRecord.endDate;
                        object3.valueFour = bestRecord.linkedItemCode;
                        object3.valueThree = bestRecord.groupCode;
                        // Overridden starts at N, and each recognised name prefix below sets a
                        // pricing mode and marks it Y. The checks are independent: a Sell+ or
                        // Sell- name matches the SELL prefix and gives mode S, while Cost+ matches
                        // none and stays N.
                        object3.overridden = "N";
                        if (priceName.equalsIgnoreCase("DDEAL")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "D";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.substring(0, 4).equalsIgnoreCase("CONT")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "C";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.equalsIgnoreCase("PROMO")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "P";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.substring(0, 4).equalsIgnoreCase("SELL")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "S";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.substring(0, 4).equalsIgnoreCase("CSTP")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "T";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.substring(0, 3).equalsIgnoreCase("DEP")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "E";
                            modeItem.overridden = "Y";
                        }
                        if (this.trolleyItem.priceName.substring(0, 3).equalsIgnoreCase("ITM")) {
                            OrderItem modeItem = this.trolleyItem;
                            modeItem.pricingMode = "I";
                            modeItem.overridden = "Y";
                        }
                    }
                }
                // The rounding mode comes from POS setting 45, and an empty value is treated as
                // mode 4.
                String object = AppUtils.getString(AppGlobals.posSettings, 45);
                if (object.isEmpty()) {
                    object = "4";
                }
                OrderItem object2 = this.trolleyItem;
                double d = object2.unitSellingPrice;
                // Rounds the unit selling price according to the configured rounding mode.
                rounding: {
                    // Zero or negative prices and mode 0 are left unrounded. The price is turned
                    // into whole cents by truncation, so 12.34 gives 1234 with lastTwo 34 and
                    // lastOne 4; Math.max keeps substring valid for short values such as 5 cents,
                    // where both digits read as 5.
                    if (!(d <= 0.0)) {
                        long l;
                        double lastTwo;
                        double lastOne;
                        double d12;
                        try {
                            if (object.equalsIgnoreCase("0")) {
                                break rounding;
                            }
                            l = (long)(d * 100.0);
                            String string2 = String.valueOf(l);
                            lastTwo = AppUtils.parseAmount(string2.substring(Math.max(string2.length() - 2, 0)));
                            lastOne = AppUtils.parseAmount(string2.substring(Math.max(string2.length() - 1, 0)));
                            // Mode 1 rounds up to the next whole unit unless the cents are already
                            // zero: 1234 plus 66 gives 13.00, while 12.00 stays 12.00. Any mode
                            // other than 1 starts here from the unrounded price.
                            if (object.equalsIgnoreCase("1")) {
                                double d3 = 100.0 - lastTwo;
                                double cents = l;
                                d12 = (d3 < 100.0 ? cents + d3 : cents) / 100.0;
                            } else {
                                d12 = d;
                            }
                            // Mode 2 rounds up to the next ten cents unless the last digit is 0 or
                            // 5: 12.34 becomes 12.40, while 12.35 and 12.30 stay.
                            if (object.equalsIgnoreCase("2")) {
                                double d3;
                                if (lastOne != 0.0 && lastOne != 5.0) {
                                    d3 = l + (10.0 - lastOne);
                                } else {
                                    d3 = l;
                                }
                                d12 = d3 / 100.0;
                            }
                        }
                        catch (Exception exception) {
                            // If the cents conversion or parsing throws, the price is kept
                            // unrounded.
                            break rounding;
                        }
                        try {
                            // Only one mode string can match, so each ternary either applies its
                            // own rule or passes the previous value on; an unknown mode falls
                            // through to the unrounded price. Mode 3 ends the price in 9: 12.34
                            // becomes 12.39, and 12.30 drops one cent to 12.29.
                            double mode3 = object.equalsIgnoreCase("3")
                                    ? lastOne == 0.0 ? (l - 1L) / 100.0 : (l + (9.0 - lastOne)) / 100.0 : d12;
                            // Mode 4, the default, rounds up to the next ten cents whenever the
                            // last digit is non-zero: both 12.34 and 12.35 become 12.40, and 12.30
                            // is unchanged.
                            double mode4 = object.equalsIgnoreCase("4")
                                    ? (lastOne == 0.0 ? l : l + (10.0 - lastOne)) / 100.0 : mode3;
                            // Mode 5 goes up to .49 below 50 cents and up to .99 from 50 cents:
                            // 12.34 becomes 12.49, and 12.60 becomes 12.99.
                            double mode5 = object.equalsIgnoreCase("5")
                                    ? (l + (lastTwo < 50.0 ? 49.0 - lastTwo : 99.0 - lastTwo)) / 100.0 : mode4;
                            // Mode 6 goes up to .50 below 50 cents and up to the next whole unit
                            // from 50 cents; 12.00 has lastTwo 0 and so becomes 12.50, while 12.60
                            // becomes 13.00.
                            double mode6 = object.equalsIgnoreCase("6")
                                    ? lastTwo < 50.0 ? (l + (50.0 - lastTwo)) / 100.0 : (l + (100.0 - lastTwo)) / 100.0 : mode5;
                            // Mode 7 sets the cents to .99: 12.34 becomes 12.99.
                            double mode7 = object.equalsIgnoreCase("7") ? (l + (99.0 - lastTwo)) / 100.0 : mode6;
                            // Mode 8 goes to .40 below 40 cents and to .90 otherwise: 12.34
                            // becomes 12.40, and 12.45 becomes 12.90.
                            double mode8 = object.equalsIgnoreCase("8")
                                    ? (l + (lastTwo < 40.0 ? 40.0 - lastTwo : 90.0 - lastTwo)) / 100.0 : mode7;
                            // Mode 9 sets the cents to .90, which can lower the price: 12.95
                            // becomes 12.90.
                            d = object.equalsIgnoreCase("9") ? (l + (90.0 - lastTwo)) / 100.0 : mode8;
                        }
                        catch (Exception exception) {
                        }
                    }
                }
                // d still holds the original price when rounding was skipped or failed;
                // recalculateItem then works from the stored unit price.
                object2.unitSellingPrice = d;
                AppUtils.recalculateItem(this.trolleyItem);
            }
        }
    }

    /**
     * Central redraw. It derives net (gross 1.250 minus tare 0.050 gives 1.200), writes the three
     * weight labels, colours net by isInRange, then reprices, rebuilds the details and refreshes
     * the displays, in that order, so details and displays show the new price. If the label step
     * throws, the method returns before repricing.
     */
    public final void updateWeightViews() {
        boolean bl;
        try {
            this.netWeight = this.grossWeight - this.tareWeight;
            this.weightView.setText(Html.fromHtml("Gross: <b>" + AppUtils.formatAmount(this.grossWeight) + "<b> <small>"
                    + this.weightUnit.toLowerCase() + "</small>", 0));
            this.netView.setText(Html.fromHtml("<b>" + AppUtils.formatAmount(this.netWeight) + "<b> <small>"
                    + this.weightUnit.toLowerCase() + "</small>", 0));
            this.tareView.setText(Html.fromHtml("Tare: <b>" + AppUtils.formatAmount(this.tareWeight) + "<b> <small>"
                    + this.weightUnit.toLowerCase() + "</small>", 0));
            bl = this.isInRange;
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            return;
        }
        TextView textView = this.netView;
        try {
            // Net is shown in the accent text colour when in range and in red otherwise.
            if (bl) {
                textView.setTextColor(this.getColor(R.color.colorTextBtnAccent));
            } else {
                textView.setTextColor(this.getColor(R.color.colorRed));
            }
            this.recalculatePrice();
            this.refreshDetails();
            this.updateDisplays();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Hands the weighed trolley item back to the caller (Status "0") and closes the screen.
     */
    public final void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Status", "0");
        resultIntent.putExtra("TROLLEYITEM", this.trolleyItem);
        resultIntent.putExtra("DEBTOR", this.debtor);
        resultIntent.putExtra("VATINDICATOR", this.vatIndicator);
        // NET_WEIGHT and TARE carry the values from the last redraw, since netWeight is only
        // recomputed in updateWeightViews.
        resultIntent.putExtra("NET_WEIGHT", this.netWeight);
        resultIntent.putExtra("TARE", this.tareWeight);
        resultIntent.putExtra("WEIGHT_TYPE", this.weightUnit);
        this.setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    /**
     * Clears the weights read so far and redraws the screen.
     */
    public final void clearAll() {
        // Net is not set here; updateWeightViews recomputes it as 0 minus 0.
        this.grossWeight = 0.0;
        this.previousWeight = 0.0;
        this.tareWeight = 0.0;
        this.updateWeightViews();
    }

    /**
     * Looks up the views and gives each button its own WeighProductClickListener tag, 0 to 5 in
     * the order setup tare, reset tare, scale device, restart, start/stop, done. Must run after
     * setContentView; device loading starts last, once all views are bound.
     */
    public final void bindViews() {
        this.actionMenu = (FloatingActionMenu)this.findViewById(R.id.vwActions);
        (this.setupTareButton = (FloatingActionButton)this.findViewById(R.id.subSetupTare))
                .setOnClickListener(new WeighProductClickListener(this, (byte)0));
        (this.resetTareButton = (FloatingActionButton)this.findViewById(R.id.subResetTare))
                .setOnClickListener(new WeighProductClickListener(this, (byte)1));
        ((FloatingActionButton)this.findViewById(R.id.subScaleDevice))
                .setOnClickListener(new WeighProductClickListener(this, (byte)2));
        this.statusView = (TextView)this.findViewById(R.id.txtStatus);
        this.netView = (TextView)this.findViewById(R.id.txtNet);
        this.tareView = (TextView)this.findViewById(R.id.txtTare);
        this.weightView = (TextView)this.findViewById(R.id.txtWeight);
        this.displayView = (TextView)this.findViewById(R.id.txtDisplay);
        this.displayLayout = this.findViewById(R.id.vwDisplay);
        this.displayDeviceView = (TextView)this.findViewById(R.id.txtDisplayDevice);
        this.displayDeviceLayout = this.findViewById(R.id.vwDisplayDevice);
        View restartButton = (com.google.android.material.floatingactionbutton.FloatingActionButton)this.findViewById(R.id.btnScaleRestart);
        this.startStopButton = (com.google.android.material.floatingactionbutton.FloatingActionButton)this.findViewById(R.id.btnScaleStartStop);
        restartButton.setOnClickListener(new WeighProductClickListener(this, (byte)3));
        this.startStopButton.setOnClickListener(new WeighProductClickListener(this, (byte)4));
        (this.doneButton = (Button)this.findViewById(R.id.btnDone))
                .setOnClickListener(new WeighProductClickListener(this, (byte)5));
        this.loadScaleDevices();
    }

    /**
     * Builds the scale setup dialog from system parameters 65 to 69 and 75 to 78 in the SYS scope,
     * and a missing parameter leaves its control unfilled. Option lists are split on semicolons,
     * and the stored value is preselected by its index. Saving is handled by SaveClickListener,
     * which receives every input, and any exception is shown as an error.
     */
    public final void showScaleSetup() {
        try {
            this.actionMenu.close(true);
            AppDialog appDialog = new AppDialog(this.hostActivity, 17);
            appDialog.setContentView(R.layout.dialog_scale_setup);
            TextView dialogTitle = (TextView)appDialog.findViewById(R.id.title);
            Spinner scaleTypeSpinner = (Spinner)appDialog.findViewById(R.id.spScaleTypes);
            Spinner usbScaleSpinner = (Spinner)appDialog.findViewById(R.id.edtUSBScales);
            View usbScalesLayout = appDialog.findViewById(R.id.vwUSBScales);
            View serialBaudrateLayout = appDialog.findViewById(R.id.vwSerialBaudrate);
            View serialScalesLayout = appDialog.findViewById(R.id.vwSerialScales);
            Spinner serialScaleSpinner = (Spinner)appDialog.findViewById(R.id.edtSerialScales);
            Spinner baudrateSpinner = (Spinner)appDialog.findViewById(R.id.edtSerialBaudrate);
            Spinner weightSpinner = (Spinner)appDialog.findViewById(R.id.spScaleWeight);
            Spinner formatSpinner = (Spinner)appDialog.findViewById(R.id.spScaleFormat);
            TextInputEditText tareInput = (TextInputEditText)appDialog.findViewById(R.id.edtScaleTare);
            TextInputEditText timeoutInput = (TextInputEditText)appDialog.findViewById(R.id.edtReadTimeout);
            TextView messageView = (TextView)appDialog.findViewById(R.id.message);
            ((ImageButton)appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte)25));
            AppDialog appDialog2 = AppUtils.currentDialog;
            messageView.setText(Html.fromHtml("Setup Scale:", 0));
            messageView.setVisibility(View.GONE);
            Button button = (Button)appDialog.findViewById(R.id.button);
            AppParam appParam = this.displayPolicy.findAppParam(65, "SYS", "SYS");
            AppParam appParam2 = this.displayPolicy.findAppParam(66, "SYS", "SYS");
            AppParam appParam3 = this.displayPolicy.findAppParam(67, "SYS", "SYS");
            AppParam appParam4 = this.displayPolicy.findAppParam(68, "SYS", "SYS");
            AppParam appParam5 = this.displayPolicy.findAppParam(69, "SYS", "SYS");
            AppParam weightParam = this.displayPolicy.findAppParam(75, "SYS", "SYS");
            AppParam tareParam = this.displayPolicy.findAppParam(76, "SYS", "SYS");
            AppParam timeoutParam = this.displayPolicy.findAppParam(78, "SYS", "SYS");
            AppParam formatParam = this.displayPolicy.findAppParam(77, "SYS", "SYS");
            if (appParam5 != null) {
                String[] options = appParam5.options.split(";");
                AppUtils.fillSpinner(this.hostActivity, baudrateSpinner, options);
                baudrateSpinner.setSelection(AppUtils.indexOfValue(appParam5.value, options));
            }
            if (formatParam != null) {
                String[] options = formatParam.options.split(";");
                AppUtils.fillSpinner(this.hostActivity, formatSpinner, options);
                formatSpinner.setSelection(AppUtils.indexOfValue(formatParam.value, options));
            }
            if (weightParam != null) {
                String[] options = weightParam.options.split(";");
                AppUtils.fillSpinner(this.hostActivity, weightSpinner, options);
                weightSpinner.setSelection(AppUtils.indexOfValue(weightParam.value, options));
            }
            if (tareParam != null) {
                AppUtils.setHint(tareInput, tareParam.options);
                tareInput.setText(tareParam.value);
            }
            if (timeoutParam != null) {
                AppUtils.setHint(timeoutInput, timeoutParam.options);
                timeoutInput.setText(timeoutParam.value);
            }
            if (appParam != null) {
                String[] options = appParam.options.split(";");
                AppUtils.fillSpinner(this.hostActivity, scaleTypeSpinner, options);
                scaleTypeSpinner.setSelection(AppUtils.indexOfValue(appParam.value, options));
            }
            try {
                // The USB list starts with a null entry and then holds the device of each non-null
                // connection. The saved device is resolved from parameters 66 and 67 and selected
                // by its last index in this list.
                ArrayList devices = new ArrayList<>();
                devices.add(null);
                for (UsbSerialConnection connection : this.actionHandler.getConnections()) {
                    if (connection != null) {
                        devices.add(connection.usbDevice);
                    }
                }
                usbScaleSpinner.setAdapter(new ComboAdapter(this.hostActivity, devices, (byte)17));
                if (appParam2 != null && appParam3 != null) {
                    usbScaleSpinner.setSelection(devices.lastIndexOf(
                            AppUtils.findUsbDevice(this.hostActivity, appParam2.value, appParam3.value)));
                }
            }
            catch (Exception exception) {
                exception.fillInStackTrace();
            }
            ArrayList arrayList = new ArrayList<>();
            ActionDispatcher actionDispatcher = new ActionDispatcher((byte)3);
            // If listing serial ports fails, the serial spinner gets an empty list and parameter
            // 68 is matched against nothing.
            try {
                arrayList = actionDispatcher.getSerialPorts();
            }
            catch (Exception exception) {
            }
            serialScaleSpinner.setAdapter(new ComboAdapter(this.hostActivity, arrayList, (byte)12));
            if (appParam4 != null) {
                serialScaleSpinner.setSelection(AppUtils.indexOfItem(appParam4.value, arrayList));
            }
            // The type listener is handed the USB, serial and baud rate layouts along with the USB
            // spinner, so it can work on them when the scale type changes.
            scaleTypeSpinner.setOnItemSelectedListener(new WeighProductSpinnerListener(this, scaleTypeSpinner,
                    usbScalesLayout, serialScalesLayout, serialBaudrateLayout, usbScaleSpinner));
            SaveClickListener saveClickListener = new SaveClickListener(this, scaleTypeSpinner, serialScaleSpinner,
                    baudrateSpinner, formatSpinner, weightSpinner, timeoutInput, tareInput, usbScaleSpinner, appDialog);
            button.setOnClickListener(saveClickListener);
            dialogTitle.setText(Html.fromHtml("Setup Scale:", 0));
            Window window = appDialog.getWindow();
            Objects.requireNonNull(window);
            // 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the keyboard when the dialog shows;
            // requireNonNull throws into the outer catch if the dialog has no window.
            window.setSoftInputMode(4);
            this.dialogs.showStatus("", false);
            appDialog.setOnDismissListener(new WeighDismissListener(this, (byte)0));
            appDialog.setOnShowListener(new SetupShowListener(this, (byte)2));
            appDialog.show();
        }
        catch (Exception exception) {
            this.dialogs.showError(exception.getMessage());
        }
    }

    /**
     * Order matters: readIntentExtras runs before the action handler and views are set up, the
     * display flag (setting 904) is read before setupSecondaryDisplay, and bindViews starts device
     * loading. Settings 75 and 76 then replace the default unit and tare, and user setting 190
     * gives the tolerance. A failure anywhere in this block shows its message, but the trigger
     * check, back callback and message observer still run.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_weigh_product);
        try {
            this.initViews();
            this.hostActivity = this;
            this.photoLoader = new AppPreferences(this);
            this.displayPolicy = HubDatabase.getInstance(this);
            this.stockDatabase = StockDatabase.getInstance(this);
            this.readIntentExtras();
            this.actionHandler = new ActionHandler(this.hostActivity);
            this.displayEnabled = AppUtils.getString(AppGlobals.settingsMap, 904).equalsIgnoreCase("Y");
            this.setupSecondaryDisplay();
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(Html.fromHtml("<b>Weigh Items</b>", 0));
            }
            this.bindViews();
            this.weightUnit = AppUtils.getString(AppGlobals.settingsMap, 75);
            this.tareWeight = AppUtils.parseAmount(AppUtils.getString(AppGlobals.settingsMap, 76));
            this.maxTolerance = AppUtils.parseAmount(AppUtils.getString(AppGlobals.userSettings, 190));
            this.usbManager = this.hostActivity.getSystemService(UsbManager.class);
            try {
                // One receiver handles the USB permission reply and device attach and detach. Its
                // own try block means a failure here still lets the scale receivers register.
                IntentFilter intentFilter = new IntentFilter("za.co.melsania.genesissystems.USB_PERMISSION");
                intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
                intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                this.registerAppReceiver(this.usbPermissionReceiver, intentFilter);
            }
            catch (Exception exception) {
                exception.fillInStackTrace();
            }
            this.registerScaleReceivers();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
            this.dialogs.showError(exception.getMessage());
        }
        this.runOnceTriggerCheck();
        try {
            // On Android 13 and later, the back gesture closes the screen through
            // finishWithStatus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BackInvokedCompat.registerCallbackCompat(this.getOnBackInvokedDispatcher(), () -> this.finishWithStatus());
            }
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        this.observeMessages();
    }

    /**
     * Each receiver is unregistered in its own try, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered and one failure must not skip
     * the rest. It then stops the scale, clears the IN_TRANSACTION flag set in onResume, and
     * removes the display listener.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(this.weightReceiver);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.unregisterReceiver(this.statusReceiver);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.unregisterReceiver(this.errorReceiver);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.unregisterReceiver(this.usbPermissionReceiver);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        this.stopScale();
        try {
            SharedPreferences.Editor editor = this.getSharedPreferences(
                    this.hostActivity.getResources().getString(R.string.app_name), 0).edit();
            editor.putBoolean("IN_TRANSACTION", false);
            editor.apply();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.displayManager.unregisterDisplayListener(this.displayListener);
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.displayPolicy.getClass();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.stockDatabase.getClass();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Stops the scale and dismisses the secondary display whenever the screen leaves the
     * foreground; onResume starts the scale again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.stopScale();
        try {
            Dialog dialog = this.secondaryDisplay;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    /**
     * Handles request codes 1 and 100 only. Each non-granted result is numbered in the message
     * (PERMISSION_GRANTED is 0), so results [0, -1] for permissions A and B list only "1 - B". An
     * empty result array, as after a cancelled request, shows nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int n, String[] arrcharSequence, int[] nArray) {
        super.onRequestPermissionsResult(n, arrcharSequence, nArray);
        boolean bl = true;
        if (n == 1 || n == 100) {
            try {
                StringBuilder object = new StringBuilder();
                int n2 = 0;
                for (int i = 0; i < nArray.length; ++i) {
                    if (nArray[i] != 0) {
                        n2++;
                        object.append(n2);
                        object.append(" - <b>");
                        object.append(arrcharSequence[i]);
                        object.append("</b><br>");
                        bl = false;
                    }
                }
                if (!bl) {
                    this.dialogs.showErrorDialog(false,
                            "<h2><font color='#ff0000'>Permission Required!</font></h2><br/>" + object,
                            new ActionDispatcher(this, (byte)23));
                }
            }
            catch (Exception exception) {
                this.dialogs.showError(exception.getMessage());
            }
        }
    }

    /**
     * Starts the scale, then sets IN_TRANSACTION to true in the preferences file named after the
     * app (onDestroy sets it back to false), then refreshes the displays.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.startScale();
        try {
            SharedPreferences.Editor editor = this.getSharedPreferences(
                    this.hostActivity.getResources().getString(R.string.app_name), 0).edit();
            editor.putBoolean("IN_TRANSACTION", true);
            editor.apply();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
        try {
            this.updateDisplays();
        }
        catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }
}
