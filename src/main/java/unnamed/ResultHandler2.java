/*
 * Takes the single result of an RxJava query and shows it on the screen that the kind byte picks.
 * Kinds 0 to 27, with gaps, each map to one Activity or Fragment held in target, and any other
 * kind goes to the warehouse fragment. On success the list goes to that screen's pager builder and
 * into a new adapter on its list view, and a per-screen holder object receives this handler and,
 * in most cases, the list. onSubscribe keeps the Disposable in the screen's collection for some
 * kinds only, and onError shows the throwable's message through the screen's dialogs. RxJava calls
 * onSubscribe first and then exactly one of onSuccess or onError, so target, page and kind must be
 * set before the Single is subscribed.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.SelectProjectActivity;
import com.solrinix.genservicedesk.view.SelectTechBillCodesActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.selects.SelectCRDContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectCreditorActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBAddressActivity;
import za.co.melsania.genesissystems.views.selects.SelectDEBContactActivity;
import za.co.melsania.genesissystems.views.selects.SelectDebtorActivity;
import za.co.melsania.genesissystems.views.selects.SelectReportActivity;
import za.co.melsania.genesissystems.views.selects.SelectTillActivity;
import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
/**
 * Each instance serves one query for one screen, and kind is the dispatch key in all three
 * callbacks. If kind and target disagree, the cast at the top of the matching case throws
 * ClassCastException. That cast sits outside the try blocks, so the exception leaves onSuccess and
 * does not reach the screen's error dialog.
 */
public final class ResultHandler2 implements SingleObserver {

    /**
     * Page number this result belongs to. Every success branch passes it to the screen's pager
     * builder, and the till, user and till-history branches use it as the current page when they
     * lay out page buttons. It stays 0 when the one-argument constructor is used.
     */
    public int page;
    /**
     * Screen that owns the result, kept as Object and cast per kind in each callback. After the
     * one-argument constructor it is null, and it must be assigned before any callback runs, since
     * every case dereferences it.
     */
    public Object target;
    /**
     * Selects the screen branch in onSuccess, onSubscribe and onError. Because it is final, one
     * handler can never be pointed at a different kind of screen.
     */
    public final byte kind;

    /**
     * Leaves page at 0 and target null, so callers must fill both public fields before subscribing
     * this observer.
     */
    public ResultHandler2(byte kind){
        this.kind = kind;
    }

    /**
     * Activities and Fragments both implement ComponentCallbacks, so this one constructor accepts
     * either kind of screen; the value stays untyped in target until the kind's case narrows it.
     */
    public ResultHandler2(ComponentCallbacks callbacks, int page, byte kind){
        this.kind = kind;
        this.page = page;
        target = callbacks;
    }

    public void release(){
        byte currentKind = kind;
    }

    /**
     * Returns the page given at construction or assigned later through the public field; no method
     * in this class changes it.
     */
    public int getPage(){
        return page;
    }

    private final void ignoreSubscriptionProjects(Disposable disposable){

    }

    private final void ignoreSubscriptionReports(Disposable disposable){

    }

    private final void ignoreSubscriptionTechBillCodes(Disposable disposable){

    }

    private final void ignoreSubscriptionTechnicians(Disposable disposable){

    }

    private final void ignoreSubscriptionTills(Disposable disposable){

    }

    private final void ignoreSubscriptionUsers(Disposable disposable){

    }

    private final void ignoreSubscriptionVehicles(Disposable disposable){

    }

    private final void ignoreSubscriptionTaskSheet(Disposable disposable){

    }

    private final void ignoreSubscriptionTenderTypes(Disposable disposable){

    }

    private final void ignoreSubscriptionTillHistory(Disposable disposable){

    }

    private final void ignoreSubscriptionTillMasters(Disposable disposable){

    }

    private final void ignoreSubscriptionTimeTerminal(Disposable disposable){

    }

    private final void ignoreSubscriptionTxtp(Disposable disposable){

    }

    private final void ignoreSubscriptionUserShifts(Disposable disposable){

    }

    private final void ignoreSubscriptionUserList(Disposable disposable){

    }

    private final void ignoreSubscriptionViewItems(Disposable disposable){

    }

    private final void ignoreSubscriptionWarehouse(Disposable disposable){

    }

    private final void releaseCrdContacts(){

    }

    private final void releaseCreditors(){

    }

    private final void releaseDebAddresses(){

    }

    private final void releaseDebContacts(){

    }

    private final void releaseDebtors(){

    }

    private final void releaseProjects(){

    }

    private final void releaseReports(){

    }

    private final void releaseTechBillCodes(){

    }

    private final void releaseTechnicians(){

    }

    private final void releaseTills(){

    }

    private final void releaseUsers(){

    }

    private final void releaseVehicles(){

    }

    private final void releaseTaskSheet(){

    }

    private final void releaseTenderTypes(){

    }

    private final void releaseTicketLines(){

    }

    private final void releaseTicketTeam(){

    }

    private final void releaseTillHistory(){

    }

    private final void releaseTillMasters(){

    }

    private final void releaseTimeTerminal(){

    }

    private final void releaseTxtp(){

    }

    private final void releaseUserShifts(){

    }

    private final void releaseUserList(){

    }

    private final void releaseViewItems(){

    }

    private final void releaseWarehouse(){

    }

