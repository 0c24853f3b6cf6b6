// Members of unnamed.ServerImportCallback2 that serve copied library internals (grpc okhttp stream, RxJava-style listener wrapper, MPAndroidChart pie highlighter, metrics label validator, RecyclerView internals, Material NavigationView window insets, Jackson introspector) or roles nothing in the tree starts (only kinds 6, 9, 23, 24 and 26 are constructed); kept as written, not built.

// from the imports (used only by the moved members)
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

// from class header (the kept header implements only the interfaces of the kept roles)
public final class ServerImportCallback2 implements ResultListener3, LabelValidator, DialogCallback, ErrorListener, ResultListener4, ErrorListener2, PointFactory, ActivityCallback, SelectionCallback, InsetsListener, IMqttActionListener {

// from sendRequest (grpc okhttp client stream's header writer)
    /**
     * Builds the path as "/" plus the descriptor's full name. A non-null body switches the stream
     * to GET and is carried in the query string.
     */
    public void sendRequest(RequestHeaders httpPacket, byte[] httpBody) {
        ThreadTracer.startTask();
        try {
            String str = "/".concat((String) ((RequestStream) this.target).descriptor.fullName);
            // An empty but non-null body still switches to GET and appends '?' followed by the
            // encoding of zero bytes.
            if (httpBody != null) {
                ((RequestStream) this.target).useGet = true;
                str = str + '?' + QueryEncoder.INSTANCE.encode(httpBody, httpBody.length);
            }
            // Only sendHeaders runs under the transport state's lock. Building the path happens
            // outside it.
            synchronized (((RequestStream) this.target).transportState.lock) {
                ((RequestStream) this.target).transportState.sendHeaders(httpPacket, str);
            }
        } finally {
            ThreadTracer.current.getClass();
        }
    }

// from onStart (ResultListener3: the RxJava-style ListenerWrapper's downstream, kind 0; nothing builds kind 0)
    @Override
    public void onStart() {
        // Only kind 0 forwards, and it signals completion downstream. Every other kind ignores the
        // call.
        switch (this.kind) {
            case 0:
                ((ListenerWrapper) this.target).downstream.onComplete();
                break;
            default:
                return;
        }
    }

// from create (PointFactory: MPAndroidChart's pie-chart highlighter internals)
    /**
     * Maps a touch point to a pie slice index. Returns null when the point is outside the radius,
     * no angle bucket matches, or the index exceeds the entry count.
     */
    @Override
    public ChartHighlight create(float x, float y) {
        PieChart pieChart = (PieChart) this.target;
        if (pieChart.i(x, y) > pieChart.getRadius()) {
            return null;
        }
        float angle = pieChart.j(x, y);
        pieChart.getAnimator().getClass();
        // Dividing by 1.0f leaves the angle unchanged. Subtracting the rotation makes the angle
        // relative to the rotated chart.
        float rotatedAngle = (angle / 1.0f) - pieChart.getRotationAngle();
        DisplayMetrics displayMetrics = ChartUtils.metrics;
        // Adds 360 until the angle is non-negative, then % 360 brings it into [0, 360). Example:
        // angle 30 with rotation 270 gives -240, which becomes 120.
        while (rotatedAngle < 0.0f) {
            rotatedAngle += 360.0f;
        }
        float normalizedAngle = rotatedAngle % 360.0f;
        int entryIndex = -1;
        int position = 0;
        // Takes the first index whose value exceeds the normalized angle. An angle past every
        // value matches no slice.
        while (true) {
            float[] drawAngles = pieChart.V0;
            if (position >= drawAngles.length) {
                break;
            } else if (drawAngles[position] > normalizedAngle) {
                entryIndex = position;
                break;
            } else {
                position++;
            }
        }
        if (entryIndex < 0) {
            return null;
        }
        // The index is bounded by the data set with the most entries. The entry itself is read
        // from dataSet().
        ArrayList dataSets = pieChart.getData().dataSets;
        ChartDataSet largest;
        if (dataSets != null && !dataSets.isEmpty()) {
            largest = (ChartDataSet) dataSets.get(0);
            int size = dataSets.size();
            for (int i = 0; i < size; i++) {
                ChartDataSet next = (ChartDataSet) dataSets.get(i);
                if (((EntryDataSet) next).entries.size() > ((EntryDataSet) largest).entries.size()) {
                    largest = next;
                }
            }
        } else {
            largest = null;
        }
        if (entryIndex >= ((EntryDataSet) largest).entries.size()) {
            return null;
        }
        ChartEntry entry = ((PieChartData) pieChart.getData()).dataSet().entryAt(entryIndex);
        // The highlight carries the slice index, the entry value and the original touch
        // coordinates.
        return new ChartHighlight(entryIndex, entry.value, x, y, 0);
    }

// from onResult(Object) (ResultListener3: ListenerWrapper's downstream)
    @Override
    public void onResult(Object obj) {
        ((ListenerWrapper) this.target).downstream.onNext(obj);
    }

// from onProgress (ResultListener3: ListenerWrapper's disposable handle)
    @Override
    public void onProgress(TaskHandle handle) {
        HandleUtils.setOnce((ListenerWrapper) this.target, handle);
    }

// from onStatusChanged (no kept interface names it)
    @Override
    public void onStatusChanged(int i) {
    }

// from checkLabelsAt (LabelValidator: a metrics-library label check over an ImmutableList copy, kind 1)
    /**
     * The default check runs first. A non-empty target list then throws an error built from its
     * first item. An empty list passes.
     */
    @Override
    public void checkLabelsAt(DiffInfo checkDiff, long itemId, List inserts, List matchers) {
        LabelValidator.super.checkLabelsAt(checkDiff, itemId, inserts, matchers);
        Iterator iterator = ((ImmutableList2) this.target).iterator();
        if (iterator.hasNext()) {
            throw MessageBuilder2.firstItemError(iterator);
        }
    }

// from onDataLoaded (ErrorListener role of kinds 5, 18 and default: NewTicketActivity, ReportsActivity, SettingsDashFragment; nothing builds these kinds)
    @Override
    public void onDataLoaded(Object obj) {
        // Kinds other than 5 and 18 treat obj as a status/message SparseArray and target as a
        // SettingsDashFragment.
        switch (this.kind) {
            case 5: {
                List list = (List) obj;
                NewTicketActivity activity = (NewTicketActivity) this.target;
                try {
                    activity.alertDialog = new AppDialog(activity.activity, 17);
                    activity.alertDialog.setContentView(R.layout.dialog_select_object);
                    View btnClose = (ImageButton) activity.alertDialog.findViewById(R.id.btnClose);
                    TextView title = (TextView) activity.alertDialog.findViewById(R.id.title);
                    TextView message = (TextView) activity.alertDialog.findViewById(R.id.message);
                    ListView listView = (ListView) activity.alertDialog.findViewById(R.id.lstResults);
                    AppDialog defaultDialog = AppUtils.currentDialog;
                    message.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", 0));
                    // 8 is View.GONE, so only the title is shown.
                    message.setVisibility(8);
                    title.setText(Html.fromHtml("<b>Line Of Business</b>", 0));
                    btnClose.setOnClickListener(new ClickHandler2(this, (byte) 10));
                    OptionListAdapter adapter = new OptionListAdapter(activity.activity, list, (byte) 1);
                    listView.setAdapter(adapter);
                    adapter.tag = new TaggedTask(this, list, (byte) 23);
                    activity.alertDialog.setOnDismissListener(new DismissListener(this, (byte) 8));
                    // A pending repository error is shown, but the dialog still opens.
                    if (!activity.ticketRepository.errorMessage.isEmpty()) {
                        activity.messenger.showError(activity.ticketRepository.errorMessage);
                    }
                    activity.alertDialog.show();
                    // Progress is cleared on both the success path and the exception path.
                    activity.messenger.setProgress("", false);
                } catch (Exception e) {
                    activity.messenger.setProgress("", false);
                    activity.messenger.showError(e.getMessage());
                }
                break;
            }
            case 18: {
                Boolean bool = (Boolean) obj;
                ReportsActivity activity2 = (ReportsActivity) this.target;
                try {
                    // Without a client, returns early and leaves the progress indicator unchanged.
                    if (AppGlobals.client == null) {
                        return;
                    }
                    ItemCardAdapter adapter2 = new ItemCardAdapter(false, false, activity2.entries, (byte) 0);
                    activity2.reportsList.setAdapter(adapter2);
                    adapter2.ticketPopupCallback = new EventHandler(this, (byte) 19);
                    // Each card is GONE (8) when its list is empty and VISIBLE (0) otherwise.
                    if (activity2.entries.isEmpty()) {
                        activity2.deviceReportsCard.setVisibility(8);
                    } else {
                        activity2.deviceReportsCard.setVisibility(0);
                    }
                    SummaryAdapter adapter3 = new SummaryAdapter("TOTAL", activity2.weekdayList);
                    activity2.solvencyList.setAdapter(adapter3);
                    if (activity2.weekdayList.isEmpty()) {
                        activity2.deviceSolvencyCard.setVisibility(8);
                    } else {
                        activity2.deviceSolvencyCard.setVisibility(0);
                    }
                    SummaryAdapter adapter4 = new SummaryAdapter("SALES", activity2.hourlyList);
                    activity2.salesStatsList.setAdapter(adapter4);
                    if (activity2.hourlyList.isEmpty()) {
                        activity2.deviceSalesCard.setVisibility(8);
                    } else {
                        activity2.deviceSalesCard.setVisibility(0);
                    }
                    TextView totalSalesLabel = activity2.totalSalesLabel;
                    String slipsString = "Slips<h2>" + activity2.selectedIndex + "</h2>";
                    AppDialog defaultDialog = AppUtils.currentDialog;
                    totalSalesLabel.setText(Html.fromHtml(slipsString, 0));
                    // Each amount is wrapped in <h2> so the value renders under its caption.
                    activity2.totalSalesValueLabel.setText(Html.fromHtml("Revenue<h2>" + AppUtils.formatAmount(activity2.transportFeeTotal + activity2.profitsTotal) + "</h2>", 0));
                    activity2.totalPayoutsValueLabel.setText(Html.fromHtml("Expense(Out/In)<h2>" + AppUtils.formatAmount(activity2.vatTotal) + "/" + AppUtils.formatAmount(activity2.payoutsTotal) + "</h2>", 0));
                    activity2.totalProfitsLabel.setText(Html.fromHtml("Profit<h2>" + AppUtils.formatAmount(activity2.salesValueTotal - activity2.vatTotal) + "</h2>", 0));
                    activity2.totalVatLabel.setText(Html.fromHtml("V.A.T<h2>" + AppUtils.formatAmount(activity2.salesTotal) + "</h2>", 0));
                    activity2.accountSalesValueLabel.setText(Html.fromHtml("Account Sales<h2>" + AppUtils.formatAmount(activity2.discountTotal) + "</h2>", 0));
                    activity2.totalSalesReturnValueLabel.setText(Html.fromHtml("Sales Return<h2>" + AppUtils.formatAmount(activity2.vipPointsTotal) + "</h2>", 0));
                    // Shown negated. A total of 150.0 prints as the formatted form of -150.0.
                    activity2.totalAccPaymentValueLabel.setText(Html.fromHtml("Account Payment<h2>" + AppUtils.formatAmount(activity2.profitsTotal * -1.0) + "</h2>", 0));
                    activity2.totalDiscountLabel.setText(Html.fromHtml("Discounts<h2>" + AppUtils.formatAmount(activity2.accountSalesTotal) + "</h2>", 0));
                    activity2.totalVipPointsLabel.setText(Html.fromHtml("VIP Points<h2>" + AppUtils.formatAmount(activity2.salesReturnTotal) + "</h2>", 0));
                    activity2.totalTransportFeeLabel.setText(Html.fromHtml("Transport Fee<h2>" + AppUtils.formatAmount(activity2.accPaymentTotal) + "</h2>", 0));
                    activity2.deviceTotalSalesLabel.setText(Html.fromHtml("Slips<h2>" + activity2.rowCount + "</h2>", 0));
                    activity2.deviceTotalSalesValueLabel.setText(Html.fromHtml("Revenue<h2>" + AppUtils.formatAmount(activity2.deviceSales + activity2.deviceVat) + "</h2>", 0));
                    activity2.deviceTotalPayoutsValueLabel.setText(Html.fromHtml("Expense(Out/In)<h2>" + AppUtils.formatAmount(activity2.deviceSalesReturn) + "/" + AppUtils.formatAmount(activity2.deviceAccPayment) + "</h2>", 0));
                    activity2.deviceTotalProfitsLabel.setText(Html.fromHtml("Profit<h2>" + AppUtils.formatAmount(activity2.devicePayouts - activity2.deviceSalesReturn) + "</h2>", 0));
                    activity2.deviceTotalVatLabel.setText(Html.fromHtml("V.A.T<h2>" + AppUtils.formatAmount(activity2.deviceAccountSales) + "</h2>", 0));
                    activity2.deviceAccountSalesValueLabel.setText(Html.fromHtml("Account Sales<h2>" + AppUtils.formatAmount(activity2.deviceProfits) + "</h2>", 0));
                    activity2.deviceTotalSalesReturnValueLabel.setText(Html.fromHtml("Sales Return<h2>" + AppUtils.formatAmount(activity2.deviceSalesValue) + "</h2>", 0));
                    activity2.deviceTotalAccPaymentValueLabel.setText(Html.fromHtml("Account Payment<h2>" + AppUtils.formatAmount(activity2.deviceVat * -1.0) + "</h2>", 0));
                    activity2.deviceTotalDiscountLabel.setText(Html.fromHtml("Discounts<h2>" + AppUtils.formatAmount(activity2.deviceDiscount) + "</h2>", 0));
                    activity2.deviceTotalVipPointsLabel.setText(Html.fromHtml("VIP Points<h2>" + AppUtils.formatAmount(activity2.deviceVipPoints) + "</h2>", 0));
                    activity2.deviceTotalTransportFeeLabel.setText(Html.fromHtml("Transport Fee<h2>" + AppUtils.formatAmount(activity2.deviceTransportFee) + "</h2>", 0));
                    // Charts and totals refresh after the labels are set, and progress is cleared
                    // last.
                    activity2.refreshCharts();
                    activity2.refreshTotals();
                    activity2.activity.messenger.setProgress("", false);
                    break;
                } catch (Exception e2) {
                    activity2.activity.messenger.setProgress("", false);
                    activity2.activity.messenger.showError(e2.getMessage());
                    break;
                }
            }
            default: {
                SparseArray sparseArray = (SparseArray) obj;
                SettingsDashFragment fragment = (SettingsDashFragment) this.target;
                try {
                    String status = AppUtils.getString(sparseArray, 0);
                    String message = AppUtils.getString(sparseArray, 1);
                    // An empty status counts as failure, and the message gets the "[error_code]"
                    // prefix.
                    if (status.isEmpty()) {
                        fragment.activity.messenger.setProgress("", false);
                        fragment.activity.messenger.showError("[error_code]".concat(message));
                    } else {
                        fragment.activity.messenger.setProgress("", false);
                        // Only "0", compared ignoring case, counts as success.
                        if (status.equalsIgnoreCase("0")) {
                            fragment.updateCardVisibility();
                        } else {
                            fragment.activity.messenger.showError(message);
                        }
                    }
                } catch (Throwable error) {
                    error.fillInStackTrace();
                    fragment.activity.messenger.setProgress("", false);
                    fragment.activity.messenger.showError(error.getMessage());
                    break;
                }
                break;
            }
        }
    }

// from setMessageHandler (ErrorListener role of kinds 5, 18 and default; nothing builds these kinds)
    /**
     * Kind 18 keeps only the latest handle, replacing any earlier one. The other kinds add to a
     * subscription list.
     */
    @Override
    public void setMessageHandler(Releasable2 releasable2) {
        switch (this.kind) {
            case 5:
                ((NewTicketActivity) this.target).subscriptions.add(releasable2);
                break;
            case 18:
                ((ReportsActivity) this.target).reportTask = releasable2;
                break;
            default:
                ((SettingsDashFragment) this.target).subscriptions.add(releasable2);
                break;
        }
    }

// from checkLabels (LabelValidator, kind 1)
    /**
     * Same rule as checkLabelsAt: any item in the target list fails the check.
     */
    @Override
    public void checkLabels(DiffInfo state1, List valueDiff, List brands) {
        LabelValidator.super.checkLabels(state1, valueDiff, brands);
        Iterator iterator = ((ImmutableList2) this.target).iterator();
        if (iterator.hasNext()) {
            throw MessageBuilder2.firstItemError(iterator);
        }
    }

// from onActivityResult (ActivityCallback role of kind 13 and default: PrinterListFragment, SelectBlueLabelVoucherActivity; nothing builds these kinds)
    /**
     * Decodes a launched screen's result. A status of "0" shows Message as success and "1" shows
     * it as an error. "XX" passes "XX" back to this screen's caller and finishes. Any other status
     * does nothing.
     */
    @Override
    public void onActivityResult(Object obj) {
        // Starts at 2 because the "XX" case leaves i untouched, and 2 is the value that selects
        // the pass-back-and-finish path.
        int i = 2;
        switch (this.kind) {
            case 13: {
                LaunchResult launchResult = (LaunchResult) obj;
                BaseFragment printerListFragment = (PrinterListFragment) this.target;
                // -1 is RESULT_OK. Any other result code, or a null Intent, is ignored.
                if (launchResult.resultCode == -1) {
                    Intent data = launchResult.data;
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        String status;
                        String str;
                        if (extras != null) {
                            if (extras.containsKey("Text")) {
                                extras.getString("Text");
                            }
                            // Missing keys become empty strings. MSG, when present, overrides
                            // Message.
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            str = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                str = extras.getString("MSG");
                            }
                        } else {
                            status = "";
                            str = "";
                        }
                        String trimmedStatus = MiscUtils.trimNonNull(status);
                        switch (trimmedStatus) {
                            case "0":
                                i = 0;
                                break;
                            case "1":
                                i = 1;
                                break;
                            case "XX":
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                // Throws if the bundle held an explicit null under Message or MSG.
                                Objects.requireNonNull(str);
                                if (!str.isEmpty()) {
                                    printerListFragment.activity.messenger.showSuccess(str);
                                }
                                break;
                            case 1:
                                Objects.requireNonNull(str);
                                if (!str.isEmpty()) {
                                    printerListFragment.activity.messenger.showError(str);
                                }
                                break;
                            case 2:
                                // Returns RESULT_OK with Status "XX" and an empty Message before
                                // closing, so the status propagates one more level up.
                                Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                printerListFragment.activity.setResult(-1, resultIntent);
                                printerListFragment.activity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            // Same decoding as kind 13, applied to the voucher screen's own result and finish.
            default: {
                LaunchResult launchResult2 = (LaunchResult) obj;
                SelectBlueLabelVoucherActivity selectBlueLabelVoucherActivity = (SelectBlueLabelVoucherActivity) this.target;
                if (launchResult2.resultCode == -1) {
                    Intent data = launchResult2.data;
                    if (data != null) {
                        BaseBundle extras = data.getExtras();
                        String status;
                        String str;
                        if (extras != null) {
                            if (extras.containsKey("Text")) {
                                extras.getString("Text");
                            }
                            status = extras.containsKey("Status") ? extras.getString("Status") : "";
                            str = extras.containsKey("Message") ? extras.getString("Message") : "";
                            if (extras.containsKey("MSG")) {
                                str = extras.getString("MSG");
                            }
                        } else {
                            status = "";
                            str = "";
                        }
                        String trimmedStatus = MiscUtils.trimNonNull(status);
                        switch (trimmedStatus) {
                            case "0":
                                i = 0;
                                break;
                            case "1":
                                i = 1;
                                break;
                            case "XX":
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                Objects.requireNonNull(str);
                                if (!str.isEmpty()) {
                                    selectBlueLabelVoucherActivity.messenger.showSuccess(str);
                                }
                                break;
                            case 1:
                                Objects.requireNonNull(str);
                                if (!str.isEmpty()) {
                                    selectBlueLabelVoucherActivity.messenger.showError(str);
                                }
                                break;
                            case 2:
                                Intent resultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                selectBlueLabelVoucherActivity.activity.setResult(-1, resultIntent);
                                selectBlueLabelVoucherActivity.activity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
        }
    }

// from onTemplateEdit (ErrorListener2 role: ReportTemplatesFragment; nothing builds it with an ActivityHolder target)
    @Override
    public void onTemplateEdit(ReportTemplate newsItem) {
        ((ReportTemplatesFragment) ((ActivityHolder) this.target).fragment).openTemplateEditor(newsItem);
    }

// from onTemplateDelete (ErrorListener2 role: ReportTemplatesFragment; nothing builds it)
    /**
     * The item's id, title and url fill the CO, BRANCH and CODE placeholders, in that order.
     */
    @Override
    public void onTemplateDelete(ReportTemplate newsItem) {
        BaseFragment fragment = (ReportTemplatesFragment) ((ActivityHolder) this.target).fragment;
        HubDatabase hubDatabase = fragment.hubDatabase;
        String str = newsItem.id;
        String str2 = newsItem.title;
        String str3 = newsItem.url;
        SQLiteDatabase database = hubDatabase.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // Rows with IsSystem='Y' are never deleted by this statement.
            database.delete("ReportTemplate", "CO=? AND BRANCH=? AND CODE=? AND IsSystem<>'Y'",
                    new String[]{String.valueOf(str), String.valueOf(str2), String.valueOf(str3)});
        } catch (Exception e) {
            Log.e("SQLDB", e.getMessage());
            return;
        }
        // Logged whenever the delete returned without an exception, even if it matched no rows.
        fragment.hubDatabase.logChange(newsItem.id, newsItem.title, "REPORT", "DELETE", "", newsItem.url, "", "", "", newsItem.url, "");
        fragment.activity.messenger.showMessage("Report removed.", new EventHandler(this, (byte) 18));
    }

// from dispatchAdapterUpdate (RecyclerView AdapterHelper internals)
    /**
     * cmd uses single-bit codes: 1 add, 2 remove, 4 update, 8 move. Any other value is dropped.
     */
    public void dispatchAdapterUpdate(AdapterUpdate adapterUpdate) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        byte cmd = adapterUpdate.cmd;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        return;
                    }
                    recyclerView.z0.itemsMoved(adapterUpdate.positionStart, adapterUpdate.itemCount);
                    return;
                }
                recyclerView.z0.itemsUpdated(recyclerView, adapterUpdate.positionStart, adapterUpdate.itemCount);
                return;
            }
            recyclerView.z0.itemsRemoved(adapterUpdate.positionStart, adapterUpdate.itemCount);
            return;
        }
        recyclerView.z0.itemsAdded(adapterUpdate.positionStart, adapterUpdate.itemCount);
    }

// from onApplyWindowInsets (InsetsListener: Material NavigationView window-insets internals)
    /**
     * Stores the insets in H, then pads the menu view: top padding only when the top inset
     * changes, bottom padding on every call.
     */
    @Override
    public ViewInsets onApplyWindowInsets(View view, ViewInsets insets) {
        NavigationView navigationView = (NavigationView) this.target;
        // H is created on first use and reused afterwards.
        if (navigationView.H == null) {
            navigationView.H = new Rect();
        }
        navigationView.H.set(insets.left(), insets.top(), insets.right(), insets.bottom());
        DrawerLayoutHelper drawerLayoutHelper = navigationView.u0;
        drawerLayoutHelper.getClass();
        int top = insets.top();
        // Top padding is recomputed only when the top inset differs from the stored one. It is 0
        // when the header has children or applyTopInset is false.
        if (drawerLayoutHelper.paddingTopDefault != top) {
            drawerLayoutHelper.paddingTopDefault = top;
            int topPadding = 0;
            if (drawerLayoutHelper.headerLayout.getChildCount() > 0 || !drawerLayoutHelper.applyTopInset) {
                topPadding = 0;
            } else {
                topPadding = drawerLayoutHelper.paddingTopDefault;
            }
            View menuView = drawerLayoutHelper.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        View menuView = drawerLayoutHelper.menuView;
        int bottom = insets.bottom();
        menuView.setPadding(0, menuView.getPaddingTop(), 0, bottom);
        InsetsUtils.dispatchApplyInsets(drawerLayoutHelper.headerLayout, insets);
        boolean willNotDraw = true;
        // Drawing is enabled only when the system window insets are non-zero and navigationView.c
        // is set.
        if (!insets.impl.systemWindowInsets().equals(EdgeInsets.NONE)) {
            if (!(navigationView.c == null)) {
                willNotDraw = false;
            }
        }
        navigationView.setWillNotDraw(willNotDraw);
        navigationView.postInvalidateOnAnimation();
        // Returns the insets with the system window part consumed.
        return insets.impl.consumeSystemWindowInsets();
    }

// from onResponse cases 21, 22, 25 (SelectCRDContactActivity, SelectDEBContactActivity, SelectUserActivity searches; nothing builds these kinds)
            case 21:
                status = AppUtils.getString(sparseArray, 0);
                message = AppUtils.getString(sparseArray, 1);
                value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    ((SelectCRDContactActivity) this.target).searchField.setText(value);
                    ((SelectCRDContactActivity) this.target).searchText = value;
                    int defaultValue = SelectCRDContactActivity.DEFAULT_VALUE;
                    ((SelectCRDContactActivity) this.target).loadRecords(1, false);
                    ((SelectCRDContactActivity) this.target).searchField.requestFocus();
                } else {
                    ((SelectCRDContactActivity) this.target).activity.messenger.showError(message);
                }
                break;
            case 22:
                status = AppUtils.getString(sparseArray, 0);
                message = AppUtils.getString(sparseArray, 1);
                value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    ((SelectDEBContactActivity) this.target).searchField.setText(value);
                    ((SelectDEBContactActivity) this.target).searchText = value;
                    int defaultState = SelectDEBContactActivity.DEFAULT_STATE;
                    ((SelectDEBContactActivity) this.target).loadPage(1, false);
                    ((SelectDEBContactActivity) this.target).searchField.requestFocus();
                } else {
                    ((SelectDEBContactActivity) this.target).activity.messenger.showError(message);
                }
                break;
            case 25:
                status = AppUtils.getString(sparseArray, 0);
                message = AppUtils.getString(sparseArray, 1);
                value = AppUtils.getString(sparseArray, 2);
                if (status.equalsIgnoreCase("0")) {
                    ((SelectUserActivity) this.target).searchField.setText(value);
                    ((SelectUserActivity) this.target).searchText = value;
                    int defaultValue2 = SelectUserActivity.DEFAULT_VALUE;
                    ((SelectUserActivity) this.target).loadPage(1);
                    ((SelectUserActivity) this.target).searchField.requestFocus();
                } else {
                    ((SelectUserActivity) this.target).activity.messenger.showError(message);
                }
                break;

