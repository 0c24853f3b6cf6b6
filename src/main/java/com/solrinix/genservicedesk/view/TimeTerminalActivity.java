/*
 * Shows tasks in a paged, searchable checklist and turns a service job, with its detail lines and
 * timesheets, into a saved sales order. onCreate opens the shared stores, reads the launch extras
 * through readIntentExtras and then calls BindViews, which wires the views and runs a timesheet
 * task on an I/O thread, with its result delivered on the main thread. loadTasks fetches one page
 * the same way, and updatePagination draws the footer and page buttons from the paging state held
 * on dbHelper. updateSubmitButton mirrors the ids checked in taskStore into selectedTasks and into
 * the submit button label. buildSalesOrder reports its outcome as a SparseArray whose key 0 holds
 * a status code and key 1 a message.
 */
package com.solrinix.genservicedesk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.JobHeader;
import unnamed.Job;
import unnamed.StringHelpers;
import unnamed.SqlUtils;
import unnamed.AppUtils;
import unnamed.DocumentDb;
import unnamed.ApiService;
import unnamed.AppPreferences;
import unnamed.AppGlobals;
import unnamed.ErrorLogger;
import unnamed.TimeTerminalClickListener;
import unnamed.HubDatabase;
import unnamed.SlaRate;
import unnamed.TimesheetTask;
import unnamed.StockDatabase;
import unnamed.ActionDispatcher2;
import unnamed.ResultFactory;
import unnamed.TextRecord2;
import unnamed.PrinterUtils;
import unnamed.RecordData2;
import unnamed.Job3;
import unnamed.OrderItem;
import unnamed.KeyHandler;
import unnamed.StockMaster;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AppDialog;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger;
import unnamed.CallbackAdapter;
import unnamed.ActivityWrapper;
import unnamed.Debtor;
import unnamed.ResultHandler2;
import unnamed.SiteInfo;
import unnamed.MessageAdapter;
import unnamed.TaskListSource;
import unnamed.JobLine;
import unnamed.DocumentUtil;
import unnamed.AccountQueries;