    /**
     * Casts the emission to a raw List and renders it on the kind's screen. Most branches follow
     * the same steps: clear the status, build the pager, create and install a new adapter, attach
     * a holder that receives this handler, then set the empty state. An exception inside a
     * branch's try hides the list, clears the status and shows the exception's message; the casts
     * of result and target sit before the try and are not caught.
     */
    @Override
    public void onSuccess(Object result){
        switch(this.kind) {
            // Creditor contact picker. The card adapter uses layout variant 4, and TaskAdapter
            // variant 1 receives this handler and the same list reference that was handed to the
            // adapter.
            case 0: {
                List list = (List) result;
                SelectCRDContactActivity activity = (SelectCRDContactActivity) target;
                // The status is cleared before rendering, so it is already off if a later step
                // throws.
                activity.dialogs.showStatus("", false);
                try {
                    // The pager is built before the adapter, so the page controls are already
                    // updated if creating the adapter fails.
                    activity.buildPager(list, page);
                    // The assignment chain stores the new adapter in pendingTask and puts that
                    // same instance on lstEvents, replacing the adapter left by the previous page.
                    CardAdapter adapter = activity.pendingTask = new CardAdapter(list, (byte) 4);
                    activity.lstEvents.setAdapter(adapter);
                    activity.pendingTask.tag = new TaskAdapter(this, list, (byte) 1);
                    // showEmptyState gets true when the list has rows; an empty list gives false,
                    // which is the same value the catch passes.
                    activity.showEmptyState(!list.isEmpty());
                    // getClass() on dataStore throws NullPointerException when that field is null,
                    // and the catch below then runs after the adapter is already installed.
                    activity.dataStore.getClass();
                } catch (Exception e) {
                    int defaultValue = SelectCRDContactActivity.DEFAULT_VALUE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    // getMessage() can be null for an exception built without a message; showError
                    // receives whatever it returns.
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Creditor picker, same steps as kind 0 with card layout 7 and TaskAdapter variant 2.
            // The fields it uses (pendingTask, lstEvents, dataStore) have kind 0's names but
            // belong to SelectCreditorActivity.
            case 1: {
                List list = (List) result;
                SelectCreditorActivity activity = (SelectCreditorActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    // A failure while building the pager skips adapter creation entirely, leaving
                    // the previous adapter on the list until the catch hides it.
                    activity.buildPager(list, page);
                    CardAdapter adapter = activity.pendingTask = new CardAdapter(list, (byte) 7);
                    activity.lstEvents.setAdapter(adapter);
                    activity.pendingTask.tag = new TaskAdapter(this, list, (byte) 2);
                    activity.showEmptyState(!list.isEmpty());
                    activity.dataStore.getClass();
                } catch (Exception e) {
                    int defaultValue = SelectCreditorActivity.DEFAULT_VALUE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Debtor address picker. This screen uses showPager, adapter, recyclerView and
            // database instead of kind 0's names, with card layout 9 and TaskAdapter variant 3.
            case 2: {
                List list = (List) result;
                SelectDEBAddressActivity activity = (SelectDEBAddressActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    activity.showPager(list, page);
                    CardAdapter adapter = activity.adapter = new CardAdapter(list, (byte) 9);
                    activity.recyclerView.setAdapter(adapter);
                    activity.adapter.tag = new TaskAdapter(this, list, (byte) 3);
                    activity.showEmptyState(!list.isEmpty());
                    // A null database field makes this call throw, which sends control to the
                    // catch even though the adapter is already set.
                    activity.database.getClass();
                } catch (Exception e) {
                    int defaultState = SelectDEBAddressActivity.DEFAULT_STATE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Debtor contact picker, built like kind 2 with card layout 8 and TaskAdapter variant
            // 4.
            case 3: {
                List list = (List) result;
                SelectDEBContactActivity activity = (SelectDEBContactActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    activity.showPager(list, page);
                    CardAdapter adapter = activity.adapter = new CardAdapter(list, (byte) 8);
                    activity.recyclerView.setAdapter(adapter);
                    activity.adapter.tag = new TaskAdapter(this, list, (byte) 4);
                    activity.showEmptyState(!list.isEmpty());
                    activity.database.getClass();
                } catch (Exception e) {
                    int defaultState = SelectDEBContactActivity.DEFAULT_STATE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Debtor picker. Unlike the card-based branches it uses a ServiceCardAdapter built
            // from activity.pager, and it may insert an extra row before paging.
            case 4: {
                List list = (List) result;
                SelectDebtorActivity activity = (SelectDebtorActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    // A null transactionType skips the insertion and the list is rendered
                    // unchanged. The comparisons after the first re-read activity.transactionType
                    // rather than this local.
                    SysTxTp transactionType = activity.transactionType;
                    // Quotes, sales orders and POS sales get the cash account as the first entry
                    if (transactionType != null && (transactionType.txTp.equalsIgnoreCase("DEBQOT") || activity.transactionType.txTp.equalsIgnoreCase("DEBSOR")
                            || activity.transactionType.txTp.equalsIgnoreCase("POSASL") || activity.transactionType.txTp.equalsIgnoreCase("POSART"))) {
                        // The debtor is looked up with the client's street and suburb from
                        // AppGlobals.client, then 0, the screen's defaultCode and an empty string.
                        // If the lookup returns null, the name access below throws
                        // NullPointerException and the catch reports it.
                        AccountQueries accountDao = activity.pager;
                        SiteInfo client = AppGlobals.client;
                        Debtor debtor = accountDao.getDebMaster(client.street, client.suburb, 0, activity.defaultCode, "");
                        // Two asterisks are appended to the shown name of this inserted entry; a
                        // name CASH, for example, becomes CASH**.
                        debtor.name = debtor.name + "**";
                        // Inserting at index 0 changes the result list itself, so the pager and
                        // the adapter below both see the extra row: 20 queried debtors render as
                        // 21. If the list is unmodifiable, add throws
                        // UnsupportedOperationException and the catch handles it.
                        list.add(0, debtor);
                    }
                    // renderPager runs after the insertion, so its figures include the inserted
                    // row.
                    activity.renderPager(list, page);
                    ServiceCardAdapter adapter = activity.pendingTask = new ServiceCardAdapter(activity.pager, list);
                    activity.recyclerView.setAdapter(adapter);
                    activity.pendingTask.tag = new TaskAdapter(this, list, (byte) 5);
                    activity.showEmptyState(!list.isEmpty());
                    activity.pager.getClass();
                } catch (Exception e) {
                    int defaultFlag = SelectDebtorActivity.DEFAULT_FLAG;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Project picker. The status is cleared only at the end of the try, after any stored
            // database error is shown, or in the catch; the pager, adapter and empty state are set
            // while the status is still showing.
            case 5: {
                List list = (List) result;
                SelectProjectActivity activity = (SelectProjectActivity) target;
                try {
                    // Card layout 20 and TaskAdapter variant 6 follow; the pager is built from the
                    // unmodified list.
                    activity.buildPager(list, page);
                    CardAdapter adapter = activity.recordAdapter = new CardAdapter(list, (byte) 20);
                    activity.eventList.setAdapter(adapter);
                    activity.recordAdapter.tag = new TaskAdapter(this, list, (byte) 6);
                    activity.showEmptyState(!list.isEmpty());
                    // hubDatabase holds an error message on the screen. A non-empty value is shown
                    // as an error even when the list rendered without throwing.
                    if (!activity.hubDatabase.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.hubDatabase.errorMessage);
                    }

                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    int defaultMode = SelectProjectActivity.DEFAULT_MODE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Report picker. It uses an ItemCardAdapter whose arguments are false, the activity's
            // selectable flag, the list and layout 0, and it wires one MultiRoleHandler2 of role
            // 17 into the adapter.
            case 6: {
                List list = (List) result;
                SelectReportActivity activity = (SelectReportActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    activity.renderPager(list, page);
                    ItemCardAdapter adapter = activity.reportHelper = new ItemCardAdapter(false, activity.selectable, list, (byte) 0);
                    activity.recyclerView.setAdapter(adapter);
                    // The same MultiRoleHandler2 instance is both the tag and, through the method
                    // reference below, the selection callback, so both paths reach one object.
                    MultiRoleHandler2 reports = new MultiRoleHandler2(this, list, (byte) 17);
                    activity.reportHelper.tag = reports;
                    // A card's tap (ItemClickListener) goes to the card adapter's selection listener.
                    activity.reportHelper.selectedItem = (ItemSelectionListener) reports::onItemClick;
                    activity.showEmptyState(!list.isEmpty());
                    // The error is read from displayPolicy here. Unlike kinds 5, 7 and 8, the
                    // status was cleared before rendering rather than after.
                    if (!activity.displayPolicy.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.displayPolicy.errorMessage);
                    }
                } catch (Exception e) {
                    int defaultFlag = SelectReportActivity.DEFAULT_FLAG;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Technician bill-code picker, same steps as kind 5 but with card layout 2 and
            // TaskAdapter variant 7. The status is cleared both at the start and after the
            // database error check.
            case 7: {
                List list = (List) result;
                SelectTechBillCodesActivity activity = (SelectTechBillCodesActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    activity.buildPager(list, page);
                    CardAdapter adapter = activity.recordAdapter = new CardAdapter(list, (byte) 2);
                    activity.eventList.setAdapter(adapter);
                    activity.recordAdapter.tag = new TaskAdapter(this, list, (byte) 7);
                    activity.showEmptyState(!list.isEmpty());
                    if (!activity.hubDatabase.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.hubDatabase.errorMessage);
                    }

                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    int defaultMode = SelectTechBillCodesActivity.DEFAULT_MODE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Technician picker. As in kind 5, the status is cleared only at the end. Pagination
            // comes from showPagination, with card layout 21 and TaskAdapter variant 8.
            case 8: {
                List list = (List) result;
                SelectTechnicianActivity activity = (SelectTechnicianActivity) target;
                try {
                    activity.showPagination(list, page);
                    CardAdapter adapter = activity.adapter = new CardAdapter(list, (byte) 21);
                    activity.recyclerView.setAdapter(adapter);
                    activity.adapter.tag = new TaskAdapter(this, list, (byte) 8);
                    activity.showEmptyState(!list.isEmpty());
                    if (!activity.hubDatabase.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.hubDatabase.errorMessage);
                    }

                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    int defaultCode = SelectTechnicianActivity.defaultCode;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Till picker. It builds its pager here instead of calling a helper: a footer caption
            // plus a row of at most five buttons (first, previous, current, next, last), worked
            // out from displayPolicy and the page field.
            case 9: {
                List list = (List) result;
                // currentPage is a copy of the page field, and every comparison below uses it.
                int currentPage = page;
                SelectTillActivity activity = (SelectTillActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    // A pageCount of 0 or less means no paging. The footer shows the row count, so
                    // 12 rows give Records <b>12</b>, and the old page buttons are removed.
                    if (activity.displayPolicy.pageCount <= 0) {
                        String records = "Records <b>" + list.size() + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        // fromHtml turns the b tags into bold, so only the number stands out in
                        // the footer text.
                        activity.footerText.setText(Html.fromHtml(records, Html.FROM_HTML_MODE_LEGACY));
                        // Buttons from the previous render are removed so that each result starts
                        // with an empty button row.
                        activity.pagePager.removeAllViews();
                    } else {
                        // The caption takes pageNumber and pageCount from displayPolicy, for
                        // example <b>3/5</b>. pageNumber comes from the policy, not from the page
                        // field used for the buttons.
                        String pages = "<b>" + activity.displayPolicy.pageNumber + "/" + activity.displayPolicy.pageCount + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        activity.footerText.setText(Html.fromHtml(pages, Html.FROM_HTML_MODE_LEGACY));
                        activity.pagePager.removeAllViews();
                        // -2 is LayoutParams.WRAP_CONTENT for both width and height. This one
                        // params object, with 5-pixel margins, is shared by every button added
                        // below.
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.setMargins(5, 5, 5, 5);
                        int pageCount = activity.displayPolicy.pageCount;
                        // Buttons are drawn only when there is more than one page and the current
                        // page is in range. With pageCount 1 only the 1/1 caption shows, and with
                        // page 7 of 5 the row stays empty.
                        if (pageCount > 0 && pageCount != 1 && currentPage <= pageCount) {
                            // lastShown is the exclusive upper bound of the next-page loop, so at
                            // most one page after the current one gets a button.
                            int lastShown = currentPage + 2;
                            Button button;
                            // Past page 1 the row starts with a << button tagged 1. Each button's
                            // tag holds the page it stands for, and listener variant 0 marks the
                            // first-page button.
                            if (currentPage > 1) {
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setTag(1);
                                button.setText("<<");
                                button.setHint("First Page");
                                button.setOnClickListener(new TillSelectClickListener(this, (byte) 0));
                                activity.pagePager.addView(button);

                                // This loop runs exactly once, for currentPage - 1, so one
                                // previous-page button appears. The previous > 0 test keeps page 0
                                // out, and here currentPage is already above 1.
                                for (int previous = currentPage - 1; previous < currentPage; ++previous) {
                                    if (previous > 0) {
                                        button = new Button(activity.hostActivity);
                                        button.setLayoutParams(params);
                                        button.setTag(previous);
                                        button.setText(String.valueOf(previous));
                                        button.setHint("Page " + previous);
                                        button.setOnClickListener(new TillSelectClickListener(this, (byte) 1));
                                        activity.pagePager.addView(button);
                                    }
                                }

                                if (currentPage == activity.displayPolicy.pageCount) {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(currentPage);
                                    button.setText(String.valueOf(currentPage));
                                    button.setHint("Page " + currentPage);
                                    activity.pagePager.addView(button);
                                } else {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(currentPage);
                                    button.setText(String.valueOf(currentPage));
                                    button.setHint("Page " + currentPage);
                                    activity.pagePager.addView(button);
                                }
                            } else {
                                // On page 1 there is no << or previous button, and the
                                // current-page button gets the button_normal drawable. In both
                                // arms the current-page button has no click listener.
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setBackground(activity.getDrawable(R.drawable.button_normal));
                                button.setTag(currentPage);
                                button.setText(String.valueOf(currentPage));
                                button.setHint("Page " + currentPage);
                                activity.pagePager.addView(button);
                            }

                            // With page 3 of 5 the row is << (tag 1), 2, 3, then this loop adds 4,
                            // and >> tagged 5 ends it. On page 5 of 5 next would be 6, which
                            // exceeds pageCount, so nothing is added.
                            for (int next = currentPage + 1; next < lastShown; ++next) {
                                if (next <= activity.displayPolicy.pageCount) {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(next);
                                    button.setText(String.valueOf(next));
                                    button.setHint("Page " + next);
                                    button.setOnClickListener(new TillSelectClickListener(this, (byte) 2));
                                    activity.pagePager.addView(button);
                                }
                            }

                            // >> is tagged with pageCount and appears only before the last page,
                            // just as << appears only after page 1.
                            if (currentPage < activity.displayPolicy.pageCount) {
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setTag(activity.displayPolicy.pageCount);
                                button.setText(">>");
                                button.setHint("Last Page");
                                button.setOnClickListener(new TillSelectClickListener(this, (byte) 3));
                                activity.pagePager.addView(button);
                            }
                        }
                    }

                    // The adapter is created after the pager, with both leading flags false and
                    // layout 1. MultiRoleHandler2 role 19 receives this handler and the list.
                    ItemCardAdapter adapter = activity.adapter = new ItemCardAdapter(false, false, list, (byte) 1);
                    activity.listView.setAdapter(adapter);
                    activity.adapter.tag = new MultiRoleHandler2(this, list, (byte) 19);
                    activity.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    int defaultCode = SelectTillActivity.DEFAULT_CODE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // User picker. It uses the same pager layout as kind 9, but the if tests for paging
            // first and the buttons use UserSelectClickListener. The list uses CardListAdapter
            // layout 2 with MultiRoleHandler2 role 20.
            case 10: {
                List list = (List) result;
                int currentPage = page;
                SelectUserActivity activity = (SelectUserActivity) target;
                activity.dialogs.showStatus("", false);
                try {
                    // A pageCount above 0 selects the paged caption; otherwise the else branch
                    // near the end of this try shows the row count.
                    if (activity.displayPolicy.pageCount > 0) {
                        String pages = "<b>" + activity.displayPolicy.pageNumber + "/" + activity.displayPolicy.pageCount + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        activity.footerText.setText(Html.fromHtml(pages, Html.FROM_HTML_MODE_LEGACY));
                        activity.pagePager.removeAllViews();
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.setMargins(5, 5, 5, 5);
                        int pageCount = activity.displayPolicy.pageCount;
                        // Page 1 of 3 gives 1 (button_normal drawable, no listener), 2, and >>
                        // tagged 3, built by the else arm below and the loops after it.
                        if (pageCount > 0 && pageCount != 1 && currentPage <= pageCount) {
                            int lastShown = currentPage + 2;
                            Button button;
                            if (currentPage > 1) {
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setTag(1);
                                button.setText("<<");
                                button.setHint("First Page");
                                // Listener variants 0 to 3 set apart the first, previous, next and
                                // last buttons; the current-page button gets none.
                                button.setOnClickListener(new UserSelectClickListener(this, (byte) 0));
                                activity.pagePager.addView(button);

                                for (int previous = currentPage - 1; previous < currentPage; ++previous) {
                                    if (previous > 0) {
                                        button = new Button(activity.hostActivity);
                                        button.setLayoutParams(params);
                                        button.setTag(previous);
                                        button.setText(String.valueOf(previous));
                                        button.setHint("Page " + previous);
                                        button.setOnClickListener(new UserSelectClickListener(this, (byte) 1));
                                        activity.pagePager.addView(button);
                                    }
                                }

                                if (currentPage == activity.displayPolicy.pageCount) {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(currentPage);
                                    button.setText(String.valueOf(currentPage));
                                    button.setHint("Page " + currentPage);
                                    activity.pagePager.addView(button);
                                } else {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(currentPage);
                                    button.setText(String.valueOf(currentPage));
                                    button.setHint("Page " + currentPage);
                                    activity.pagePager.addView(button);
                                }
                            } else {
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setBackground(activity.getDrawable(R.drawable.button_normal));
                                button.setTag(currentPage);
                                button.setText(String.valueOf(currentPage));
                                button.setHint("Page " + currentPage);
                                activity.pagePager.addView(button);
                            }

                            // Only currentPage + 1 is tried, and only when it is within pageCount.
                            for (int next = currentPage + 1; next < lastShown; ++next) {
                                if (next <= activity.displayPolicy.pageCount) {
                                    button = new Button(activity.hostActivity);
                                    button.setLayoutParams(params);
                                    button.setTag(next);
                                    button.setText(String.valueOf(next));
                                    button.setHint("Page " + next);
                                    button.setOnClickListener(new UserSelectClickListener(this, (byte) 2));
                                    activity.pagePager.addView(button);
                                }
                            }

                            if (currentPage < activity.displayPolicy.pageCount) {
                                button = new Button(activity.hostActivity);
                                button.setLayoutParams(params);
                                button.setTag(activity.displayPolicy.pageCount);
                                button.setText(">>");
                                button.setHint("Last Page");
                                button.setOnClickListener(new UserSelectClickListener(this, (byte) 3));
                                activity.pagePager.addView(button);
                            }
                        }
                    } else {
                        // Unpaged case: an empty list gives Records <b>0</b> and no buttons.
                        String records = "Records <b>" + list.size() + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        activity.footerText.setText(Html.fromHtml(records, Html.FROM_HTML_MODE_LEGACY));
                        activity.pagePager.removeAllViews();
                    }

                    // CardListAdapter takes false as its first flag here, where the users fragment
                    // of kind 26 passes true.
                    CardListAdapter adapter = activity.adapter = new CardListAdapter(false, list, (byte) 2);
                    activity.listView.setAdapter(adapter);
                    activity.adapter.tag = new MultiRoleHandler2(this, list, (byte) 20);
                    activity.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    int defaultCode = SelectUserActivity.DEFAULT_CODE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Vehicle picker. The status is not cleared before the try; it is cleared at the end
            // of the try or in the catch. Card layout 10 and TaskAdapter variant 9.
            case 11: {
                List list = (List) result;
                SelectVehicleActivity activity = (SelectVehicleActivity) target;

                try {
                    int defaultCode = SelectVehicleActivity.defaultCode;
                    activity.showPagination(list, page);
                    CardAdapter adapter = activity.adapter = new CardAdapter(list, (byte) 10);
                    activity.recyclerView.setAdapter(adapter);
                    activity.adapter.tag = new TaskAdapter(this, list, (byte) 9);
                    activity.showEmptyState(!list.isEmpty());
                    // As in kinds 5, 7 and 8, a stored hubDatabase message is shown after a
                    // successful render.
                    if (!activity.hubDatabase.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.hubDatabase.errorMessage);
                    }

                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    int defaultCode = SelectVehicleActivity.defaultCode;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Task sheet. Unlike the other branches, it keeps its MessageAdapter across results
            // and only refills it, so the holder attached on the first result stays for later
            // pages.
            case 14: {
                List list = (List) result;
                TaskSheetActivity activity = (TaskSheetActivity) target;
                activity.dialogs.showStatus("", false);

                try {
                    // The pager is rendered before the adapter is created or refilled, so a
                    // failure inside the adapter step leaves the new page controls in place.
                    activity.renderPager(list, page);
                    MessageAdapter adapter = activity.messageAdapter;
                    // The first result creates the adapter with layout 2 and a ConfigKey of
                    // variant 3 as its tag; later results do not replace the tag.
                    if (adapter == null) {
                        MessageAdapter newAdapter = activity.messageAdapter = new MessageAdapter(activity, list, (byte) 2);
                        activity.eventList.setAdapter(newAdapter);
                        activity.messageAdapter.tag = new ConfigKey(this, (byte) 3);
                    } else {
                        // Later results swap the contents of the existing adapter's items list
                        // (clear, then addAll), so the adapter keeps the same list object, and
                        // notifyDataSetChanged asks the view to redraw every row.
                        List items = adapter.items;
                        items.clear();

                        items.addAll(list);

                        adapter.notifyDataSetChanged();
                    }

                    activity.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    int noResultCode = TaskSheetActivity.NO_FLAG;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Tender types fragment. Dialogs are reached through fragment.activity. The catch
            // shows the error but does not clear the status again; it was already cleared before
            // the try.
            case 15: {
                List list = (List) result;
                TenderTypesFragment fragment = (TenderTypesFragment) target;
                fragment.activity.dialogs.showStatus("", false);

                try {
                    // renderPagination receives the list and page before CardAdapter layout 27 is
                    // created.
                    fragment.renderPagination(list, page);
                    CardAdapter adapter = fragment.tenderTypeStore = new CardAdapter(list, (byte) 27);
                    fragment.recyclerView.setAdapter(adapter);
                    // TypedDelegate role 18 receives this handler and the list.
                    fragment.tenderTypeStore.tag = new TypedDelegate(this, list, (byte) 18);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Ticket lines. Besides rendering, this branch may open the new-line screen for travel
            // and may warn about an open trip; the status is cleared only after both checks.
            case 16: {
                List list = (List) result;
                TicketLinesActivity activity = (TicketLinesActivity) target;

                try {
                    // isUpdating is reset before any rendering, so it is false even when a later
                    // step throws.
                    activity.isUpdating = false;
                    activity.updatePager(list, page);
                    // The adapter is built fresh from the screen's current activity, line actions,
                    // database, the list, the job, the technician's textL and the customer. Its
                    // adapter field then receives a DispatchAdapter of variant 5.
                    TicketLinesAdapter adapter = new TicketLinesAdapter(activity.currentActivity, activity.lineActions, activity.database, list, activity.job, activity.technician.textL, activity.customer);
                    activity.linesList.setAdapter(adapter);
                    adapter.adapter = new DispatchAdapter(this, (byte) 5);
                    activity.showEmptyState(!list.isEmpty());
                    if (!activity.database.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.database.errorMessage);
                    }

                    // Only jobs whose travelBillable equals Y, in any letter case, are checked. A
                    // null value throws here and the catch handles it.
                    if (activity.job.travelBillable.equalsIgnoreCase("Y")) {
                        HubDatabase database = activity.database;
                        Job job = activity.job;
                        String primaryCode = job.company;
                        String secondaryCode = job.branch;
                        // hasTravelTask is called with the job number, company and branch. When it
                        // returns false, NewJobLineActivity is launched through the screen's
                        // cameraLauncher with the job, the technician and TYPE set to TRAVEL as
                        // extras.
                        if (!database.hasTravelTask(job.jobNo, primaryCode, secondaryCode)) {
                            Intent intent = new Intent(activity.currentActivity, NewJobLineActivity.class);
                            intent.putExtra("TICKET", activity.job);
                            intent.putExtra("TECH", activity.technician);
                            intent.putExtra("TYPE", "TRAVEL");
                            activity.cameraLauncher.launch(intent);
                        } else {
                            // These RESULTS log lines record which path was taken and change
                            // nothing on screen.
                            Log.d("RESULTS", "IT HAS TRAVEL TASK");
                        }
                    } else {
                        Log.d("RESULTS", "NOT TRAVEL JOB");
                    }

                    // The status is cleared only after a possible launch, and before the open-trip
                    // check below.
                    activity.dialogs.showStatus("", false);
                    JobLine pendingLine = activity.jobLine;
                    // The open-trip warning needs a pending jobLine whose jobNumber matches the
                    // job's number by ==, and a list of zero or one line. The dialog's action goes
                    // to ActionDispatcher variant 10.
                    if (pendingLine != null && pendingLine.jobNumber == activity.job.jobNo && list.size() <= 1) {
                        activity.dialogs.showErrorDialog(true, "You have open trip task", new ActionDispatcher(this, (byte) 10));
                    }
                } catch (Exception e) {
                    int defaultCode = TicketLinesActivity.DEFAULT_CODE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Ticket team. Edit rights come from the job status, and errors are read from
            // activity.pagination, which is also handed to the adapter.
            case 17: {
                List list = (List) result;
                TicketTeamActivity activity = (TicketTeamActivity) target;

                try {
                    int defaultFlag = TicketTeamActivity.DEFAULT_FLAG;
                    activity.updatePagination(list, page);
                    String statusCode = activity.job.status;
                    boolean editable;
                    // Status values 1, 2, 3 and 5 allow editing; any other value, such as 4, makes
                    // the team list read-only. A null status makes the string switch throw
                    // NullPointerException, which the catch handles.
                    switch (statusCode) {
                        case "1":
                        case "2":
                        case "3":
                        case "5":
                            editable = true;
                            break;
                        default:
                            editable = false;
                            break;
                    }

                    TicketTeamAdapter adapter = new TicketTeamAdapter(activity.pagination, editable, list);
                    activity.eventList.setAdapter(adapter);
                    // TypedDelegate role 21 is attached through the adapter's delegate field
                    // instead of a tag.
                    adapter.delegate = new TypedDelegate(this, list, (byte) 21);
                    activity.showEmptyState(!list.isEmpty());
                    if (!activity.pagination.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.pagination.errorMessage);
                    }

                    activity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    int defaultFlag = TicketTeamActivity.DEFAULT_FLAG;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Till history. It uses the same pager layout as kinds 9 and 10 with
            // TillHistoryClickListener, but the caption goes to subtitleView and the buttons are
            // created with activity.context.
            case 18: {
                List list = (List) result;
                int currentPage = page;
                TillHistoryActivity activity = (TillHistoryActivity) target;
                activity.dialogs.showStatus("", false);

                try {
                    if (activity.displayPolicy.pageCount > 0) {
                        String pages = "<b>" + activity.displayPolicy.pageNumber + "/" + activity.displayPolicy.pageCount + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        activity.subtitleView.setText(Html.fromHtml(pages, Html.FROM_HTML_MODE_LEGACY));
                        activity.pagePager.removeAllViews();
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.setMargins(5, 5, 5, 5);
                        int pageCount = activity.displayPolicy.pageCount;
                        if (pageCount > 0 && pageCount != 1 && currentPage <= pageCount) {
                            int lastShown = currentPage + 2;
                            // isFirstPage is set to false once the << and previous buttons are
                            // added, so it is true only when currentPage is 1.
                            boolean isFirstPage = true;
                            Button button;
                            if (currentPage > 1) {
                                isFirstPage = false;
                                button = new Button(activity.context);
                                button.setLayoutParams(params);
                                button.setTag(1);
                                button.setText("<<");
                                button.setHint("First Page");
                                button.setOnClickListener(new TillHistoryClickListener(this, (byte) 0));
                                activity.pagePager.addView(button);

                                for (int previous = currentPage - 1; previous < currentPage; ++previous) {
                                    if (previous > 0) {
                                        button = new Button(activity.context);
                                        button.setLayoutParams(params);
                                        button.setTag(previous);
                                        button.setText(String.valueOf(previous));
                                        button.setHint("Page " + previous);
                                        button.setOnClickListener(new TillHistoryClickListener(this, (byte) 1));
                                        activity.pagePager.addView(button);
                                    }
                                }
                            }

                            if (isFirstPage) {
                                // The current-page button is built on a ContextThemeWrapper with
                                // the buttonAccent style, so it is styled apart from its plain
                                // neighbours, and it gets no click listener.
                                button = new Button(new ContextThemeWrapper(activity.context, R.style.buttonAccent), null, R.style.buttonAccent);
                                button.setLayoutParams(params);
                                button.setTag(currentPage);
                                button.setText(String.valueOf(currentPage));
                                button.setHint("Page " + currentPage);
                                activity.pagePager.addView(button);
                            } else if (currentPage == activity.displayPolicy.pageCount) {
                                button = new Button(new ContextThemeWrapper(activity.context, R.style.buttonAccent), null, R.style.buttonAccent);
                                button.setLayoutParams(params);
                                button.setTag(currentPage);
                                button.setText(String.valueOf(currentPage));
                                button.setHint("Page " + currentPage);
                                activity.pagePager.addView(button);
                            } else {
                                button = new Button(new ContextThemeWrapper(activity.context, R.style.buttonAccent), null, R.style.buttonAccent);
                                button.setLayoutParams(params);
                                button.setTag(currentPage);
                                button.setText(String.valueOf(currentPage));
                                button.setHint("Page " + currentPage);
                                activity.pagePager.addView(button);
                            }

                            // With page 4 of 4 the row is <<, 3, 4: there is no next button
                            // because 5 exceeds pageCount, and no >> because 4 is not below it.
                            for (int next = currentPage + 1; next < lastShown; ++next) {
                                if (next <= activity.displayPolicy.pageCount) {
                                    button = new Button(activity.context);
                                    button.setLayoutParams(params);
                                    button.setTag(next);
                                    button.setText(String.valueOf(next));
                                    button.setHint("Page " + next);
                                    button.setOnClickListener(new TillHistoryClickListener(this, (byte) 2));
                                    activity.pagePager.addView(button);
                                }
                            }

                            if (currentPage < activity.displayPolicy.pageCount) {
                                button = new Button(activity.context);
                                button.setLayoutParams(params);
                                button.setTag(activity.displayPolicy.pageCount);
                                button.setText(">>");
                                button.setHint("Last Page");
                                button.setOnClickListener(new TillHistoryClickListener(this, (byte) 3));
                                activity.pagePager.addView(button);
                            }
                        }
                    } else {
                        // Unpaged case: the subtitle shows the row count and the button row is
                        // emptied.
                        String records = "Records <b>" + list.size() + "</b>";
                        AppDialog currentDialog = AppUtils.currentDialog;
                        activity.subtitleView.setText(Html.fromHtml(records, Html.FROM_HTML_MODE_LEGACY));
                        activity.pagePager.removeAllViews();
                    }

                    // ItemCardAdapter with both flags true and layout 1. Its tag is an
                    // ActionDispatcher of variant 11, which receives this handler but not the
                    // list.
                    ItemCardAdapter adapter = activity.adapter = new ItemCardAdapter(true, true, list, (byte) 1);
                    activity.eventsList.setAdapter(adapter);
                    activity.adapter.tag = new ActionDispatcher(this, (byte) 11);
                    activity.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    int defaultIndex = TillHistoryActivity.DEFAULT_INDEX;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Till masters fragment: ItemCardAdapter with flags true and false, layout 1, and
            // TypedDelegate role 22. Errors go to hostActivity's dialogs.
            case 19: {
                List list = (List) result;
                TillMastersFragment fragment = (TillMastersFragment) target;
                fragment.hostActivity.dialogs.showStatus("", false);

                try {
                    fragment.renderPagination(list, page);
                    ItemCardAdapter adapter = fragment.tillRepository = new ItemCardAdapter(true, false, list, (byte) 1);
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.tillRepository.tag = new TypedDelegate(this, list, (byte) 22);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Time terminal: a MessageAdapter built from taskStore and the list with layout 1, and
            // TypedDelegate role 23.
            case 20: {
                List list = (List) result;
                TimeTerminalActivity activity = (TimeTerminalActivity) target;
                activity.dialogs.showStatus("", false);

                try {
                    int defaultValue = TimeTerminalActivity.DEFAULT_VALUE;
                    // updatePagination receives the list and page before the new adapter replaces
                    // eventAdapter.
                    activity.updatePagination(list, page);
                    MessageAdapter adapter = activity.eventAdapter = new MessageAdapter(activity.taskStore, list, (byte) 1);
                    activity.eventList.setAdapter(adapter);
                    activity.eventAdapter.tag = new TypedDelegate(this, list, (byte) 23);
                    activity.showEmptyState(!list.isEmpty());
                    // a task ticked before the terminal opened (the task sheet's Generate Order) is offered for Submit
                    activity.updateSubmitButton();
                } catch (Exception e) {
                    int defaultValue = TimeTerminalActivity.DEFAULT_VALUE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Transaction type fragment. The adapter's tag is a ListFilter over the list and does
            // not receive this handler.
            case 23: {
                List list = (List) result;
                TxtpFragment fragment = (TxtpFragment) target;
                fragment.hostActivity.dialogs.showStatus("", false);

                try {
                    fragment.renderPages(list, page);
                    CardAdapter adapter = fragment.adapter = new CardAdapter(list, (byte) 26);
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.adapter.tag = new ListFilter(list);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // User shifts fragment: card layout 29, and a FeedbackHandler of variant 16 that
            // receives this handler but not the list.
            case 25: {
                List list = (List) result;
                UserShiftsFragment fragment = (UserShiftsFragment) target;
                fragment.hostActivity.dialogs.showStatus("", false);

                try {
                    fragment.renderPages(list, page);
                    CardAdapter adapter = fragment.adapter = new CardAdapter(list, (byte) 29);
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.adapter.tag = new FeedbackHandler(this, (byte) 16);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Users fragment: CardListAdapter with its first flag true, where kind 10 passes
            // false, and a TaggedHolder of variant 3.
            case 26: {
                List list = (List) result;
                UsersFragment fragment = (UsersFragment) target;
                fragment.hostActivity.dialogs.showStatus("", false);

                try {
                    fragment.buildPagination(list, page);
                    CardListAdapter adapter = fragment.cardAdapter = new CardListAdapter(true, list, (byte) 2);
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.cardAdapter.tag = new TaggedHolder(this, list, (byte) 3);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Item viewer. The adapter takes the item repository, session manager, stock store,
            // list, price code and three visibility flags.
            case 27: {
                List list = (List) result;
                ViewItemsActivity activity = (ViewItemsActivity) target;
                activity.dialogs.showStatus("", false);

                try {
                    int defaultFlag = ViewItemsActivity.DEFAULT_VALUE;
                    activity.buildPager(list, page);
                    SelectItemAdapter adapter = activity.adapter = new SelectItemAdapter(activity.itemRepository, activity.sessionManager, activity.stockStore, list, activity.priceCode, activity.showCostsAndPrice, activity.showCosts, activity.showOnHand);
                    activity.itemList.setAdapter(adapter);
                    // TaggedHolder variant 8 receives this handler and the list, in the same way
                    // as the users fragment's variant 3.
                    activity.adapter.tag = new TaggedHolder(this, list, (byte) 8);
                    activity.showEmptyState(!list.isEmpty());
                    // getClass() on stockStore throws NullPointerException when the store is null,
                    // and the runnable below is then never queued.
                    activity.stockStore.getClass();
                    // runOnUiThread runs the ActionRunnable at once when called on the main thread
                    // and otherwise posts it. Either way it runs after the adapter and empty state
                    // above are set, and it receives this handler and the list under variant 25.
                    activity.runOnUiThread(new ActionRunnable(this, list, (byte) 25));
                } catch (Exception e) {
                    int defaultFlag = ViewItemsActivity.DEFAULT_VALUE;
                    activity.showEmptyState(false);
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            // Any kind without its own case is treated as the warehouse fragment; that includes
            // 12, 13, 21, 22, 24 and values above 27.
            default: {
                List list = (List) result;
                WarehouseFragment fragment = (WarehouseFragment) target;

                fragment.hostActivity.dialogs.showStatus("", false);

                try {
                    // showPager receives the list and page, then a SummaryAdapter built from the
                    // list alone is installed and tagged with a ListFilter over the same list.
                    fragment.showPager(list, page);
                    SummaryAdapter adapter = fragment.presenter = new SummaryAdapter(list);
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.presenter.tag = new ListFilter(list);
                    fragment.showEmptyState(!list.isEmpty());
                } catch (Exception e) {
                    fragment.showEmptyState(false);
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
        }

    }

    /**
     * Kinds 0 to 4, 16 and 17 add the Disposable to the screen's collection, which is named
     * subscriptions or disposables depending on the screen. Every other kind returns without
     * keeping it, so this class holds no reference to those subscriptions.
     */
    @Override
    public void onSubscribe(Disposable disposable){
        switch(this.kind) {
            // Kinds 0, 1 and 4 store it in subscriptions, and kinds 2 and 3 in disposables.
            case 0:
                ((SelectCRDContactActivity) target).subscriptions.add(disposable);
                return;
            case 1:
                ((SelectCreditorActivity) target).subscriptions.add(disposable);
                return;
            case 2:
                ((SelectDEBAddressActivity) target).disposables.add(disposable);
                return;
            case 3:
                ((SelectDEBContactActivity) target).disposables.add(disposable);
                return;
            case 4:
                ((SelectDebtorActivity) target).subscriptions.add(disposable);
                return;
            // These kinds reach break and leave the method, which has the same effect as the
            // default's return.
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
                break;
            // TicketLinesActivity keeps the Disposable in disposables, and break then ends the
            // method.
            case 16:
                ((TicketLinesActivity) target).disposables.add(disposable);
                break;
            case 17:
                ((TicketTeamActivity) target).subscriptions.add(disposable);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the throwable's message through the kind's dialogs. Kinds 5, 7, 8, 11, 14, 16, 17 and
     * 20 first clear the status; these are the kinds whose onSuccess clears it late or only inside
     * the try. The other kinds only show the message and leave the status as it was.
     */
    @Override
    public void onError(Throwable error){
        switch(this.kind) {
            case 0:
                ((SelectCRDContactActivity) target).dialogs.showError(error.getMessage());
                return;
            case 1:
                ((SelectCreditorActivity) target).dialogs.showError(error.getMessage());
                return;
            case 2:
                ((SelectDEBAddressActivity) target).dialogs.showError(error.getMessage());
                return;
            case 3:
                ((SelectDEBContactActivity) target).dialogs.showError(error.getMessage());
                return;
            case 4:
                ((SelectDebtorActivity) target).dialogs.showError(error.getMessage());
                return;
            // Narrowing to MyAppActivity is enough here, because only its dialogs field is used.
            case 5: {
                MyAppActivity activity = (SelectProjectActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 6:
                ((SelectReportActivity) target).dialogs.showError(error.getMessage());
                return;
            case 7: {
                MyAppActivity activity = (SelectTechBillCodesActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 8: {
                MyAppActivity activity = (SelectTechnicianActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 9:
                ((SelectTillActivity) target).dialogs.showError(error.getMessage());
                return;
            case 10:
                ((SelectUserActivity) target).dialogs.showError(error.getMessage());
                return;
            case 11: {
                MyAppActivity activity = (SelectVehicleActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 14: {
                MyAppActivity activity = (TaskSheetActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            // Fragments report through their host: TenderTypesFragment through its activity field,
            // and the later fragments through hostActivity.
            case 15:
                ((TenderTypesFragment) target).activity.dialogs.showError(error.getMessage());
                return;
            case 16: {
                MyAppActivity activity = (TicketLinesActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 17: {
                MyAppActivity activity = (TicketTeamActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 18:
                ((TillHistoryActivity) target).dialogs.showError(error.getMessage());
                return;
            case 19:
                ((TillMastersFragment) target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 20: {
                MyAppActivity activity = (TimeTerminalActivity) target;
                activity.dialogs.showStatus("", false);
                activity.dialogs.showError(error.getMessage());
                return;
            }
            case 23:
                ((TxtpFragment) target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 25:
                ((UserShiftsFragment) target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 26:
                ((UsersFragment) target).hostActivity.dialogs.showError(error.getMessage());
                return;
            case 27:
                ((ViewItemsActivity) target).dialogs.showError(error.getMessage());
                return;
            // Unlisted kinds go to the warehouse fragment, matching the default branch of
            // onSuccess; a target of any other type throws ClassCastException here.
            default:
                ((WarehouseFragment) target).hostActivity.dialogs.showError(error.getMessage());
                return;
        }
    }
}