// from onClose case 2 (MyStoreActivity; nothing builds kind 2)
            // Opens this package's app details settings, then finishes the store screen.
            case 2: {
                Intent kv1 = new Intent();
                kv1.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", ((MyStoreActivity) this.target).getPackageName(), null);
                kv1.setData(uri);
                ((MyStoreActivity) this.target).startActivity(kv1);
                ((MyStoreActivity) this.target).activity.finish();
                break;
            }

// from onClose cases 4 and 11 (ServerTriggerHolder, Host; nothing builds these kinds)
            case 4:
                ((ServerTriggerHolder) this.target).owner.retry();
                break;
            // Returns RESULT_OK with Status "707" and finishes.
            case 11: {
                Intent kv = new Intent();
                kv.putExtra("Status", "707");
                BaseActivity screen = ((Host) this.target).screen;
                screen.activity.setResult(-1, kv);
                screen.activity.finish();
                break;
            }

// from onError (ErrorListener role; kind 0 is the ListenerWrapper copy, nothing builds the other kinds that reach it)
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                ((ListenerWrapper) this.target).downstream.onError(error);
                break;
            // Kinds 2, 3 and 26 ignore the error. Kinds 4, 11, 12, 23 and 24 react exactly as they
            // do in onClose.
            case 2:
            case 3:
                break;
            case 4:
                ((ServerTriggerHolder) this.target).owner.retry();
                break;
            case 5: {
                MyAppActivity activity = (NewTicketActivity) this.target;
                activity.messenger.setProgress("", false);
                activity.messenger.showError(error.getMessage());
                break;
            }
            case 11: {
                Intent kv = new Intent();
                kv.putExtra("Status", "707");
                BaseActivity screen = ((Host) this.target).screen;
                screen.activity.setResult(-1, kv);
                screen.activity.finish();
                break;
            }
            case 12:
                ((PostPickupListener) this.target).activity.reload();
                break;
            case 18:
                ((ReportsActivity) this.target).activity.messenger.showError(error.getMessage());
                break;
            case 23: {
                SelectProjectActivity activity = (SelectProjectActivity) ((SwitchedHandler) this.target).owner;
                int defaultMode = SelectProjectActivity.DEFAULT_MODE;
                activity.loadPage(1);
                break;
            }
            case 24: {
                SelectTechBillCodesActivity activity2 = (SelectTechBillCodesActivity) ((SwitchedHandler) this.target).owner;
                int defaultMode2 = SelectTechBillCodesActivity.DEFAULT_MODE;
                activity2.loadPage(1);
                break;
            }
            case 26:
                break;
            // Any failure while showing the message is swallowed.
            default:
                try {
                    ((SettingsDashFragment) this.target).activity.messenger.showError("Something went wrong. Please try again.");
                    break;
                } catch (Throwable nested) {
                    nested.fillInStackTrace();
                    return;
                }
        }
    }