import za.co.melsania.genesissystems.widgets.MyAppActivity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class TimeTerminalActivity extends MyAppActivity {
  public static final int DEFAULT_VALUE = 0;
  /**
   * When false, updateSubmitButton hides the submit button and empties the selection; the
   * ALLOW_CHECKLIST extra can switch it off.
   */
  public boolean allowChecklist = true;
  /**
   * Self-reference set first in onCreate; the stores, readIntentExtras and the pager buttons all
   * use it, so it must be set before any of them run.
   */
  public TimeTerminalActivity activity;
  /**
   * Comes from the WH extra, else the last item settings, else "01", so it is never null or empty
   * after readIntentExtras.
   */
  public String warehouse;
  /**
   * Comes from the PRICECODE extra, else the last item settings, else "01", so it is never null or
   * empty after readIntentExtras.
   */
  public String priceCode;
  /**
   * Taken from the WORD extra; loadTasks turns null into "" before a load starts.
   */
  public String searchWords;
  public Button selectAllButton;
  public Button submitButton;
  public RecyclerView eventList;
  public MessageAdapter eventAdapter;
  public LinearLayout pagerLayout;
  public SwipeRefreshLayout refreshLayout;
  public TextInputEditText transDateInput;
  public TextView footerText;
  public TextInputEditText wordsInput;
  /**
   * Session settings that supply the till number, sales rep, default warehouse, user id and
   * branch; created in onCreate.
   */
  public AppPreferences sessionInfo;

  public HubDatabase dbHelper;
  public ApiService taskStore;
  public StockDatabase rateStore;
  public AccountQueries orderService;
  public DocumentDb orderRepository;
  public DocumentUtil salesOrderBuilder;
  /**
   * Starts empty, so readIntentExtras finishes the activity unless the ACCOUNT extra carries a
   * value.
   */
  public String accountCode = "";
  /**
   * Page last requested through loadTasks, set before that load has finished.
   */
  public int currentPage = 1;
  /**
   * Checked task ids as last read from taskStore by updateSubmitButton.
   */
  public ArrayList<Long> selectedTasks = new ArrayList<>();
  public TextView emptyText;
  public View emptyForm;
  public TextRecord2 selectionHelper;

  /**
   * Registers during construction, before the activity reaches STARTED, which the Activity Result
   * API requires; results go to a CallbackAdapter tied to this activity.
   */
  public TimeTerminalActivity() {
    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    registerForActivityResult(contract, new CallbackAdapter(this, (byte) 11));
  }

  /**
   * Syncs selectedTasks with the ids checked in taskStore and shows the submit button only when at
   * least one is checked. The label shows the count in bold: 3 ids give "Submit <b>3</b> Tasks"
   * and 1 id gives "Submit <b>1</b> Task". With the checklist off, the button is hidden and the
   * selection emptied. Any exception is only logged, and the button keeps whatever state it had
   * reached.
   */
  public final void updateSubmitButton() {
    try {
      if (allowChecklist) {
        selectedTasks = taskStore.getCheckedIds();
        if (selectedTasks.isEmpty()) {
          submitButton.setVisibility(View.GONE);
        } else {
          submitButton.setVisibility(View.VISIBLE);
        }
        String label = "Submit <b>" + selectedTasks.size() + "</b> " + ((selectedTasks.size() > 1) ? "Tasks" : "Task");
        AppDialog dialog = AppUtils.currentDialog;
        submitButton.setText(Html.fromHtml(label, 0));
      } else {
        submitButton.setVisibility(View.GONE);
        selectedTasks.clear();
      }
    } catch (Exception e) {
      ErrorLogger.logError((new StringBuilder(e.getClass().getSimpleName())), ": ", e, "DESK", e);
    }
  }

  /**
   * Builds an order header from the job and its debtor, turns the job's detail lines and billable
   * timesheets into order lines, totals them and saves the document when the net total is
   * positive. Key 0 of the result is "0" on success or when no order is needed. It is "2" when no
   * free order number is found and "E-0006" when the order saved but the job header did not. On
   * its own failure, it holds whatever saveOrderDocument returned. Key 1 holds the message.
   */
  public final SparseArray buildSalesOrder(final Job job) {
    SparseArray result = new SparseArray<>();
    RecordData2 order = new RecordData2();
    order.tillNo = sessionInfo.tillNo;
    order.company = job.company;
    // The source branch and the billing branch both come from the job.
    order.sourceBranch = order.branch = job.branch;
    order.account = job.account;

    order.extraInfo = "";
    // The period is the current year and month, formatted through yearMonthFormat and read as an
    // int; the debtor lookup below needs it.
    order.period = AppUtils.toInt(AppGlobals.yearMonthFormat.format(new Date()));
    order.docDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
    order.trantime = ErrorLogger.formatNow(AppGlobals.timeFormat);
    order.txType = job.txtp;
    order.docNo = job.docNo;
    // A job with no sales order number yet takes the order type "DEBSOR" instead of the job's
    // own.
    if (order.docNo.isEmpty()) {
      order.txType = "DEBSOR";
    }
    // The reference and the origin reference both carry the job number as text.
    order.reference = ErrorLogger.concat(new StringBuilder(), job.jobNo, "");
    order.originApp = "SVM";
    order.docoriginref = ErrorLogger.concat(new StringBuilder(), job.jobNo, "");
    order.documentReference = "SALES ORDER";

    order.invoiceType = "D";
    // The settlement fields are blanked only when the job's branch is found; otherwise they keep
    // whatever a new RecordData2 starts with.
    if (dbHelper.findBranch(job.company, job.branch) != null) {
      order.settlementCode = "";
      order.settlementName = "";
      order.settlementRef = "";
      order.settlementType = "";
    }
    // When a debtor is found, it overrides the job's account and fills in the name, discounts,
    // contact and address. Its name also becomes accountContact, which is passed to order number
    // generation and to saveOrderDocument. Without a debtor these stay unset, and accountContact
    // stays empty.
    final Debtor debtor = orderService.getDebMaster(job.company, job.branch, order.period, job.account, sessionInfo.salesRep);
    String accountContact = "";
    if (debtor != null) {
      accountContact = order.name = debtor.name;
      order.discountCode = debtor.discountCode;
      order.account = debtor.account;
      order.discountPercent = debtor.discountPercent;
      order.exclVatCode = debtor.exclVatCode;
      order.documentDiscount = debtor.documentDiscount;
      order.totalExclCalc = debtor.totalExclCalc;
      order.totalInclCalc = debtor.totalInclCalc;
      order.contact = debtor.contactName;
      // A debtor without a currency gets currency type "I".
      if (debtor.currency.isEmpty()) {
        order.currencyType = "I";
      } else {
        order.currencyType = debtor.currency;
      }
      order.address1 = debtor.addressLine1;
      order.address2 = debtor.addressLine2;
      order.address3 = debtor.addressLine3;
      order.address4 = debtor.addressLine4;
    }
    order.salesRep = sessionInfo.salesRep;
    order.warehouse = sessionInfo.defaultWarehouse;

    order.deliveryaddress1 = "";
    order.deliveryaddress2 = "";
    order.deliveryaddress3 = "";
    order.deliveryaddress4 = "";
    order.shipCountry = "";

    order.currencyCode = job.reference;

    order.discountedAmount = "";
    order.deliverydate = ErrorLogger.formatNow(AppGlobals.dateFormat);
    order.printed = "N";
    order.settled = "N";

    order.extDocNo = AppGlobals.sessionCode;
    order.sessionCode = AppGlobals.sessionCode;
    order.createdTime = ErrorLogger.formatNow(AppGlobals.timeFormat);
    order.createdDate = ErrorLogger.formatNow(AppGlobals.dateFormat);
    order.jobRef = "";
    order.telephone = "";
    order.jobCardNo = "TICKET";
    order.cellphone = "";

    order.isJobCard = "Y";
    order.extOrd = AppGlobals.appVersion;

    order.billDiscountPercent = 0.0;
    order.billDiscountVatPercent = 0.0;
    order.shipVia = "";

    order.personInCharge = "SVM";
    order.personInChargeTel = "";
    order.branchClosingStock = 0;

    order.mobileOrder = "0";
    order.printFlag = 0;
    order.acceptTerms = "";

    order.jobSubject = "";
    order.flowCode = "";
    order.dispatched = "N";

    order.exported = "N";
    // Detail lines and timesheets are read with the session's upperBlank and branch values plus
    // the job number, not the job's own company and branch.
    ArrayList<JobLine> jobDetails = dbHelper.getJobDetailsPage(sessionInfo.upperBlank, sessionInfo.branch, job.jobNo, new String[0], "ASC", 0, 0);
    ArrayList<Job3> timeSheets = dbHelper.searchTimeSheets(sessionInfo.upperBlank, sessionInfo.branch, "", job.jobNo, "", "", "", "", 0, 0);
    ArrayList mainItems = new ArrayList<>();
    ArrayList<OrderItem> orderItems = new ArrayList<>();
    ArrayList stockQuantities = new ArrayList<>();
    ArrayList stockItems = new ArrayList<>();
    StringBuilder errMsg = new StringBuilder();
    // Running line number, bumped for every detail before any filtering, so a dropped detail still
    // uses up its number.
    int lastLineNo = 0;
    StockMaster ord;

    for (JobLine detail : jobDetails) {
      detail.lineNumber = ++lastLineNo;
      // Three paths follow. No stock code makes a heading line of type "H". A stock code without a
      // stored master makes an ad hoc item of type "N" from the detail. A known code uses the
      // stored master. Every path computes the line the same way and adds the same travel note
      // block for TRAVEL lines.
      if (detail.stockCode.isEmpty()) {
        // Heading line without a stock item
        ord = new StockMaster();
        // The heading's stock code is built from the running line number and "TITLE".
        ord.stockCode = ErrorLogger.concatInt(lastLineNo, "TITLE");
        ord.description1 = detail.lineType;
        ord.itemType = "H";

        // Quantity and tax are taken from the detail and set before calculateLine, so the
        // calculation sees the detail's values.
        OrderItem line = SqlUtils.jobDetailToLine(detail, ord);
        if (line.description.isEmpty()) {
          line.description = detail.lineType;
        }
        line.quantity = detail.quantity;
        line.taxCode = detail.taxCode;
        line.taxRate = detail.vatPercent;

        SqlUtils.calculateLine(line);
        line.notes = detail.notes;

        // TRAVEL notes list the driver when known, the start time always, the start coordinates
        // when either one is present, then the destination address, destination coordinates, end
        // time when set, and total and billable km.
        if (detail.lineType.equalsIgnoreCase("TRAVEL")) {
          StringBuilder noteBuffer = new StringBuilder();
          if (!detail.technicianName.isEmpty()) {
            noteBuffer.append("Driver: ");
            noteBuffer.append(detail.technicianName);
            noteBuffer.append("\n");
          }
          // Start Time
          noteBuffer.append("Start Time: ");
          noteBuffer.append(detail.startTime);
          noteBuffer.append("\n");
          // Start geo loc
          if ((!detail.startLatitude.isEmpty()) || (!detail.startLongitude.isEmpty())) {
            noteBuffer.append("Start GEO: [lat:");
            noteBuffer.append(detail.startLatitude);
            noteBuffer.append(",lng:");
            noteBuffer.append(detail.startLongitude);
            noteBuffer.append("]\n");
          }
          // location addr
          String addr = "";
          // The five address parts are joined with ", " and empty parts are skipped, so "12 Main
          // St", "", "Town", "", "" gives "12 Main St, Town" with no stray commas.
          if (!detail.address1.isEmpty()) {
            addr += detail.address1;
          }
          if (!detail.address2.isEmpty()) {
            if (!addr.isEmpty()) {
              addr += ", ";
            }
            addr = addr + detail.address2;
          }
          if (!detail.address3.isEmpty()) {
            if (!addr.isEmpty()) {
              addr += ", ";
            }
            addr = addr + detail.address3;
          }
          if (!detail.address4.isEmpty()) {
            if (!addr.isEmpty()) {
              addr += ", ";
            }
            addr = addr + detail.address4;
          }
          if (!detail.address5.isEmpty()) {
            if (!addr.isEmpty()) {
              addr += ", ";
            }
            addr = addr + detail.address5;
          }
          if (!addr.isEmpty()) {
            StringHelpers.concat(noteBuffer, "Destination : ", addr, "\n");
          }
          // Destination geo loc
          if ((!detail.endLat.isEmpty()) || (!detail.endLng.isEmpty())) {
            noteBuffer.append("Destination GEO: [lat:");
            noteBuffer.append(detail.endLat);
            noteBuffer.append(",lng:");
            noteBuffer.append(detail.endLng);
            noteBuffer.append("]\n");
          }
          // End Time
          if (!detail.endTime.isEmpty()) {
            noteBuffer.append("End Time: ");
            noteBuffer.append(detail.endTime);
            noteBuffer.append("\n");
          }
          // Billable KM
          noteBuffer.append("Total Traveling KM: ").append(AppUtils.formatNumber(detail.odometerKm))
              .append("\nBillable KM: ").append(AppUtils.formatNumber(detail.billableKm)).append("");

          // Existing detail notes stay ahead of the travel block, with the "\n\n" separator
          // between them.
          if (!line.notes.isEmpty()) {
            line.notes = StringHelpers.concat(line.notes, "\n\n", new StringBuilder());
          }
          line.notes += noteBuffer.toString();
        }
        // A line is kept only with a positive amount or some notes; a zero or negative amount
        // without notes drops it.
        if ((line.lineAmount > 0) || (!line.notes.isEmpty())) {
          orderItems.add(line);
        }
      } else {
        // The stock master is looked up by the detail's company, branch, stock code and link code.
        StockMaster main = rateStore.getMasterByStockAndLink(detail.companyCode, detail.branchCode, detail.stockCode, detail.linkCode);
        if (main == null) {
          ord = new StockMaster();
          ord.stockCode = detail.stockCode;
          ord.barcode = detail.linkCode;
          ord.description1 = detail.stockDescription;
          ord.description2 = detail.stockDescription2;
          ord.unitCode = detail.unitCode;
          ord.sellingPrice = detail.exclAmount;
          ord.taxCode = detail.taxCode;
          ord.itemType = "N";

          OrderItem line = SqlUtils.jobDetailToLine(detail, ord);
          if (line.description.isEmpty()) {
            line.description = detail.lineType;
          }
          // After the empty-description fallback, SLA-flagged details get "[**SLA**]" in front of
          // the description; heading lines never get this prefix.
          line.description = (detail.slaFlag.equalsIgnoreCase("Y") ? "[**SLA**]" : "") + line.description;
          line.quantity = detail.quantity;
          line.taxCode = detail.taxCode;
          line.taxRate = detail.vatPercent;

          SqlUtils.calculateLine(line);
          line.notes = detail.notes;

          // Same travel note block as for heading lines.
          if (detail.lineType.equalsIgnoreCase("TRAVEL")) {
            StringBuilder noteBuffer = new StringBuilder();
            if (!detail.technicianName.isEmpty()) {
              noteBuffer.append("Driver: ");
              noteBuffer.append(detail.technicianName);
              noteBuffer.append("\n");
            }
            // Start Time
            noteBuffer.append("Start Time: ");
            noteBuffer.append(detail.startTime);
            noteBuffer.append("\n");
            // Start geo loc
            if ((!detail.startLatitude.isEmpty()) || (!detail.startLongitude.isEmpty())) {
              noteBuffer.append("Start GEO: [lat:");
              noteBuffer.append(detail.startLatitude);
              noteBuffer.append(",lng:");
              noteBuffer.append(detail.startLongitude);
              noteBuffer.append("]\n");
            }
            // location addr
            String addr = "";
            if (!detail.address1.isEmpty()) {
              addr += detail.address1;
            }
            if (!detail.address2.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address2;
            }
            if (!detail.address3.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address3;
            }
            if (!detail.address4.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address4;
            }
            if (!detail.address5.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address5;
            }
            if (!addr.isEmpty()) {
              StringHelpers.concat(noteBuffer, "Destination : ", addr, "\n");
            }
            // Destination geo loc
            if ((!detail.endLat.isEmpty()) || (!detail.endLng.isEmpty())) {
              noteBuffer.append("Destination GEO: [lat:");
              noteBuffer.append(detail.endLat);
              noteBuffer.append(",lng:");
              noteBuffer.append(detail.endLng);
              noteBuffer.append("]\n");
            }
            // End Time
            if (!detail.endTime.isEmpty()) {
              noteBuffer.append("End Time: ");
              noteBuffer.append(detail.endTime);
              noteBuffer.append("\n");
            }
            // Billable KM
            noteBuffer.append("Total Traveling KM: ").append(AppUtils.formatNumber(detail.odometerKm))
                .append("\nBillable KM: ").append(AppUtils.formatNumber(detail.billableKm)).append("");

            if (!line.notes.isEmpty()) {
              line.notes = StringHelpers.concat(line.notes, "\n\n", new StringBuilder());
            }
            line.notes += noteBuffer.toString();
          }
          if ((line.lineAmount > 0) || (!line.notes.isEmpty())) {
            orderItems.add(line);
          }
        } else {
          // A known stock code passes its stored master into the line, in place of one built from
          // the detail.
          ord = main;

          OrderItem line = SqlUtils.jobDetailToLine(detail, ord);
          if (line.description.isEmpty()) {
            line.description = detail.lineType;
          }
          line.description = (detail.slaFlag.equalsIgnoreCase("Y") ? "[**SLA**]" : "") + line.description;
          line.quantity = detail.quantity;
          line.taxCode = detail.taxCode;
          line.taxRate = detail.vatPercent;

          SqlUtils.calculateLine(line);
          line.notes = detail.notes;

          // Same travel note block as for heading lines.
          if (detail.lineType.equalsIgnoreCase("TRAVEL")) {
            StringBuilder noteBuffer = new StringBuilder();
            if (!detail.technicianName.isEmpty()) {
              noteBuffer.append("Driver: ");
              noteBuffer.append(detail.technicianName);
              noteBuffer.append("\n");
            }
            // Start Time
            noteBuffer.append("Start Time: ");
            noteBuffer.append(detail.startTime);
            noteBuffer.append("\n");
            // Start geo loc
            if ((!detail.startLatitude.isEmpty()) || (!detail.startLongitude.isEmpty())) {
              noteBuffer.append("Start GEO: [lat:");
              noteBuffer.append(detail.startLatitude);
              noteBuffer.append(",lng:");
              noteBuffer.append(detail.startLongitude);
              noteBuffer.append("]\n");
            }
            // location addr
            String addr = "";
            if (!detail.address1.isEmpty()) {
              addr += detail.address1;
            }
            if (!detail.address2.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address2;
            }
            if (!detail.address3.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address3;
            }
            if (!detail.address4.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address4;
            }
            if (!detail.address5.isEmpty()) {
              if (!addr.isEmpty()) {
                addr += ", ";
              }
              addr = addr + detail.address5;
            }
            if (!addr.isEmpty()) {
              StringHelpers.concat(noteBuffer, "Destination : ", addr, "\n");
            }
            // Destination geo loc
            if ((!detail.endLat.isEmpty()) || (!detail.endLng.isEmpty())) {
              noteBuffer.append("Destination GEO: [lat:");
              noteBuffer.append(detail.endLat);
              noteBuffer.append(",lng:");
              noteBuffer.append(detail.endLng);
              noteBuffer.append("]\n");
            }
            // End Time
            if (!detail.endTime.isEmpty()) {
              noteBuffer.append("End Time: ");
              noteBuffer.append(detail.endTime);
              noteBuffer.append("\n");
            }
            // Billable KM
            noteBuffer.append("Total Traveling KM: ").append(AppUtils.formatNumber(detail.odometerKm))
                .append("\nBillable KM: ").append(AppUtils.formatNumber(detail.billableKm)).append("");

            if (!line.notes.isEmpty()) {
              line.notes = StringHelpers.concat(line.notes, "\n\n", new StringBuilder());
            }
            line.notes += noteBuffer.toString();
          }
          if ((line.lineAmount > 0) || (!line.notes.isEmpty())) {
            orderItems.add(line);
          }
        }
      }
    }

    // Only timesheets with positive hours become lines. An empty bill code falls back to "2", and
    // a sheet for which findBillCode returns null is skipped.
    for (Job3 sheet : timeSheets) {
      if (sheet.hours > 0) {
        if (sheet.billCode.isEmpty()) {
          sheet.billCode = "2";
        }
        final JobHeader billCode = dbHelper.findBillCode(sheet.companyCode, sheet.branchCode, sheet.technicianCode, sheet.billCode);
        if (billCode != null) {
          // The bill code's notes field serves as the stock code. When no master exists, one is
          // built from the bill code, with its total as the price and tax code "S".
          StockMaster main = rateStore.getMasterByStockAndLink(sheet.companyCode, sheet.branchCode, billCode.notes, "");
          if (main == null) {
            main = new StockMaster();
            main.stockCode = billCode.notes;
            main.barcode = "";
            main.description1 = billCode.email;
            main.description2 = "";
            main.sellingPrice = billCode.total;
            main.taxCode = "S";
            main.itemType = "N";
          }

          double timeHours = sheet.hours;
          double actual = billCode.total;
          // The SLA balance is looked up for the sheet's account using the bill code's phone
          // field.
          SlaRate slaInfo = AppGlobals.settings.getSlaBalance(sessionInfo.upperBlank, sessionInfo.branch, sheet.account, billCode.phone);
          double slaPrice;
          double timeQty;
          String labelPrefix;
          // Hours still covered by the SLA are not billed
          if (slaInfo != null && (slaPrice = slaInfo.amount) > 0) {
            // Remaining SLA hours are rate minus total, floored at 0, and only hours above them
            // are billed, at the SLA amount. With rate 10 and total 7, 3 hours remain: a 5-hour
            // sheet bills 2 hours and a 2-hour sheet bills 0. Without a positive SLA amount, all
            // hours are billed at the bill code's total.
            double billHours = slaInfo.rate - slaInfo.total;
            if (billHours < 0) {
              billHours = 0;
            }
            if (timeHours > billHours) {
              timeQty = timeHours - billHours;
            } else {
              timeQty = 0;
            }
            if (timeQty < 0) {
              timeQty = timeHours;
            }
            labelPrefix = "[**SLA**]";
            actual = slaPrice;
          } else {
            labelPrefix = "";
            timeQty = timeHours;
          }

          OrderItem line = SqlUtils.timeSheetToLine(sheet, main);
          if (line.description.isEmpty()) {
            line.description = billCode.email;
          }
          line.description = labelPrefix + line.description;
          line.quantity = timeQty;
          line.taxCode = main.taxCode;
          double vatRate = AppUtils.lookupRate(this.dbHelper, line.taxCode);
          line.taxRate = vatRate;
          // basePrice keeps the exclusive price, while the selling and unit prices include VAT
          // rounded to 4 places; 100 at a rate of 15 gives 115. A zero rate leaves them exclusive.
          line.basePrice = actual;
          if (vatRate != 0) {
            actual = AppUtils.roundTo(((vatRate / 100.0) + 1.0) * actual, 4);
          }
          line.sellingPrice = actual;
          line.unitPrice = actual;
          SqlUtils.calculateLine(line);
          // With the job number as notes, the line is kept even at zero amount, such as a sheet
          // fully covered by SLA, as long as that number is not empty.
          line.notes = sheet.jobNumber;

          if ((line.lineAmount > 0) || (!line.notes.isEmpty())) {
            orderItems.add(line);
          }
        }
      }
    }

    double lineTotal = 0;
    double subTotal = 0;
    double costTotal = 0;
    double distanceTotal = 0;
    double extraTotal = 0.0;
    double nonBillable = 0.0;
    double billed = 0.0;
    double vatTotal = 0.0;
    double hoursTotal = 0.0;
    double QtyTotal = 0.0;

    // Only lines with a company are rounded and totalled; other lines stay in orderItems and still
    // count toward lineCount. Money fields round to 2 places, while cost prices, weights, volumes,
    // km and hours round to 5.
    for (OrderItem line : orderItems) {
      if (!line.company.isEmpty()) {
        line.unitPrice = AppUtils.roundTo(line.unitPrice, 2);
        line.discountPercent = AppUtils.roundTo(line.discountPercent, 2);
        line.discountAmount = AppUtils.roundTo(line.discountAmount, 2);
        line.sellingPrice = AppUtils.roundTo(line.sellingPrice, 2);
        line.basePrice = AppUtils.roundTo(line.basePrice, 2);
        line.lineDiscount = AppUtils.roundTo(line.lineDiscount, 2);
        line.lineDiscountVat = AppUtils.roundTo(line.lineDiscountVat, 2);
        line.costPrice = AppUtils.roundTo(line.costPrice, 5);
        line.averageCost = AppUtils.roundTo(line.averageCost, 5);
        line.weight = AppUtils.roundTo(line.weight, 5);
        line.volume = AppUtils.roundTo(line.volume, 5);
        line.km = AppUtils.roundTo(line.km, 5);
        line.hours = AppUtils.roundTo(line.hours, 5);
        line.lineAmount = AppUtils.roundTo(line.lineAmount, 2);
        line.cost = AppUtils.roundTo(line.cost, 2);
        line.netAmount = AppUtils.roundTo(line.netAmount, 2);
        line.totalInclusive = AppUtils.roundTo(line.totalInclusive, 2);
        line.discountValue = AppUtils.roundTo(line.discountValue, 2);

        // lineTotal multiplies the list price, which is not rounded here, by the quantity.
        lineTotal += line.listPrice * line.quantity;
        vatTotal += line.vatAmount;
        costTotal += line.cost;
        subTotal += line.netAmount;
        distanceTotal += line.km;
        hoursTotal += line.hours;
        QtyTotal += line.stockQuantity;
        extraTotal += line.extraCharge;
        // Net amounts go into the non-billable total when the tax rate is zero and into the
        // billable total otherwise.
        if (line.taxRate == 0) {
          nonBillable += line.netAmount;
        } else {
          billed += line.netAmount;
        }
      }
    }

    if (errMsg.toString().isEmpty()) {
      // No order is saved when the net total is zero or less. That case also returns status "0",
      // so callers can tell it from a saved order only by the message.
      if (subTotal > 0) {
        // Draw order numbers until one is not taken yet
        do {
          // The order number is the user id followed by the drawn number. The loop ends only once
          // no order header exists for that company, branch, account and number, or fails when
          // no number is drawn while the current one is taken.
          final String orderNum = dbHelper.nextOrderNumber(order.company, order.branch, order.txType, order.tillNo, accountContact, order.docType);
          if (!orderNum.isEmpty()) {
            order.docNo = StringHelpers.concat(sessionInfo.userId, orderNum, new StringBuilder());
          } else if (orderRepository.hasORDHeader(order.company, order.branch, order.txType, order.docNo)) {
            result.put(0, "2");
            result.put(1, "failed to generate Sales Order: no free order number");
            return result;
          }
        } while (orderRepository.hasORDHeader(order.company, order.branch, order.txType, order.docNo));
        order.printStatus = 0;
        order.lineCount = orderItems.size();

        // Header totals are rounded like the lines: money to 2 places, quantities, km and hours to
        // 5, and the extra total to whole units.
        order.subAmount = order.totalAmount = AppUtils.roundTo(subTotal, 2);
        order.totalCost = AppUtils.roundTo(costTotal, 2);
        order.totalKm = AppUtils.roundTo(distanceTotal, 5);
        order.totalHours = AppUtils.roundTo(hoursTotal, 5);
        order.totalQuantity = AppUtils.roundTo(QtyTotal, 5);
        order.exclusiveQuantity = AppUtils.roundTo(QtyTotal, 5);

        order.totalVat = AppUtils.roundTo(vatTotal, 2);
        order.nonBillableTotal = AppUtils.roundTo(nonBillable, 2);
        order.billableTotal = AppUtils.roundTo(billed, 2);
        order.extraTotal = AppUtils.roundTo(extraTotal, 0);
        order.lineTotal = AppUtils.roundTo(lineTotal, 5);

        // The main-item, stock-item and quantity lists passed here are empty because nothing in
        // this method adds to them. A key 0 of "0" in the returned array means the document was
        // saved.
        SparseArray orderView = DocumentUtil.saveOrderDocument(dbHelper, orderRepository, rateStore, order, orderItems, mainItems, stockItems, stockQuantities, accountContact, AppGlobals.appVersion, sessionInfo.userCode);

        // The sales order is already saved at this point. If the job header save fails, the result
        // reports E-0006 even though the order exists, and the job keeps its old order type and
        // number.
        if (AppUtils.getString(orderView, 0).equalsIgnoreCase("0")) {
          // The job is pointed at the new order's type and number before its header is saved, so
          // the stored job links to the order.
          job.txtp = order.txType;
          job.docNo = order.docNo;
          if (dbHelper.saveJobHeader(job)) {
            // The notification text keeps the @NAME placeholder as written and shows the job and
            // order numbers in bold. It is stored as an SVMTICKET UPDATE entry keyed by the job
            // number.
            StringBuilder message = new StringBuilder("Hi @NAME, Job <b>#").append(job.jobNo)
                .append("</b> is completed and Sale Order <b>#");
            dbHelper.insertReportTemplate(job.company, job.branch, "SVMTICKET", "UPDATE",
                ErrorLogger.concat(new StringBuilder(), job.jobNo, ""), "",
                ErrorLogger.concat(new StringBuilder(), job.jobNo, ""), "Y",
                StringHelpers.concat(job.docNo, "</b> was generated.", message));

            // The save result is reused, with status "0" and a message naming the order number.
            orderView.put(0, "0");
            orderView.put(1, "Sales Order #" + order.docNo);
          } else {
            orderView.put(0, "E-0006");
            orderView.put(1, "Whoops, Failed to save Job Header");
          }
        } else {
          // On a failed save, the message at key 1 is logged and the array is returned unchanged.
          Log.e("SALES_ORDER", AppUtils.getString(orderView, 1));
        }
        return orderView;
      } else {
        Log.e("SALES_ORDER", "Sales Order is Not Needed");

        result.put(0, "0");
        result.put(1, "Sales Order is Not Needed");
        return result;
      }
    } else {
      Log.e("SALES_ORDER", "failed to generate Sales Order:" + errMsg);
      result.put(0, "2");
      result.put(1, "failed to generate Sales Order:" + errMsg);
      return result;
    }
  }

  /**
   * Reads the launch extras and reinitialises the globals when AppGlobals reports itself
   * configured. Warehouse and price code are filled from entries 1 and 6 of the last item
   * settings, then "01". The activity is finished when no client profile is loaded or no account
   * was given. finish does not stop the caller, so onCreate still goes on to BindViews.
   */
  public final void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("ALLOW_CHECKLIST")) {
        allowChecklist = extras.getBoolean("ALLOW_CHECKLIST");
      }

      if (extras.containsKey("WORD")) {
        searchWords = extras.getString("WORD");
      }
      if (extras.containsKey("PRICECODE")) {
        priceCode = extras.getString("PRICECODE");
      }
      if (extras.containsKey("WH")) {
        warehouse = extras.getString("WH");
      }
      if (extras.containsKey("ACCOUNT")) {
        accountCode = extras.getString("ACCOUNT");
      }
    }

    if (AppGlobals.isConfigured()) {
      AppGlobals.initialize(activity, AppGlobals.accountId, AppGlobals.storeId);
    }

    if (warehouse == null || warehouse.isEmpty()) {
      warehouse = AppUtils.getString(AppGlobals.lastItemSettings, 1);
    }

    if (priceCode == null || priceCode.isEmpty()) {
      priceCode = AppUtils.getString(AppGlobals.lastItemSettings, 6);
    }
    if (priceCode == null || priceCode.isEmpty()) {
      priceCode = "01";
    }
    if (warehouse == null || warehouse.isEmpty()) {
      warehouse = "01";
    }

    if (AppGlobals.client == null) {
      activity.finish();
    } else {
      if (accountCode == null || accountCode.isEmpty()) {
        activity.finish();
      }
    }
  }

  /**
   * Returns Status "0" with RESULT_OK and closes the screen, whatever was done on it.
   */
  public final void finishWithStatus() {
    Intent output = new Intent();
    output.putExtra("Status", "0");
    activity.setResult(RESULT_OK, output);
    activity.finish();
  }

  /**
   * Back always leaves through finishWithStatus, so the caller gets RESULT_OK rather than the
   * default cancelled result.
   */
  @Override
  public final void onBackPressed() {
    finishWithStatus();
  }

  /**
   * Loads one page of tasks filtered by the date text in transDateInput. It records the page and
   * shows a progress dialog, then runs TaskListSource on an I/O thread. ResultHandler2 gets the
   * result and the page number on the main thread.
   */
  public final void loadTasks(final int pageNo) {
    final String sqlDate = ErrorLogger.textOf(transDateInput);
    if (searchWords == null) {
      searchWords = "";
    }
    currentPage = pageNo;

    dialogs.showProgress("Loading task(s)...", true);

    TaskListSource source = new TaskListSource(this, sqlDate, pageNo, (byte) 2);
    Single.fromCallable(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler2(this, pageNo, (byte) 20));
  }

  /**
   * Draws the footer and page buttons from the pageCount and pageNumber held on dbHelper; results
   * is used only when there are no pages. With several pages, it adds "<<" after page 1, then the
   * previous page, the current page in accent style, the next page, and ">>" before the last page.
   * Page 5 of 10 gives << 4 5 6 >>, page 1 gives 1 2 >>, and page 10 gives << 9 10.
   */
  public final void updatePagination(final List results, final int pageNo) {
    if (dbHelper.pageCount > 0) {
      String label = "<b>" + dbHelper.pageNumber + "/";
      String out = ErrorLogger.concat(new StringBuilder(label), dbHelper.pageCount, "</b>");
      AppDialog dialog = AppUtils.currentDialog;
      footerText.setText(Html.fromHtml(out, 0));
      // Every button added below shares these layout params, with 5-pixel margins on each side.
      LinearLayout.LayoutParams layoutPageSetting = ErrorLogger.createLayoutParams(pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutPageSetting.setMargins(5, 5, 5, 5);
      // A single page gets the footer only. This branch adds buttons without removing earlier ones
      // from pagerLayout.
      if (!((dbHelper.pageCount > 0) && (dbHelper.pageCount == 1))) {
        boolean numbered = true;
        // A page number past pageCount draws no buttons at all.
        if (pageNo <= dbHelper.pageCount) {
          final int tmpPage = pageNo + 2;
          final int startPage = pageNo - 1;
          if (pageNo > 1) {
            numbered = false;
            Button firstButton = new Button(activity);
            firstButton.setLayoutParams(layoutPageSetting);
            firstButton.setTag(1);
            firstButton.setText("<<");
            firstButton.setHint("First Page");
            firstButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 1));

            pagerLayout.addView(firstButton);

            for (int cnt = startPage; cnt < pageNo; cnt++) {
              if (cnt > 0) {
                Button previousButton = new Button(activity);
                previousButton.setHint(ErrorLogger.preparePageButton(previousButton, layoutPageSetting, cnt, cnt, "Page ").append(cnt).toString());
                previousButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 2));
                pagerLayout.addView(previousButton);
              }
            }
          }
          // All three branches build the same accent-styled button for the current page.
          if (numbered) {
            Button currentButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, layoutPageSetting, pageNo, pageNo, "Page "), pageNo, currentButton);
            pagerLayout.addView(currentButton);
          } else if (pageNo == dbHelper.pageCount) {
            Button currentButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, layoutPageSetting, pageNo, pageNo, "Page "), pageNo, currentButton);
            pagerLayout.addView(currentButton);
          } else {
            Button currentButton = new Button(new ContextThemeWrapper(activity, R.style.buttonAccent), null, R.style.buttonAccent);
            ErrorLogger.setPageHint(ErrorLogger.preparePageButton(currentButton, layoutPageSetting, pageNo, pageNo, "Page "), pageNo, currentButton);
            pagerLayout.addView(currentButton);
          }

          for (int cnt2 = pageNo + 1; cnt2 < tmpPage; cnt2++) {
            if (cnt2 <= dbHelper.pageCount) {
              Button nextButton = new Button(activity);
              nextButton.setHint(ErrorLogger.preparePageButton(nextButton, layoutPageSetting, cnt2, cnt2, "Page ").append(cnt2).toString());
              nextButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 3));
              pagerLayout.addView(nextButton);
            }
          }

          if (pageNo < dbHelper.pageCount) {
            Button lastButton = new Button(activity);
            lastButton.setLayoutParams(layoutPageSetting);
            lastButton.setTag(dbHelper.pageCount);
            lastButton.setText(">>");
            lastButton.setHint("Last Page");
            lastButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 4));
            pagerLayout.addView(lastButton);
          }
        }
      }
    } else {
      // Without pages, the footer label is built from the result list and all page buttons are
      // removed.
      String label = "Records <b>";
      label = PrinterUtils.appendSize(results, new StringBuilder(label), "</b>");
      AppDialog dialog = AppUtils.currentDialog;
      footerText.setText(Html.fromHtml(label, 0));
      pagerLayout.removeAllViews();
    }
  }

  /**
   * Switches between the list and the empty form; the empty text is set again on every call.
   */
  public final void showEmptyState(boolean hasData) {
    AppDialog dialog = AppUtils.currentDialog;
    emptyText.setText(Html.fromHtml("No Record Found!!", 0));
    if (hasData) {
      eventList.setVisibility(View.VISIBLE);
      emptyForm.setVisibility(View.GONE);

    } else {
      eventList.setVisibility(View.GONE);
      emptyForm.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Finds the views and attaches the click, refresh and key handlers, then fills the search box
   * from searchWords. It then shows a progress dialog and starts the timesheet task on an I/O
   * thread, with its result going to ActivityWrapper on the main thread. It relies on activity and
   * sessionInfo set by onCreate.
   */
  public final void BindViews() {
    selectAllButton = findViewById(R.id.btnSelectAll);
    submitButton = findViewById(R.id.btnOk);
    findViewById(R.id.vwChecklist);
    wordsInput = findViewById(R.id.edtWords);
    eventList = findViewById(R.id.lstEvents);
    pagerLayout = findViewById(R.id.pagePager);
    refreshLayout = findViewById(R.id.swiperefresh);
    footerText = findViewById(R.id.txtFooter);
    transDateInput = findViewById(R.id.edtTransDate);
    transDateInput.setOnClickListener(new TimeTerminalClickListener(this, (byte) 0));
    selectAllButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 5));
    submitButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 6));
    ErrorLogger.setupList(0, eventList);
    ErrorLogger.addDividers(eventList);
    refreshLayout.setOnRefreshListener(new ActionDispatcher2(this, (byte) 21));
    wordsInput.setOnKeyListener(new KeyHandler(this, (byte) 28));

    wordsInput.setText(searchWords);
    wordsInput.setOnClickListener(new TimeTerminalClickListener(this, (byte) 7));
    try {
      dialogs.showProgress("Please wait...", true);
      SiteInfo appProfile = AppGlobals.client;
      // The globals are initialised again when the client profile, its street or its suburb is
      // missing; sessionInfo is created first if it is still null.
      if ((appProfile == null) || (appProfile.street == null) || (appProfile.suburb == null)) {
        if (sessionInfo == null) {
          sessionInfo = new AppPreferences(activity);
        }
        AppGlobals.initialize(activity, sessionInfo.appId, sessionInfo.appModule);
      }
      TimesheetTask task = new TimesheetTask(this, (byte) 0);
      Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityWrapper(this, (byte) 10));
    } catch (Throwable e) {
      // Failures while starting the task are only logged, and the search box still gets focus.
      Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
    }
    wordsInput.requestFocus();
  }

  /**
   * Order matters here: activity must be set before the stores and readIntentExtras use it, and
   * sessionInfo before readIntentExtras and BindViews. Checked items are cleared so each new
   * screen starts with no selection. Any exception is shown in an error dialog and skips the rest
   * of the setup.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_terminal);
    try {
      activity = TimeTerminalActivity.this;
      dbHelper = HubDatabase.getInstance(TimeTerminalActivity.this);
      taskStore = new ApiService(activity);
      rateStore = StockDatabase.getInstance(activity);
      orderService = AccountQueries.getInstance(activity);
      orderRepository = DocumentDb.getInstance(activity);
      salesOrderBuilder = new DocumentUtil();
      setupBase();

      sessionInfo = new AppPreferences(activity);
      taskStore.clearCheckedItems();

      readIntentExtras();

      final ImageView powerButton = findViewById(R.id.btnPower);
      TextView title = findViewById(R.id.txtHeader);
      AppDialog dialog = AppUtils.currentDialog;
      title.setText(Html.fromHtml("Generate Sales Order", 0));
      powerButton.setOnClickListener(new TimeTerminalClickListener(this, (byte) 8));
      emptyForm = findViewById(R.id.EmptyForm);
      emptyText = findViewById(R.id.txtEmpty);

      BindViews();
    } catch (Exception e) {
      dialogs.showError(e.getMessage());
    }
  }

  /**
   * Closes taskStore's database after the base teardown; a failure is logged instead of thrown.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();

    try {
      taskStore.closeDatabase();
    } catch (Exception e) {
      ErrorLogger.logError((new StringBuilder(e.getClass().getSimpleName())), ": ", e, "DESK", e);
    }
  }
}
