/*
 * Builds a reports screen that shows sales totals, tender pie charts, hourly and weekday tables
 * and line charts, and lists of stock values, daily stats and report templates. onCreate opens the
 * document, stock, hub and account databases, wraps the first two in a DocStats, then calls
 * bindHeader and bindViews. bindViews finds the views and checks right 1 of the REP module. When
 * the user passes and a client is set, it runs ReportStatsTask off the main thread and hands the
 * result to CallbackDispatcher5 on the main thread. The populate methods read shared fields
 * (totals, tender arrays, hour and weekday maps, lists) and write them into labels, charts, tables
 * and adapters, while onDestroy disposes the subscription if set and clears the four charts.
 */
package za.co.melsania.genesissystems.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solrinix.genservicedesk.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.AccountDao;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BackCallbackAdapter;
import unnamed.CompatHelper;
import unnamed.CallbackDispatcher5;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import unnamed.ClickHandler6;
import unnamed.CoreActivity;
import unnamed.DecimalFormatter;
import unnamed.DocStats;
import unnamed.DocumentDb;
import unnamed.HubDatabase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import unnamed.MultiHandler;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieDataSet;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ReportStatsTask;
import unnamed.ResultHandler;
import unnamed.StockDatabase;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.SwitchedHandler;
import unnamed.ItemCardAdapter;
import unnamed.StatRowAdapter;
import unnamed.TableDataAdapter;
import unnamed.TableHeaderAdapter;
import unnamed.BackCallbackUtils;
import unnamed.User;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import za.co.melsania.genesissystems.widgets.componets.tableview.SortableTableView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;

/**
 * hostActivity, displayPolicy, dialogs, titleView, imageView, scaleReader and displayEnabled are
 * inherited from CoreActivity. onCreate sets hostActivity to this activity, so
 * hostActivity.dialogs and dialogs are the same object.
 */
public class ReportsActivity extends CoreActivity {
    /**
     * Singleton obtained in onCreate through hostActivity.
     */
    public AccountDao sessionManager;

    /**
     * onDestroy disposes this only when it is non-null and not already disposed, so a screen
     * closed before any load ends without error.
     */
    public Disposable subscription;
    /**
     * Obtained in onCreate and passed, together with transactionDb, to the DocStats kept in
     * docStats.
     */
    public DocumentDb localDb;
    public StockDatabase transactionDb;
    public CardView deviceSolvencyCard;
    public CardView deviceSalesCard;
    public CardView deviceReportsCard;
    /**
     * Each list gets its own FlexboxLayoutManager in bindViews and its adapter in populateLists;
     * until populateLists runs they have no adapter.
     */
    public RecyclerView solvencyList;
    public RecyclerView salesStatsList;
    public RecyclerView reportsList;
    /**
     * Shows the branch tenders from tenderValues, while devicePieChart shows deviceTenderValues;
     * both are built by populatePieCharts and cleared in onDestroy.
     */
    public PieChart tenderPieChart;
    public PieChart devicePieChart;
    /**
     * Two-column tables filled by populateHourAndWeekCharts, with one row per map entry.
     */
    public SortableTableView hoursTable;
    public SortableTableView weekDaysTable;
    public LineChart hourChart;
    public LineChart weekChart;
    /**
     * Branch labels. populateTotals fills them by position in a parallel array, so a label's name
     * does not decide which field it shows.
     */
    public TextView totalProfitsLabel;
    public TextView totalSalesValueLabel;
    public TextView totalSalesLabel;
    public TextView totalVatLabel;
    public TextView totalPayoutsValueLabel;
    public TextView accountSalesValueLabel;
    public TextView totalSalesReturnValueLabel;
    public TextView totalAccPaymentValueLabel;
    public TextView totalDiscountLabel;
    public TextView totalVipPointsLabel;
    public TextView totalTransportFeeLabel;
    /**
     * This device's labels, filled from the second half of the same parallel arrays in
     * populateTotals.
     */
    public TextView deviceTotalProfitsLabel;
    public TextView deviceTotalSalesValueLabel;
    public TextView deviceTotalSalesLabel;
    public TextView deviceTotalVatLabel;
    public TextView deviceTotalPayoutsValueLabel;
    public TextView deviceAccountSalesValueLabel;
    public TextView deviceTotalSalesReturnValueLabel;
    public TextView deviceTotalAccPaymentValueLabel;
    public TextView deviceTotalDiscountLabel;
    public TextView deviceTotalVipPointsLabel;
    public TextView deviceTotalTransportFeeLabel;