// from findViewHolderForPosition (RecyclerView internals)
    /**
     * Returns a holder only if its view is not in hiddenViews. A hidden match is remembered but
     * the scan continues, looking for a visible one. If only hidden matches exist, the result is
     * null.
     */
    public ItemHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.r0.rawChildCount();
        ItemHolder viewHolder = null;
        for (int i2 = 0; i2 < childCount; i2++) {
            ItemHolder viewHolder2 = RecyclerView.M(recyclerView.r0.rawChildAt(i2));
            // Invalid holders never match, even when their position is equal.
            if (viewHolder2 != null && !viewHolder2.isInvalid() && viewHolder2.position == position) {
                ChildViewHelper childHelper = recyclerView.r0;
                View itemView = viewHolder2.itemView;
                if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
                    viewHolder = viewHolder2;
                    break;
                }
                viewHolder = viewHolder2;
            }
        }
        if (viewHolder != null) {
            ChildViewHelper childHelper = recyclerView.r0;
            View itemView = viewHolder.itemView;
            if (!((ArrayList) childHelper.hiddenViews).contains(itemView)) {
                return viewHolder;
            }
            if (RecyclerView.K1) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }
        }
        return null;
    }

// from showTemplate (ErrorListener2 role: ReportTemplatesFragment; nothing builds it)
    @Override
    public void showTemplate(ReportTemplate newsItem) {
        ReportTemplatesFragment fragment = (ReportTemplatesFragment) ((ActivityHolder) this.target).fragment;
        AppUtils.openReport(fragment.activity, newsItem, fragment.reportOptions);
    }

