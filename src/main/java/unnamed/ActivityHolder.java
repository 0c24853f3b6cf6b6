/*
 * Turns a finished page load into a shown page on whichever list screen the kind names. onSuccess
 * first asks host for the dialog helper, since a fragment screen shows its dialogs through its
 * activity. It then casts the screen by kind, builds the pager, sets an adapter over the records
 * and tags it with the object its row clicks call back through. notesPager and pageButton build
 * the notes screen's pager, and gridAdapter supplies the name grid of the four grid screens. Kind
 * 15 reuses the holder for a presentation: page holds the playing item's index, and each result,
 * failure or error moves playback to the next item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import android.text.Html;
import android.util.SparseArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.ReportTemplatesFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The observer of a list screen's page load: `new ActivityHolder(screen, page, kind)` gets the
 * page's records (a List) from the screen's loader on the main thread, switches the progress off,
 * builds the screen's pager, shows the records in a CardAdapter of the record type and shows or
 * hides the empty state. The kind names the screen, as the screens pass it.
 */
public final class ActivityHolder implements SingleObserver<Object>, Observer<Object>, ResultListener4, CardListener {
    /**
     * The screen the page is loaded for; each kind casts it to its own screen type.
     */
    public final Object activity;
    // The same screen, as the grid screens' item clicks (ListItemClickListener) read it.
    public final Object target;
    /**
     * The page that was requested, used by the pager builders. For kind 15 it is the index of the
     * presentation item being played.
     */
    public final int page;
    /**
     * Picks both the screen type in host and onSuccess and the branch those methods take.
     */
    public final byte kind;

    /**
     * Both fields hold the same object, so code can reach the screen through either name.
     */
    public ActivityHolder(Object target, int page, byte kind) {
        this.activity = target;
        this.target = target;
        this.page = page;
        this.kind = kind;
    }

    /** The dialog helper of the screen (a fragment's is its activity's). */
    private MyAppActivity host() {
        // Fragment kinds return the activity field of their fragment. Every other kind casts the
        // screen itself to MyAppActivity, so an activity screen needs no case of its own.
        switch (kind) {
            case 2:
                return ((BlueLabelLogsFragment) this.activity).activity;
            case 3:
                return ((BlueLabelMetersFragment) this.activity).activity;
            case 4:
                return ((BranchesFragment) this.activity).activity;
            case 5:
                return ((CardDevicesFragment) this.activity).activity;
            case 6:
                return ((CodeMastersFragment) this.activity).hostActivity;
            case 20:
                return ((ParametersFragment) this.activity).hostActivity;
            case 22:
                return ((PrinterListFragment) this.activity).activity;
            case 24:
                return ((ReportTemplatesFragment) this.activity).hostActivity;
            case 26:
                return ((SalesRepFragment) this.activity).hostActivity;
            default:
                return (MyAppActivity) this.activity;
        }
    }

    /**
     * Nothing is kept here, so a load cannot be cancelled through this holder.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        // The screens keep no handle on a page load.
    }

    /**
     * Forwarding lets the same holder observe both Single and Observable loaders; each emitted
     * list rebuilds the page.
     */
    @Override
    public void onNext(Object result) {
        onSuccess(result);
    }

    @Override
    public void onComplete() {
        // A page load delivers one list through onNext; its end needs nothing more.
    }