    public ArrayList solvencyList2 = new ArrayList<>();
    public ArrayList salesStatsList2 = new ArrayList<>();
    public ArrayList reportsList2 = new ArrayList<>();

    /**
     * Nine slots in the order of TENDER_KEYS and of the pie labels Cash, Cheques, Cards, Vouchers,
     * Transfers and Tender #1 to #4. populatePieCharts skips any slot that is zero or negative.
     */
    public final float[] tenderValues = new float[9];
    /**
     * Same nine-slot layout, for this device only, drawn on devicePieChart.
     */
    public final float[] deviceTenderValues = new float[9];

    /** The sales figures of the local documents (ReportStatsTask reads them here). */
    public DocStats docStats;
    /** DocStats' daily and stock-value rows and the report templates, filled by ReportStatsTask. */
    public ArrayList dailyStats = new ArrayList<>(), stockValues = new ArrayList<>(), entries = new ArrayList<>();
    /** The number of sales slips (shown as "Slips"). */
    public int selectedIndex;

    /**
     * Maps hour of day to amount. Keys must be Integer and values Float because
     * populateHourAndWeekCharts casts them, and the TreeMap keeps rows and chart points in
     * ascending hour order.
     */
    public final TreeMap hourlyValues = new TreeMap<>();
    /**
     * Maps day to amount. Each key indexes DateFormatSymbols.getWeekdays(), whose names sit at
     * Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so a key outside 1 to 7 makes that table or
     * chart throw and be skipped.
     */
    public final TreeMap weekdayValues = new TreeMap<>();

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; results go to a MultiHandler built with 12.
     */
    public final ActivityResultLauncher<Intent> presenter = (ActivityResultLauncher<Intent>) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiHandler((byte) 12));

    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Listed in the same order as tenderValues and the nine pie labels, so index i names the same
     * tender everywhere.
     */
    public static final String[] TENDER_KEYS = {"CASH", "CHEQUES", "CREDITCARDS", "VOUCHERS", "TRANSFERS", "TENDERAMOUNT1", "TENDERAMOUNT2", "TENDERAMOUNT3", "TENDERAMOUNT4"};

    /**
     * Stays an empty SparseArray when there is no client. Otherwise bindViews replaces it with the
     * REP access options, whose key 1 must read "Y" for a user who is neither ROOT nor DEMOUSER to
     * pass.
     */
    public SparseArray deviceSolvencyMap = new SparseArray<>();

    /**
     * Starts empty, so after bindViews it begins with "&" and holds the URL-encoded primary and
     * page colors.
     */
    public String urlParams = "";

    public int rowCount = 0;
    public double discountTotal = 0.0;
    public double vipPointsTotal = 0.0;
    public double transportFeeTotal = 0.0;
    public double profitsTotal = 0.0;
    public double salesValueTotal = 0.0;
    public double salesTotal = 0.0;
    public double vatTotal = 0.0;
    public double payoutsTotal = 0.0;
    public double accountSalesTotal = 0.0;
    public double salesReturnTotal = 0.0;
    public double accPaymentTotal = 0.0;
    public int deviceRowCount = 0;
    public double deviceProfits = 0.0;
    public double deviceSalesValue = 0.0;
    public double deviceSales = 0.0;
    public double deviceVat = 0.0;
    public double devicePayouts = 0.0;
    public double deviceAccountSales = 0.0;
    public double deviceSalesReturn = 0.0;
    public double deviceAccPayment = 0.0;
    public double deviceDiscount = 0.0;
    public double deviceVipPoints = 0.0;
    public double deviceTransportFee = 0.0;

    /**
     * Android creates the activity through this no-argument constructor; all setup waits for
     * onCreate, when a Context is available.
     */
    public ReportsActivity() {

    }

    /**
     * Fills four views from hourlyValues and weekdayValues, each in its own try, so a bad entry
     * costs only that table or chart and is logged under its tag. Rows and points follow TreeMap
     * key order, and each value cell is the formatted amount wrapped in bold tags.
     */
    public final void populateHourAndWeekCharts() {
        final TreeMap hours = hourlyValues;
        final TreeMap weekdays = weekdayValues;

        // Uses the default locale, so the day names follow the device language.
        final DateFormatSymbols symbols = new DateFormatSymbols();
        final String[] dayLabels = symbols.getWeekdays();

        try {
            final String[] columnNames = new String[]{"Hours", "Value"};
            // One row per hour entry, with two cells: the slot label and the amount.
            final String[][] rowData = new String[hours.size()][2];
            int rowIndex = 0;
            for (Map.Entry entry : (Set<Map.Entry>) hours.entrySet()) {
                String fromStr = String.valueOf(entry.getKey());
                String toStr = String.valueOf(((int) entry.getKey()) + 1);

                // Pads to two digits: 7 becomes "07" and 8 becomes "08", giving "07H00 - 08H00";
                // 23 gives "23H00 - 24H00".
                if (fromStr.length() == 1) fromStr = "0" + fromStr;
                if (toStr.length() == 1) toStr = "0" + toStr;

                String label = fromStr + "H00" + " - " + toStr + "H00";

                rowData[rowIndex][0] = label;
                rowData[rowIndex][1] = "<b>" + AppUtils.formatAmount((Float) entry.getValue()) + "</b>";
                rowIndex++;
            }
            hoursTable.setColumnCount(2);
            hoursTable.setHeaderAdapter(new TableHeaderAdapter(this, columnNames));
            hoursTable.setDataAdapter(new TableDataAdapter(this, rowData));
        } catch (Exception ex) {
            Log.e("REPORT-HOURS-ER", "Hours table failed", ex);
        }

        try {
            final HashMap lbls = new HashMap();
            final ArrayList lines = new ArrayList();

            for (Map.Entry entry : (Set<Map.Entry>) hours.entrySet()) {
                String fromStr = String.valueOf(entry.getKey());
                if (fromStr.length() == 1) fromStr = "0" + fromStr;
                // The hour becomes the x value, and the same float, boxed, keys the label map, so
                // the DecimalFormatter built from lbls receives labels keyed by the chart's x
                // values, e.g. "09H00" at 9.
                final float idx = (int) entry.getKey();
                lines.add(new Entry(idx, (Float) entry.getValue()));
                lbls.put(idx, fromStr + "H00");
            }

            setupLineChart(hourChart, lines, lbls);
        } catch (Exception ex) {
            Log.e("REPORT-HOURS-ER", "Hours chart failed", ex);
        }

        try {
            final String[] columnNames = new String[]{"Day", "Value"};
            // Same shape as the hours table: one row per weekday, with the localized day name in
            // the first cell.
            final String[][] rowData = new String[weekdays.size()][2];
            int rowIndex = 0;
            for (Map.Entry entry : (Set<Map.Entry>) weekdays.entrySet()) {
                rowData[rowIndex][0] = dayLabels[(int) entry.getKey()];
                rowData[rowIndex][1] = "<b>" + AppUtils.formatAmount((Float) entry.getValue()) + "</b>";
                rowIndex++;
            }
            weekDaysTable.setColumnCount(2);
            weekDaysTable.setHeaderAdapter(new TableHeaderAdapter(this, columnNames));
            weekDaysTable.setDataAdapter(new TableDataAdapter(this, rowData));
        } catch (Exception ex) {
            Log.e("REPORT-DAYS-ER", "Weekdays table failed", ex);
        }

        try {
            final HashMap lbls = new HashMap();
            final ArrayList lines = new ArrayList();

            for (Map.Entry entry : (Set<Map.Entry>) weekdays.entrySet()) {
                // The day number is the x value and is labelled with its day name; for example, 2
                // gives the name at Calendar.MONDAY.
                final float idx = (int) entry.getKey();
                lines.add(new Entry(idx, (Float) entry.getValue()));
                lbls.put(idx, dayLabels[(int) entry.getKey()]);
            }

            setupLineChart(weekChart, lines, lbls);
        } catch (Exception ex) {
            Log.e("REPORT-DAYS-ER", "Weekdays chart failed", ex);
        }
    }

    /**
     * Builds one LineDataSet from the given entries, sets its fields, wraps it in LineData and
     * gives it to the chart. It then puts a DecimalFormatter over labels on the x axis and turns
     * on touch, drag and scale. It is static and reads no activity state.
     */
    public static void setupLineChart(final LineChart candleChart, final ArrayList values, final HashMap labels) {
        final LineDataSet dataSet = new LineDataSet(values);

        dataSet.n = Color.rgb(255, 187, 115);
        dataSet.o = true;
        dataSet.p = true;
        dataSet.q = 0.5F;
        // Of the two assignments to q, this one is kept: 0.5 dp converted to pixels for the
        // current screen.
        dataSet.q = Utils.convertDpToPixel(0.5F);
        Color.rgb(140, 234, 255);
        dataSet.r = 2.5F;
        dataSet.s = 1;
        dataSet.t = null;
        dataSet.u = Color.WHITE;
        dataSet.v = 8f;
        dataSet.w = 4f;
        dataSet.x = 0.2F;
        dataSet.y = true;
        dataSet.z = true;

        final ArrayList circles = new ArrayList();

        circles.clear();
        circles.add(Color.rgb(140, 234, 255));
        // The list holds a single Color.rgb(140, 234, 255) entry.
        dataSet.t = circles;

        // Field a is created if null, then cleared so that only Color.GREEN remains in it.
        ArrayList colors = dataSet.a;
        if (colors == null) {
            colors = new ArrayList<>();
            dataSet.a = colors;
        }
        colors.clear();
        dataSet.a.add(Integer.valueOf(Color.GREEN));

        // These replace the earlier values of s and y, so the data set ends with s = 3 and y =
        // false.
        dataSet.s = 3;
        dataSet.e = false;
        dataSet.y = false;

        final LineData data = new LineData(new LineDataSet[]{dataSet});

        // The data is set before the axis settings, and invalidate() runs last so the view redraws
        // with everything applied.
        candleChart.setData(data);

        candleChart.getXAxis().n = 2;
        candleChart.getXAxis().e = new DecimalFormatter(labels);

        candleChart.getAxisRight().a = false;
        candleChart.getDescription().a = false;
        candleChart.getLegend().a = false;

        candleChart.setTouchEnabled(true);
        candleChart.setDragEnabled(true);
        candleChart.setScaleEnabled(true);

        candleChart.invalidate();
    }

    /**
     * For each pie, walks the nine tender slots and adds a PieEntry and its color only for values
     * above zero, so entries and colors grow together and stay aligned. For example, tenderValues
     * starting {100, 0, 50} with the rest zero gives two slices, "Cash(...)" in colorGreen and
     * "Cards(...)" in colorAccent. A failure in one pie is caught without logging, and the other
     * pie is still built.
     */
    public final void populatePieCharts() {
        final float[] values = deviceTenderValues;
        final float[] tdrs = tenderValues;
        // Index i of colorRes and of colheads matches index i of the tender arrays.
        final int[] colorRes = new int[]{R.color.colorGreen, R.color.colorRed, R.color.colorAccent,
                R.color.colorVARPromo, R.color.colorCPRPromo, R.color.colorOrange,
                R.color.colorBlue, R.color.colorYellow, R.color.colorYellowLight};

        final String[] colheads = new String[]{"Cash", "Cheques", "Cards", "Vouchers", "Transfers",
                "Tender #1", "Tender #2", "Tender #3", "Tender #4"};

        try {
            ArrayList entries = new ArrayList();
            ArrayList colors = new ArrayList();

            for (int i = 0; i < 9; i++) {
                float value = tdrs[i];
                if (value > 0) {
                    String lblStr = colheads[i] + "(" + AppUtils.formatAmount(tdrs[i]) + ")";

                    entries.add(new PieEntry(value, lblStr));
                    colors.add(hostActivity.getColor(colorRes[i]));
                }
            }
            // If every slot is zero or negative, both lists are empty and the pie gets a data set
            // with no entries.
            setupPieChart(tenderPieChart, entries, colors);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            ArrayList entries = new ArrayList();
            ArrayList colors = new ArrayList();

            for (int i = 0; i < 9; i++) {
                float value = values[i];
                if (value > 0) {
                    String lblStr = colheads[i] + "(" + AppUtils.formatAmount(values[i]) + ")";

                    entries.add(new PieEntry(value, lblStr));
                    colors.add(hostActivity.getColor(colorRes[i]));
                }
            }

            setupPieChart(devicePieChart, entries, colors);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Shows the loaded totals (ReportStatsTask 0) in their labels, the branch's and this device's.
     * Each label shows the figure ReportStatsTask computes for it, whatever that field is called:
     * the slips counted (selectedIndex, this device's rowCount), the sales of the four sale and
     * return types (transportFeeTotal, deviceSales), the profit (salesValueTotal, devicePayouts),
     * the V.A.T (salesTotal, deviceAccountSales), the pay-outs POSDBP (vatTotal, deviceSalesReturn),
     * the account sales POSASL/POSART (discountTotal, deviceProfits), the returns POSCSR/POSART
     * (vipPointsTotal, deviceSalesValue), the account payments (profitsTotal, deviceVat), then the
     * discount, loyalty points and transport fees.
     */
    public final void populateTotals() {
        totalSalesLabel.setText(String.valueOf(selectedIndex));
        deviceTotalSalesLabel.setText(String.valueOf(rowCount));
        // The labels and values arrays are parallel, 20 entries each, branch first and then
        // device, and label i gets values[i]; for example, totalSalesValueLabel gets
        // transportFeeTotal. Reordering one array without the other moves figures to other labels,
        // and a shorter values array throws.
        final TextView[] labels = {totalSalesValueLabel, totalProfitsLabel, totalVatLabel, totalPayoutsValueLabel, accountSalesValueLabel,
                totalSalesReturnValueLabel, totalAccPaymentValueLabel, totalDiscountLabel, totalVipPointsLabel, totalTransportFeeLabel,
                deviceTotalSalesValueLabel, deviceTotalProfitsLabel, deviceTotalVatLabel, deviceTotalPayoutsValueLabel,
                deviceAccountSalesValueLabel, deviceTotalSalesReturnValueLabel, deviceTotalAccPaymentValueLabel,
                deviceTotalDiscountLabel, deviceTotalVipPointsLabel, deviceTotalTransportFeeLabel};
        final double[] values = {transportFeeTotal, salesValueTotal, salesTotal, vatTotal, discountTotal, vipPointsTotal, profitsTotal,
                accountSalesTotal, salesReturnTotal, accPaymentTotal, deviceSales, devicePayouts, deviceAccountSales, deviceSalesReturn,
                deviceProfits, deviceSalesValue, deviceVat, deviceDiscount, deviceVipPoints, deviceTransportFee};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(AppUtils.formatAmount(values[i]));
        }
    }

    /**
     * Fills the three cards' lists: the stock values (solvency), today's sales stats and the
     * branch's report templates, whose tap opens the report (the listener given).
     */
    public final void populateLists(final Object reportListener) {
        // The adapters are built over stockValues, dailyStats and entries as they stand when this
        // runs.
        solvencyList.setAdapter(new StatRowAdapter(stockValues));
        salesStatsList.setAdapter(new StatRowAdapter(dailyStats));
        // The same listener is stored both as selectedItem and as tag on the adapter.
        final ItemCardAdapter reports = new ItemCardAdapter(false, false, entries, (byte) 0);
        reports.selectedItem = reportListener;
        reports.tag = reportListener;
        reportsList.setAdapter(reports);
    }

    /**
     * Sets the pie data set's fields, stores the colors list in field a as given, and installs a
     * LargeValueFormatter and a 12 dp value converted to pixels. It then turns on the chart's
     * hole, center text "Tender Types" and entry labels, and redraws. populatePieCharts passes one
     * color per entry, in entry order.
     */
    public final void setupPieChart(final PieChart pieChart, final ArrayList entries, final ArrayList colors) {

        final PieDataSet dataSet = new PieDataSet(entries);
        dataSet.n = 18.0F;
        dataSet.o = 1;
        dataSet.p = 1;
        dataSet.q = -16777216;
        dataSet.r = 1.0F;
        dataSet.s = 75.0F;
        dataSet.t = 0.3F;
        dataSet.u = 0.4F;
        dataSet.v = true;
        dataSet.a = colors;

        dataSet.g = Utils.convertDpToPixel(12.0F);
        dataSet.e = true;
        dataSet.d = new LargeValueFormatter();

        final PieData data = new PieData(new PieDataSet[]{dataSet});
        pieChart.setData(data);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setCenterText("Tender Types");
        pieChart.setCenterTextSize(14.0F);
        // The color resource goes through a hex string that Color.parseColor reads back; a string
        // it cannot parse throws IllegalArgumentException, which populatePieCharts catches.
        pieChart.setCenterTextColor(Color.parseColor(AppUtils.getColorHex(hostActivity, R.color.colorTextBtn)));
        pieChart.setDrawEntryLabels(true);
        pieChart.getDescription().a = false;
        pieChart.getLegend().a = false;
        pieChart.invalidate();
    }

    /**
     * Renders the title through Html.fromHtml in legacy mode, gives the power button a
     * ClickHandler6 with 3, and assigns imageView before observeImage runs. It must be called
     * after setContentView, as onCreate does, because it looks views up by id.
     */
    public final void bindHeader() {
        final ImageButton exitButton = findViewById(R.id.btnPower);
        titleView = findViewById(R.id.txtHeader);
        titleView.setText(Html.fromHtml("Reports", Html.FROM_HTML_MODE_LEGACY));
        exitButton.setOnClickListener(new ClickHandler6(this, (byte) 3));

        imageView = findViewById(R.id.imgLogo);
        observeImage();
    }

    public final void bindViews() {
        // Each call appends both parameters again; onCreate calls bindViews once per activity, and
        // reload does not call it.
        urlParams += "&primary_color=" + BackCallbackUtils.urlEncode(AppUtils.getColorHex(hostActivity, R.color.colorPrimary));
        urlParams += "&page_color=" + BackCallbackUtils.urlEncode(AppUtils.getColorHex(hostActivity, R.color.colorBackground));

        // These casts throw ClassCastException if the layout's view type differs, and onCreate's
        // catch then shows the message in a Toast.
        final CardView dailyUpGridBtn = (CardView) findViewById(R.id.btnDailyUpdates);
        final CardView webDbButton = (CardView) findViewById(R.id.btnWebDashboard);
        final CardView excelDocsButton = (CardView) findViewById(R.id.btnExcelStats);
        deviceSolvencyCard = (CardView) findViewById(R.id.vwDeviceSolvency);
        solvencyList = (RecyclerView) findViewById(R.id.lstSolvency);
        deviceReportsCard = (CardView) findViewById(R.id.vwDeviceReports);
        reportsList = (RecyclerView) findViewById(R.id.lstReports);
        deviceSalesCard = (CardView) findViewById(R.id.vwDeviceSales);
        salesStatsList = (RecyclerView) findViewById(R.id.lstSalesStats);
        hourChart = findViewById(R.id.pnlHourChart);
        weekChart = findViewById(R.id.pnlWeekChart);
        tenderPieChart = findViewById(R.id.pnlPieTenderValue);
        totalProfitsLabel = (TextView) findViewById(R.id.lblTotalProfits);
        totalSalesValueLabel = (TextView) findViewById(R.id.lblTotalSalesValue);
        totalSalesLabel = (TextView) findViewById(R.id.lblTotalSales);
        totalVatLabel = (TextView) findViewById(R.id.lblTotalVAT);
        totalPayoutsValueLabel = (TextView) findViewById(R.id.lblTotalPayoutsValue);
        accountSalesValueLabel = (TextView) findViewById(R.id.lblAccountSalesValue);
        totalSalesReturnValueLabel = (TextView) findViewById(R.id.lblTotalSalesReturnValue);
        totalAccPaymentValueLabel = (TextView) findViewById(R.id.lblTotalAccPaymentValue);

        totalDiscountLabel = (TextView) findViewById(R.id.lblTotalDiscount);
        totalVipPointsLabel = (TextView) findViewById(R.id.lblTotalVIPPoints);
        totalTransportFeeLabel = (TextView) findViewById(R.id.lblTotalTransportFee);

        devicePieChart = (PieChart) findViewById(R.id.pnlDevicePieTenderValue);
        deviceTotalProfitsLabel = (TextView) findViewById(R.id.lblDeviceTotalProfits);
        deviceTotalSalesValueLabel = (TextView) findViewById(R.id.lblDeviceTotalSalesValue);
        deviceTotalSalesLabel = (TextView) findViewById(R.id.lblDeviceTotalSales);
        deviceTotalVatLabel = (TextView) findViewById(R.id.lblDeviceTotalVAT);
        deviceTotalPayoutsValueLabel = (TextView) findViewById(R.id.lblDeviceTotalPayoutsValue);
        deviceAccountSalesValueLabel = (TextView) findViewById(R.id.lblDeviceAccountSalesValue);
        deviceTotalSalesReturnValueLabel = (TextView) findViewById(R.id.lblDeviceTotalSalesReturnValue);
        deviceTotalAccPaymentValueLabel = (TextView) findViewById(R.id.lblDeviceTotalAccPaymentValue);

        deviceTotalDiscountLabel = (TextView) findViewById(R.id.lblDeviceTotalDiscount);
        deviceTotalVipPointsLabel = (TextView) findViewById(R.id.lblDeviceTotalVIPPoints);
        deviceTotalTransportFeeLabel = (TextView) findViewById(R.id.lblDeviceTotalTransportFee);

        hoursTable = findViewById(R.id.tblHours);
        weekDaysTable = findViewById(R.id.tblWeekDays);

        // One ClickHandler6 per button, told apart only by the byte passed: 0, 1 and 2 here, and 3
        // for the header's exit button.
        excelDocsButton.setOnClickListener(new ClickHandler6(this, (byte) 0));
        webDbButton.setOnClickListener(new ClickHandler6(this, (byte) 1));
        dailyUpGridBtn.setOnClickListener(new ClickHandler6(this, (byte) 2));

        // A RecyclerView layout manager can belong to only one RecyclerView, so each list gets a
        // fresh instance.
        solvencyList.setLayoutManager(createFlexLayoutManager());
        salesStatsList.setLayoutManager(createFlexLayoutManager());
        reportsList.setLayoutManager(createFlexLayoutManager());

        // Without a client, the web dashboard and daily updates buttons are hidden and no access
        // options are read.
        if (AppGlobals.client == null) {
            webDbButton.setVisibility(View.GONE);
            dailyUpGridBtn.setVisibility(View.GONE);
        } else {
            // Access rights come from the hub database for the client's street and suburb, the
            // session code and module "REP".
            deviceSolvencyMap = displayPolicy.findAccessOptions(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.sessionCode, "REP");
        }

        // Only privileged user codes or users holding right 1 of the REP module may open reports
        if (!AppGlobals.sessionCode.equalsIgnoreCase("ROOT") && !AppGlobals.sessionCode.equalsIgnoreCase("DEMOUSER") && !(AppUtils.getString(deviceSolvencyMap, 1)).equalsIgnoreCase("Y")) {
            // The alert body is HTML; with a matching user record it names the user group and
            // code, otherwise only the session code.
            String drmsg;
            // The lookup runs only when a client is set; with no client, adminRec is null.
            final User adminRec = AppGlobals.client == null ? null : displayPolicy.getSysUser(AppGlobals.client.street, AppGlobals.client.suburb, AppGlobals.sessionCode);
            if (adminRec != null) {
                drmsg = "You Don't Have Access Rights For Reports Module";
                drmsg += "<br/>" + "<h2>Access Error</h2>";
                drmsg += "Usergroup: " + "<strong>" + adminRec.userGroup + "</strong><br/>";
                drmsg += "Usercode: " + "<strong>" + adminRec.userCode + "</strong><br/>";
            } else {
                drmsg = "You Don't Have Access Rights For Reports Module";
                drmsg += "<br/>" + "<h2>Access Error</h2>";
                drmsg += "Usercode: " + "<strong>" + AppGlobals.sessionCode + "</strong><br/>";
            }
            drmsg += "Module: " + "<strong>REP" + "</strong><br/>";
            drmsg += "Number: " + "<strong>1" + "</strong><br/>";
            drmsg += "<br/>" + "<p>**TIP**" + "<br>Sync user records!" + "</p>";
            // Closing the alert finishes the screen, and the stats load below never starts after
            // it is shown.
            hostActivity.dialogs.showAlert(true, drmsg, new SwitchedHandler(this, (byte) 18));
            return;
        }

        try {
            if (AppGlobals.client != null) {
                // The progress dialog opens before the task is subscribed, so it is already
                // showing while the load runs.
                hostActivity.dialogs.showProgress("Loading records...", true);

                // fromCallable runs the task when subscribed. subscribeOn moves that work to the
                // io pool, and observeOn delivers the result to CallbackDispatcher5 on the main
                // thread, where views may be changed.
                final ReportStatsTask task = new ReportStatsTask(this, (byte) 0);
                final Single<Object> loadRecords = Single.fromCallable(task);
                loadRecords.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher5(this, (byte) 18));
            } else {
                // Reached when there is no client but the access check passed; since hostActivity
                // is this activity, these dialogs are hostActivity.dialogs.
                dialogs.showAlert(true, "This profile is not valid.", new SwitchedHandler(this, (byte) 18));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            final String trace = ex.getMessage();
            Log.e("LOAD-STATS-ER", trace);
        }
    }

    /** Loads the report figures again (ResultHandler 23), as bindViews does. */
    public final void reload() {
        // With no client, nothing is loaded and no progress dialog appears.
        if (AppGlobals.client == null) {
            return;
        }
        hostActivity.dialogs.showProgress("Loading records...", true);
        Single.fromCallable(new ReportStatsTask(this, (byte) 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher5(this, (byte) 18));
    }

    /**
     * 0, 1 and 2 are Flexbox's FlexDirection.ROW, FlexWrap.WRAP and JustifyContent.CENTER: items
     * run in rows, wrap to new lines, and each line is centred.
     */
    public final FlexboxLayoutManager createFlexLayoutManager() {
        final FlexboxLayoutManager flexbox = new FlexboxLayoutManager(hostActivity);
        flexbox.setFlexDirection(0);
        flexbox.setFlexWrap(1);
        flexbox.setJustifyContent(2);
        return flexbox;
    }

    /**
     * Order matters: the layout is set before any view lookup, hostActivity is set before the
     * databases are opened with it, and DocStats is stored in both scaleReader and docStats. If
     * there is still no client, finishWithStatus is called but setup carries on, so bindViews
     * shows the access or invalid-profile alert. Any setup exception is shown as a Toast, and
     * observeMessages and finishSetup run either way.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reports);

        try {
            this.initWindow();

            hostActivity = this;

            localDb = DocumentDb.getInstance(this);
            transactionDb = StockDatabase.getInstance(hostActivity);
            displayPolicy = HubDatabase.getInstance(hostActivity);
            sessionManager = AccountDao.getInstance(hostActivity);

            scaleReader = new DocStats(localDb, transactionDb);
            docStats = scaleReader;

            // When AppGlobals reports itself configured, initialize runs with the stored account
            // and store ids before the client is checked.
            if (AppGlobals.isConfigured())
                AppGlobals.initialize(hostActivity, AppGlobals.accountId, AppGlobals.storeId);

            if (AppGlobals.client == null) {
                finishWithStatus();
            }

            // Setting 904 is compared to "Y", ignoring case, to set displayEnabled before
            // setupSecondaryDisplay runs.
            displayEnabled = (AppUtils.getString(AppGlobals.settingsMap, 904)).equalsIgnoreCase("Y");
            setupSecondaryDisplay();
            bindHeader();
            bindViews();
        } catch (Exception ex) {
            Toast.makeText(ReportsActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        observeMessages();
        finishSetup();

        try {
            // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so the back callback is
            // registered only there; any failure is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final OnBackInvokedDispatcher invokedDispatcher = getOnBackInvokedDispatcher();
                final BackCallbackAdapter onBackInvokedCallback = new BackCallbackAdapter(this, (byte) 21);
                CompatHelper.registerBackCallback(invokedDispatcher, onBackInvokedCallback);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Disposes the subscription and clears the four charts before super.onDestroy. Each chart is
     * checked for null because onCreate may have failed before bindViews found it.
     */
    @Override
    public final void onDestroy() {

        if ((subscription != null) && (!subscription.isDisposed())) {
            subscription.dispose();
        }

        if (tenderPieChart != null) {
            tenderPieChart.clear();
        }

        if (devicePieChart != null) {
            devicePieChart.clear();
        }

        if (hourChart != null) {
            hourChart.clear();
        }

        if (weekChart != null) {
            weekChart.clear();
        }

        super.onDestroy();
    }
}