// from onItemRangeChanged (RecyclerView internals)
    /**
     * positionEnd is exclusive. With start 3 and count 2, only positions 3 and 4 are marked.
     */
    public void onItemRangeChanged(int positionStart, Object payload, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.r0.rawChildCount();
        int positionEnd = itemCount + positionStart;
        for (int i10 = 0; i10 < childCount; i10++) {
            View child = recyclerView.r0.rawChildAt(i10);
            ItemHolder holder = RecyclerView.M(child);
            if (holder != null && !holder.shouldIgnore()) {
                int holderPosition = holder.position;
                if (holderPosition >= positionStart) {
                    if (holderPosition < positionEnd) {
                        holder.addFlags(2);
                        // A null payload adds flag 1024. After that, payloads are no longer
                        // collected for this holder, because the else branch requires the flag to
                        // be clear.
                        if (payload == null) {
                            holder.addFlags(1024);
                        } else if ((holder.flags & 1024) == 0) {
                            // The payload list and its unmodifiable view are created together, so
                            // both always refer to the same backing list.
                            if (holder.payloads == null) {
                                ArrayList arrayList = new ArrayList();
                                holder.payloads = arrayList;
                                holder.unmodifiablePayloads = Collections.unmodifiableList(arrayList);
                            }
                            holder.payloads.add(payload);
                        }
                        ((ItemLayoutParams) child.getLayoutParams()).insetsDirty = true;
                    }
                }
            }
        }
        // Cached holders in the range are flagged and recycled. The loop runs from the end, so
        // earlier indices stay valid if recycling removes the entry.
        ScrapCache scrapCache = recyclerView.L;
        ArrayList cachedViews = (ArrayList) scrapCache.cachedViews;
        for (int size = cachedViews.size() - 1; size >= 0; size--) {
            ItemHolder cachedHolder = (ItemHolder) cachedViews.get(size);
            if (cachedHolder != null) {
                int cachedPosition = cachedHolder.position;
                if (cachedPosition >= positionStart) {
                    if (cachedPosition < positionEnd) {
                        cachedHolder.addFlags(2);
                        scrapCache.recycleCachedViewAt(size);
                    }
                }
            }
        }
        recyclerView.s1 = true;
    }