    @Override
    public void onSuccess(Object result) {
        // The loaders deliver a List of the screen's record type; any other result fails this cast
        // before the try below.
        List list = (List) result;
        MyAppActivity host = host();
        // The progress is switched off before building, so it is hidden even when building throws.
        host.dialogs.showStatus("", false);
        // Anything thrown while building the page, including the unknown-kind exception below, is
        // shown as an error dialog and does not reach the observer chain.
        try {
            switch (kind) {
                case 0: {
                    AppNotesActivity activity = (AppNotesActivity) this.activity;
                    // The notes screen's pager is built by this holder, while each other screen
                    // builds its pager through its own method.
                    notesPager(activity, list);
                    // The byte chooses which card layout and binding CardAdapter uses for these
                    // records.
                    activity.adapter = new CardAdapter(list, (byte) 1);
                    // A note row (ClickDispatcher2 6) reaches the page through this holder.
                    activity.adapter.tag = this;
                    activity.notesList.setAdapter(activity.adapter);
                    // Passes true when there are records, so the list shows; an empty page shows
                    // the empty state instead.
                    activity.setListVisible(!list.isEmpty());
                    break;
                }
                case 1: {
                    AuditActivity activity = (AuditActivity) this.activity;
                    activity.buildPager(list, page);
                    activity.listAdapter = new CardAdapter(list, (byte) 23);
                    // The rows' DelegatingClickListener reads its card listener from the tag.
                    activity.listAdapter.tag = this;
                    activity.eventList.setAdapter(activity.listAdapter);
                    activity.setListVisible(!list.isEmpty());
                    break;
                }
                case 2: {
                    BlueLabelLogsFragment fragment = (BlueLabelLogsFragment) this.activity;
                    fragment.showPager(list, page);
                    // Logs and meters share one adapter class and differ only in the screen they
                    // fill.
                    fragment.listView.setAdapter(new BlueLabelLogAdapter(list));
                    fragment.showEmptyState(!list.isEmpty());
                    break;
                }
                case 3: {
                    BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) this.activity;
                    fragment.showPager(list, page);
                    fragment.listView.setAdapter(new BlueLabelLogAdapter(list));
                    fragment.showEmptyState(!list.isEmpty());
                    break;
                }
                case 4: {
                    BranchesFragment fragment = (BranchesFragment) this.activity;
                    fragment.updatePagination(list, page);
                    // The adapter is kept on the fragment as well as set on the view, so later
                    // code can reach it.
                    fragment.adapter = new CardAdapter(list, (byte) 3);
                    // The rows (ClickHandler2 21, CompanyClickListener) reach the page through this holder.
                    fragment.adapter.tag = new TaskHandler((byte) 21, this, list, false);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.showEmptyState(!list.isEmpty());
                    break;
                }
                case 5: {
                    CardDevicesFragment fragment = (CardDevicesFragment) this.activity;
                    fragment.updatePagination(list, page);
                    fragment.adapter = new CardAdapter(list, (byte) 5);
                    // The rows' buttons (LicenseClickListener) and ActionTask 4's removal reach the page through this holder.
                    fragment.adapter.tag = new DefaultTracker((byte) 22, this, list, false);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.showEmptyState(!list.isEmpty());
                    break;
                }
                case 6: {
                    CodeMastersFragment fragment = (CodeMastersFragment) this.activity;
                    fragment.updatePager(list, page);
                    fragment.adapter = new CardAdapter(list, (byte) 6);
                    // The rows (ClickHandler2 23) reach the page through this holder.
                    fragment.adapter.tag = new DefaultTracker((byte) 23, this, list, false);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.updateEmptyState(!list.isEmpty());
                    break;
                }
                case 8: {
                    JobLineImagesActivity activity = (JobLineImagesActivity) this.activity;
                    activity.showRecordPage(list, page);
                    activity.recordGrid.setAdapter(gridAdapter(activity, list));
                    // The grid's names are in list order, so the click's position indexes the same
                    // list; the byte tells ListItemClickListener which grid screen it serves.
                    activity.recordGrid.setOnItemClickListener(new ListItemClickListener(this, list, (byte) 0));
                    activity.setEmptyState(!list.isEmpty());
                    break;
                }
                case 11: {
                    LogFileActivity activity = (LogFileActivity) this.activity;
                    activity.updatePagination(list, page);
                    activity.listAdapter = new CardAdapter(list, (byte) 15);
                    // The rows (PostBodyClickListener) reach the page through this holder.
                    activity.listAdapter.tag = this;
                    activity.recyclerList.setAdapter(activity.listAdapter);
                    activity.toggleEmptyState(!list.isEmpty());
                    break;
                }
                case 13: {
                    MailJobsActivity activity = (MailJobsActivity) this.activity;
                    activity.updatePagination(list, page);
                    activity.listAdapter = new CardAdapter(list, (byte) 13);
                    // The rows (ClickDispatcher2 17, ResetClickListener) reach the page through this holder.
                    activity.listAdapter.tag = this;
                    activity.recyclerList.setAdapter(activity.listAdapter);
                    activity.toggleEmptyState(!list.isEmpty());
                    break;
                }
                case 17: {
                    NewsRoomActivity activity = (NewsRoomActivity) this.activity;
                    activity.renderPager(list, page);
                    activity.adapter = new CardAdapter(list, (byte) 14);
                    // The article rows' pick (ReceiptTextBuilder.onItemClick) opens the article.
                    activity.adapter.tag = new ReceiptTextBuilder(list, this, (byte) 17);
                    activity.eventList.setAdapter(activity.adapter);
                    activity.showEmptyState(!list.isEmpty());
                    break;
                }
                case 18: {
                    NotificationListActivity activity = (NotificationListActivity) this.activity;
                    activity.renderPager(list, page);
                    activity.adapter = new CardAdapter(list, (byte) 12);
                    // This screen's adapter gets no tag, so its rows carry no callback through
                    // this holder.
                    activity.eventList.setAdapter(activity.adapter);
                    activity.showEmptyState(!list.isEmpty());
                    break;
                }
                case 21: {
                    PrintJobsActivity activity = (PrintJobsActivity) this.activity;
                    activity.renderPager(list, page);
                    activity.jobsAdapter = new CardAdapter(list, (byte) 18);
                    // The rows (ClickDispatcher2 19, PrintClickListener) reach the page through this holder.
                    activity.jobsAdapter.tag = this;
                    activity.eventsList.setAdapter(activity.jobsAdapter);
                    activity.showEmptyState(!list.isEmpty());
                    break;
                }
                case 22: {
                    PrinterListFragment fragment = (PrinterListFragment) this.activity;
                    fragment.showPagination(list, page);
                    // The CardAdapter of printer devices is kept in the fragment's usbHelper
                    // field.
                    fragment.usbHelper = new CardAdapter(list, (byte) 17);
                    // The rows (ClickHandler2 25, DeviceCardClickListener) reach the page through this holder.
                    fragment.usbHelper.tag = new ReceiptTextBuilder((byte) 25, this, list, false);
                    fragment.deviceList.setAdapter(fragment.usbHelper);
                    fragment.toggleEmptyView(!list.isEmpty());
                    break;
                }
                case 20: {
                    ParametersFragment fragment = (ParametersFragment) this.activity;
                    fragment.showPaging(list, page);
                    // The parameters screen uses CardListAdapter, and owner links the adapter back
                    // to the fragment.
                    fragment.paramsAdapter = new CardListAdapter(true, list, (byte) 0);
                    fragment.paramsAdapter.owner = fragment;
                    // A row's Edit button (RowClickListener type 18) opens its edit dialog (ReceiptTextBuilder.onItemSelected).
                    fragment.paramsAdapter.tag = (ItemSelectListener) new ReceiptTextBuilder(list, this, (byte) 20)::onItemSelected;
                    fragment.recyclerView.setAdapter(fragment.paramsAdapter);
                    fragment.updateEmptyState(!list.isEmpty());
                    break;
                }
                case 24: {
                    ReportTemplatesFragment fragment = (ReportTemplatesFragment) this.activity;
                    fragment.renderPagination(list, page);
                    fragment.templateAdapter = new ItemCardAdapter(true, false, list, (byte) 0);
                    // A tap on a template's card opens it in the template editor.
                    fragment.templateAdapter.selectedItem = (ItemSelectionListener) position -> fragment.openTemplateEditor((ReportTemplate) list.get(position));
                    // The card's View, Edit and Delete buttons (ProfileActionListener's report cards).
                    fragment.templateAdapter.tag = new SelectionCallback() {
                        @Override
                        public void onSelected(ReportTemplate item) {
                            fragment.openTemplateEditor(item);
                        }

                        @Override
                        public void deleteAutoReport(ReportTemplate item) {
                            // The template is found by company, branch and code, and after
                            // deleting it the list reloads from page 1.
                            fragment.database.deleteReportTemplate(item.company, item.branch, item.code);
                            fragment.loadPage(1);
                        }

                        @Override
                        public void refreshReport(ReportTemplate item) {
                            // The report opens through the fragment's editLauncher, which receives
                            // the screen's result.
                            AppUtils.openReport(fragment.hostActivity, item, fragment.editLauncher);
                        }
                    };
                    fragment.templatesList.setAdapter(fragment.templateAdapter);
                    fragment.showResults(!list.isEmpty());
                    break;
                }
                case 26: {
                    SalesRepFragment fragment = (SalesRepFragment) this.activity;
                    fragment.renderPagination(list, page);
                    fragment.repAdapter = new CardAdapter(list, (byte) 22);
                    // The rep rows' click (ClickHandler2 26) reads the list's filter from the tag.
                    fragment.repAdapter.tag = new ListFilter(list);
                    fragment.repList.setAdapter(fragment.repAdapter);
                    fragment.showResults(!list.isEmpty());
                    break;
                }
                case 27: {
                    SelectBlueLabelManuActivity activity = (SelectBlueLabelManuActivity) this.activity;
                    activity.updatePager(list, page);
                    activity.listView.setAdapter(gridAdapter(activity, list));
                    activity.listView.setOnItemClickListener(new ListItemClickListener(this, list, (byte) 1));
                    activity.showEmptyState(!list.isEmpty());
                    break;
                }
                case 28: {
                    SelectBlueLabelVoucherActivity activity = (SelectBlueLabelVoucherActivity) this.activity;
                    activity.buildPager(list, page);
                    activity.eventGrid.setAdapter(gridAdapter(activity, list));
                    activity.eventGrid.setOnItemClickListener(new ListItemClickListener(this, list, (byte) 2));
                    activity.showEmpty(!list.isEmpty());
                    break;
                }
                case 29: {
                    SelectBlueTransTypeActivity activity = (SelectBlueTransTypeActivity) this.activity;
                    activity.buildPager(list, page);
                    activity.eventGrid.setAdapter(gridAdapter(activity, list));
                    activity.eventGrid.setOnItemClickListener(new ListItemClickListener(this, list, (byte) 3));
                    activity.showEmpty(!list.isEmpty());
                    break;
                }
                default:
                    // Thrown inside the try, so an unhandled kind shows its message in an error
                    // dialog.
                    throw new IllegalStateException("No list screen for kind " + kind);
            }
        } catch (Exception e) {
            // The exception's message is shown as is; an exception without a message shows null.
            host.dialogs.showError(e.getMessage());
        }
    }

    /**
     * The notes page's pager, as the audit page builds its own: the footer shows page/pages (the
     * record count when there are no pages); "<<", the page before, this page, the two after and
     * ">>" load their page (NoteClickListener 0-3 on the page in the button's tag).
     */
    private void notesPager(AppNotesActivity activity, List list) {
        // pageNumber and pageCount are read from the screen's HubDatabase, where the page load
        // leaves them.
        HubDatabase db = activity.displayPolicy;
        // One LayoutParams with 5-pixel margins is built here and passed to every button of this
        // pager.
        LinearLayout.LayoutParams params = ErrorLogger.createLayoutParams(activity.pagerLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        // With no pages reported, the footer shows only the record count; for example, 37 records
        // show "Records 37" and no buttons.
        if (db.pageCount <= 0) {
            activity.footerText.setText(Html.fromHtml("Records <b>" + list.size() + "</b>", Html.FROM_HTML_MODE_LEGACY));
            return;
        }
        // For example, page 3 of 7 shows "3/7".
        activity.footerText.setText(Html.fromHtml("<b>" + db.pageNumber + "/" + db.pageCount + "</b>", Html.FROM_HTML_MODE_LEGACY));
        // A single page gets no buttons, and neither does a requested page beyond the last.
        if (db.pageCount == 1 || page > db.pageCount) {
            return;
        }
        // For page 3 of 7 this makes "<<", "2", "3", "4", "5" and ">>". For page 7 of 7 it makes
        // "<<", "6" and "7", with no later buttons and no ">>".
        if (page > 1) {
            pageButton(activity, params, 1, "<<", (byte) 0);
            pageButton(activity, params, page - 1, String.valueOf(page - 1), (byte) 1);
        }
        pageButton(activity, params, page, String.valueOf(page), (byte) -1);
        // Adds at most two pages after this one, capped at the last page; page 6 of 7 adds only
        // "7".
        for (int next = page + 1; next <= Math.min(page + 2, db.pageCount); next++) {
            pageButton(activity, params, next, String.valueOf(next), (byte) 2);
        }
        if (page < db.pageCount) {
            pageButton(activity, params, db.pageCount, ">>", (byte) 3);
        }
    }

    /** One pager button for the page; the current page's (listener kind -1) loads nothing. */
    private void pageButton(AppNotesActivity activity, LinearLayout.LayoutParams params, int target, String label, byte listener) {
        // Each button is created with the activity as its context and added to pagerLayout.
        Button button = new Button(activity);
        // ErrorLogger's helpers prepare the button with the shared params, the target page and the
        // "Page " prefix. The label set next is the text the user sees.
        ErrorLogger.setPageHint(ErrorLogger.preparePageButton(button, params, target, 0, "Page "), target, button);
        button.setText(label);
        // The current page's button (listener -1) gets no click listener, so tapping it loads
        // nothing.
        if (listener >= 0) {
            button.setOnClickListener(new NoteClickListener(this, listener));
        }
        activity.pagerLayout.addView(button);
    }

    /** A grid of the records' names (job-line files, manufacturers, vouchers, transaction types). */
    private static ArrayAdapter<String> gridAdapter(MyAppActivity activity, List list) {
        // Names are added in list order, one per record, so a grid position matches the record at
        // the same index in the list.
        ArrayList<String> names = new ArrayList<>();
        for (Object item : list) {
            if (item instanceof TillRecord) {
                // A job-line picture or file: its description, else its file id.
                TillRecord file = (TillRecord) item;
                // A file with an empty code is shown as "File " followed by its lastModified
                // value.
                names.add(file.code.isEmpty() ? "File " + file.lastModified : file.code);
            } else if (item instanceof TaskDetails) {
                names.add(((TaskDetails) item).primary);
            } else if (item instanceof VoucherItem) {
                VoucherItem voucher = (VoucherItem) item;
                // A voucher shows its name, then its value as formatted by AppUtils.formatAmount.
                names.add(voucher.name + " " + AppUtils.formatAmount(voucher.value));
            } else if (item instanceof StringPair2) {
                StringPair2 pair = (StringPair2) item;
                // The second string is preferred, and the first is used when the second is empty.
                names.add(pair.second.isEmpty() ? pair.first : pair.second);
            } else {
                // Any other record shows its string form, and a null record shows as "null".
                names.add(String.valueOf(item));
            }
        }
        // simple_list_item_1 shows each name in a single text row.
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
    }

    /**
     * Kind 15: MoviePresentation's item-done callback (playAt builds it with the item's index):
     * the item's image time is up or its video ended (a result), or it failed; either way the
     * presentation goes on to the next item (playAt wraps the index).
     */
    @Override
    public void onResult(SparseArray result) {
        ((MoviePresentation) this.target).playAt(page + 1);
    }

    /**
     * The failure itself is ignored, so one broken item moves playback to the next one instead of
     * stopping the loop.
     */
    @Override
    public void onFailure(Throwable error) {
        ((MoviePresentation) this.target).playAt(page + 1);
    }

    @Override
    public void onError(Throwable error) {
        // A presentation error is treated as an item failure and moves playback to the next item,
        // without showing a dialog.
        if (kind == 15) {
            onFailure(error);
            return;
        }
        // For list screens, the progress is cleared first and then the load's error message is
        // shown.
        MyAppActivity host = host();
        host.dialogs.showStatus("", false);
        host.dialogs.showError(error.getMessage());
    }
}