// from resolveAttribute (Jackson annotation introspector internals)
    /**
     * Returns null when no value is found. Otherwise the introspector resolves the value.
     */
    @Override
    public Object resolveAttribute(MemberRef annotatedMember) {
        AnnotationIntrospectorBase annotationIntrospector = ((ContextHolder2) this.target).introspector;
        AttributeValue attributeValue = annotationIntrospector.findValue(annotatedMember);
        return attributeValue != null ? annotationIntrospector.resolveValue(annotatedMember, attributeValue) : attributeValue;
    }

// from onItemRangeInserted (RecyclerView internals)
    /**
     * Every holder at or after positionStart moves down by itemCount. Example: inserting 2 at
     * position 5 moves 5→7, while 4 stays put.
     */
    public void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.r0.rawChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            ItemHolder holder = RecyclerView.M(recyclerView.r0.rawChildAt(i3));
            // Attached holders that report shouldIgnore keep their position. Cached holders below
            // get no such check.
            if (holder != null && !holder.shouldIgnore()) {
                int holderPosition = holder.position;
                if (holderPosition >= positionStart) {
                    if (RecyclerView.K1) {
                        Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i3 + " holder " + holder + " now at position " + (holder.position + itemCount));
                    }
                    holder.offsetPosition(itemCount, false);
                    recyclerView.o1.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.L.cachedViews;
        int size = arrayList.size();
        for (int i5 = 0; i5 < size; i5++) {
            ItemHolder viewHolder = (ItemHolder) arrayList.get(i5);
            if (viewHolder != null && viewHolder.position >= positionStart) {
                if (RecyclerView.K1) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + i5 + " holder " + viewHolder + " now at position " + (viewHolder.position + itemCount));
                }
                viewHolder.offsetPosition(itemCount, false);
            }
        }
        // Layout is requested only after both the attached and the cached holders have been
        // offset.
        recyclerView.requestLayout();
        recyclerView.r1 = true;
    }

// from onItemRangeMoved (RecyclerView internals)
    /**
     * Moves one item from `from` to `to`. The moved holder shifts by to-from. Holders between the
     * two positions shift one step toward the gap it left. Example: from 2 to 5 gives 2→5 and
     * 3..5→2..4. From 5 to 2 gives 5→2 and 2..4→3..5.
     */
    public void onItemRangeMoved(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.r0.rawChildCount();
        // Starts at -1 and becomes 1 only for a backward move, so cached holders shift the same
        // way as attached ones.
        int cachedOffset = -1;
        int start;
        int end;
        int inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        // Unlike the insert and change paths, this loop does not skip holders that report
        // shouldIgnore.
        for (int i10 = 0; i10 < childCount; i10++) {
            ItemHolder holder = RecyclerView.M(recyclerView.r0.rawChildAt(i10));
            if (holder != null) {
                int holderPosition = holder.position;
                if (holderPosition >= start && holderPosition <= end) {
                    if (RecyclerView.K1) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i10 + " holder " + holder);
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.o1.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.L.cachedViews;
        int cachedStart;
        int cachedEnd;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        int size = arrayList.size();
        for (int i19 = 0; i19 < size; i19++) {
            ItemHolder cachedHolder = (ItemHolder) arrayList.get(i19);
            if (cachedHolder != null) {
                int cachedPosition = cachedHolder.position;
                // The range includes both ends, matching the attached-holder loop above.
                if (cachedPosition >= cachedStart && cachedPosition <= cachedEnd) {
                    if (cachedPosition == from) {
                        cachedHolder.offsetPosition(to - from, false);
                    } else {
                        cachedHolder.offsetPosition(cachedOffset, false);
                    }
                    if (RecyclerView.K1) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i19 + " holder " + cachedHolder);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.r1 = true;
    }

// from showFailure cases 21, 22, 25 (nothing builds these kinds)
            case 21:
                ((SelectCRDContactActivity) this.target).activity.messenger.showError(error.getMessage());
                break;
            case 22:
                ((SelectDEBContactActivity) this.target).activity.messenger.showError(error.getMessage());
                break;
            case 25:
                ((SelectUserActivity) this.target).activity.messenger.showError(error.getMessage());
                break;

// from constructor ServerImportCallback2(ArrayList, ChangeSource) (kind 1, the LabelValidator copy's ImmutableList)
    /**
     * Always kind 1. target holds the result of ImmutableList2.copyOf on the given list.
     */
    public ServerImportCallback2(ArrayList arrayList, ChangeSource changeSource) {
        this.kind = 1;
        this.target = ImmutableList2.copyOf(arrayList);
    }
