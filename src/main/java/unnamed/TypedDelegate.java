package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.TaskTimerActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.locks.ReentrantLock;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One class serves many callback roles. The kind byte picks the behaviour, and what primary and
 * secondary hold depends on the constructor used. Each method casts them to the types its own kind
 * expects, so calling a method on the wrong kind ends in a ClassCastException.
 */
public final class TypedDelegate implements EventObserver, DataLoadCallback, TillItemListener, CodecAdapter,
        ItemToggleListener, ResponseListener, SectionConsumer, AdapterProvider, ConnectionOpener, ResultListener4,
        SingleObserver {
    public final byte kind;
    public Object primary;
    public Object secondary;
    // The three-argument constructor's list and its owner, as the row handlers read them.
    public Object items;
    public Object owner;

    /**
     * Kind 19 gets a map and a reference queue. Every other kind gets a StringBuilder in primary
     * and a null secondary.
     */
    public TypedDelegate(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                new ReentrantLock();
                this.primary = new ConcurrentHashMap<>();
                this.secondary = new ReferenceQueue<>();
                return;
            default:
                this.primary = new StringBuilder();
                this.secondary = null;
                return;
        }
    }

    @Override
    public void onTillItemClick(int i) {
        TillMastersFragment fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        RecordEntry data = (RecordEntry) ((List) this.primary).get(i);
        if (data != null) {
            try {
                // Records whose author is "C" are not handled here; onItemConfirm takes those.
                // Null entries are ignored.
                if (!data.author.equalsIgnoreCase("C")) {
                    fragment.printReport(data);
                    // The report is printed before the result is fetched, so it prints even when
                    // the result then fails.
                    SparseArray result = AppUtils.fetchResult(data, fragment.firstFilter, fragment.secondFilter);
                    if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                        // On code "0" the current page is reloaded and a per-account key is
                        // stored. Any other code shows the message at index 1.
                        fragment.loadPage(fragment.currentPage);
                        AppUtils.markOnce(fragment.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    } else {
                        fragment.hostActivity.uiHelper.showError(AppUtils.getString(result, 1));
                    }
                }
            } catch (Exception e) {
                fragment.hostActivity.uiHelper.showError(e.getMessage());
            }
        }
    }

    @Override
    public void onItemConfirm(int i) {
        TillMastersFragment fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        RecordEntry data = (RecordEntry) ((List) this.primary).get(i);
        if (data != null) {
            try {
                // Only records with author "C" open the edit dialog.
                if (data.author.equalsIgnoreCase("C")) {
                    fragment.showEditDialog(data);
                }
            } catch (Exception e) {
                fragment.hostActivity.uiHelper.showError(e.getMessage());
            }
        }
    }

    @Override
    public void openTillHistory(RecordEntry selectedTill) {
        TillMastersFragment fragment;
        fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        Intent intent = new Intent(fragment.hostActivity, TillHistoryActivity.class);
        intent.putExtra("POSTILLMASTER", selectedTill);
        fragment.launcher.launch(intent);
    }

    @Override
    public void showTillDialog(RecordEntry selectedTill) {
        TillMastersFragment fragment;
        fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        try {
            final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            Button btnSales = (Button) dialog.findViewById(R.id.btn1);
            Button btnPayOut = (Button) dialog.findViewById(R.id.btn2);
            Button btnPayIn = (Button) dialog.findViewById(R.id.btn3);
            Button btnPickUps = (Button) dialog.findViewById(R.id.btn4);
            Button btnReport = (Button) dialog.findViewById(R.id.btn5);
            btnSales.setVisibility(View.VISIBLE);
            btnPayOut.setVisibility(View.VISIBLE);
            btnPayIn.setVisibility(View.VISIBLE);
            // Pick Ups is shown only when setting 926 is "Y". The Report button is always hidden,
            // though it still gets a listener.
            if (AppUtils.getString(AppGlobals.settingsMap, 926).equalsIgnoreCase("Y")) {
                btnPickUps.setVisibility(View.VISIBLE);
            } else {
                btnPickUps.setVisibility(View.GONE);
            }
            btnReport.setVisibility(View.GONE);
            btnSales.setText(Html.fromHtml("Sales Stats", Html.FROM_HTML_MODE_LEGACY));
            btnPayOut.setText(Html.fromHtml("Pay-out Stats", Html.FROM_HTML_MODE_LEGACY));
            btnPayIn.setText(Html.fromHtml("Pay-in Stats", Html.FROM_HTML_MODE_LEGACY));
            btnPickUps.setText(Html.fromHtml("Pick Ups", Html.FROM_HTML_MODE_LEGACY));
            btnReport.setText(Html.fromHtml("Report", Html.FROM_HTML_MODE_LEGACY));
            btnSales.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.open_link_50), null, null);
            btnPayOut.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.open_link_50), null, null);
            btnPayIn.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.open_link_50), null, null);
            btnPickUps.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.open_link_50), null, null);
            btnReport.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.open_link_50), null, null);
            // Action codes 7 to 11 map to Sales, Pay-out, Pay-in, Pick Ups and Report in that
            // order.
            btnSales.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 7));
            btnPayOut.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 8));
            btnPayIn.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 9));
            btnPickUps.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 10));
            btnReport.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 11));
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 22));
            txtTitle.setText(Html.fromHtml("<b>Till: #" + selectedTill.label + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            fragment.hostActivity.uiHelper.showError(e.getMessage());
        }
    }

    @Override
    public void showPrintDialog(RecordEntry selectedTill) {
        TillMastersFragment fragment;
        fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        try {
            final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
            dialog.setContentView(R.layout.dlg_profile_tasks);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
            Button btnSlip = (Button) dialog.findViewById(R.id.btn1);
            Button btnPDF = (Button) dialog.findViewById(R.id.btn2);
            Button btnEmail = (Button) dialog.findViewById(R.id.btn3);
            Button btnWhatsApp = (Button) dialog.findViewById(R.id.btn4);
            Button btnExcel = (Button) dialog.findViewById(R.id.btn5);
            Button btnDailyZ = (Button) dialog.findViewById(R.id.btn6);
            Button btnPDFDailyZ = (Button) dialog.findViewById(R.id.btn7);
            btnSlip.setVisibility(View.VISIBLE);
            btnPDF.setVisibility(View.VISIBLE);
            // eMail is hidden when POS setting 58 is empty. WhatsApp is shown only when general
            // setting 197 is "Y".
            if (AppUtils.getString(AppGlobals.posSettings, 58).isEmpty()) {
                btnEmail.setVisibility(View.GONE);
            } else {
                btnEmail.setVisibility(View.VISIBLE);
            }
            if (AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("Y")) {
                btnWhatsApp.setVisibility(View.VISIBLE);
            } else {
                btnWhatsApp.setVisibility(View.GONE);
            }
            btnExcel.setVisibility(View.VISIBLE);
            btnDailyZ.setVisibility(View.VISIBLE);
            btnPDFDailyZ.setVisibility(View.VISIBLE);
            btnSlip.setText(Html.fromHtml("Slip", Html.FROM_HTML_MODE_LEGACY));
            btnPDF.setText(Html.fromHtml("PDF", Html.FROM_HTML_MODE_LEGACY));
            btnEmail.setText(Html.fromHtml("eMail", Html.FROM_HTML_MODE_LEGACY));
            btnWhatsApp.setText(Html.fromHtml("Whatsapp", Html.FROM_HTML_MODE_LEGACY));
            btnExcel.setText(Html.fromHtml("Excel", Html.FROM_HTML_MODE_LEGACY));
            btnDailyZ.setText(Html.fromHtml("Daily Z", Html.FROM_HTML_MODE_LEGACY));
            btnPDFDailyZ.setText(Html.fromHtml("Daily Z PDF", Html.FROM_HTML_MODE_LEGACY));
            btnSlip.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.print_50), null, null);
            btnPDF.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.pdf_50), null, null);
            btnEmail.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.mail_50), null, null);
            btnWhatsApp.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.whatsapp_50), null, null);
            btnExcel.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.excel_50), null, null);
            btnDailyZ.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.print_50), null, null);
            btnPDFDailyZ.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.hostActivity, R.drawable.pdf_50), null, null);
            // Slip and Daily Z use the listener constructor that takes the till before the dialog.
            // The other buttons pass the dialog first.
            btnSlip.setOnClickListener(new TillActionListener(fragment, selectedTill, dialog, (byte) 0));
            btnPDF.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 1));
            btnEmail.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 2));
            btnWhatsApp.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 3));
            btnExcel.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 4));
            btnDailyZ.setOnClickListener(new TillActionListener(fragment, selectedTill, dialog, (byte) 5));
            btnPDFDailyZ.setOnClickListener(new TillActionListener(fragment, dialog, selectedTill, (byte) 6));
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 21));
            // The title shows the till's status field, where the till dialog shows its label.
            txtTitle.setText(Html.fromHtml("Print <b>#" + selectedTill.status + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            fragment.hostActivity.uiHelper.showError(e.getMessage());
        }
    }

    /**
     * Both fields stay null. ensureCapacity and initSpeech treat null as "not created yet".
     */
    public TypedDelegate(byte kind, boolean marker) {
        this.kind = kind;
    }

    private void cleanup() {
    }

    private void handleIndex(int index) {
    }

    private void onItemAdded(Releasable2 item) {
    }

    private void onItemRemoved(Releasable2 item) {
    }

    private void onItemCleared(Releasable2 item) {
    }

    private void prepareState() {
    }

    private void releaseResources() {
    }

    private void resetState() {
    }

    @Override
    public void onSubscribe(Disposable item) {
        // Kinds 14 to 16 ignore disposables. All other kinds hand them to the ticket lines
        // activity so they are disposed with it.
        switch (this.kind) {
            case 14:
            case 15:
            case 16:
                break;
            default:
                ((TicketLinesActivity) this.secondary).disposables.add(item);
                break;
        }
    }

    @Override
    public void onSetup(Timestamp2 timestamp2, Stream2 stream2, TrackIdSource trackIds) {
    }

    @Override
    public void onStarted() {
    }


    /**
     * Note the order: delegate goes to secondary and params to primary. The four-argument
     * constructor below does the reverse.
     */
    public TypedDelegate(Object delegate, Object params, byte kind) {
        this.kind = kind;
        this.secondary = delegate;
        this.primary = params;
        this.owner = delegate;
        this.items = params;
    }

    /**
     * The package name is taken from a resource shipped with the app, so getStringByName searches
     * that package.
     */
    public TypedDelegate(Context context) {
        this.kind = (byte) 8;
        Preconditions2.checkNotNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * A 4-byte scratch buffer, refilled for every 4-byte entry in parsePackets.
     */
    public TypedDelegate(ExtractorL extractor) {
        this.kind = (byte) 25;
        this.secondary = extractor;
        this.primary = new BitReader(new byte[4], 4);
    }


    /**
     * The future is checked here because cancelFuture calls it without a null check.
     */
    public TypedDelegate(ScheduledTask2 task, ScheduledFuture scheduledFuture) {
        this.kind = (byte) 11;
        this.primary = task;
        Preconditions3.requireNotNull("future", scheduledFuture);
        this.secondary = scheduledFuture;
    }

    public TypedDelegate(MediaCodec codec, ReceiptTextBuilder sessionManager) {
        int i8 = Build.VERSION.SDK_INT;
        this.kind = (byte) 13;
        this.primary = codec;
        this.secondary = sessionManager;
        // On API 35 and up, the codec joins the set only if there is no loudness controller or the
        // controller accepted it. checkState fails when the same codec is added twice.
        if (i8 >= 35 && sessionManager != null) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) sessionManager.payload;
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(codec)) {
                Preconditions3.checkState(((HashSet) sessionManager.holder).add(codec));
            }
        }
    }

    /**
     * secondary is a private lock object shared by getEntry, hasEntry and lookupEntry.
     */
    public TypedDelegate(CallbackDispatcher4 callbackDispatcher) {
        this.kind = (byte) 12;
        this.primary = callbackDispatcher;
        this.secondary = new Object();
    }

    /**
     * Unlike the (delegate, params, kind) constructor, this one stores delegate in primary and
     * params in secondary.
     */
    public TypedDelegate(byte kind, Object delegate, Object params, boolean marker) {
        this.kind = kind;
        this.primary = delegate;
        this.secondary = params;
    }

    @Override
    public void onSubscribe(SubscriptionHandle handle) {
        switch (this.kind) {
            case 0:
                ((EventObserver) this.primary).onSubscribe(handle);
                return;
            default:
                ((EventObserver) this.primary).onSubscribe(handle);
                return;
        }
    }

    @Override
    public void onResult(Object o) {
        SourceLoader loader = (SourceLoader) this.secondary;
        RequestHolder request = (RequestHolder) this.primary;
        RequestHolder activeRequest = loader.activeRequest;
        // Results from a request that is no longer the loader's active one are ignored.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.secondary;
            RequestHolder currentRequest = (RequestHolder) this.primary;
            CacheStrategy strategy = currentLoader.helper.cacheStrategy;
            // Cacheable data is handed back to the task to be written first
            if (o != null && strategy.isDataCacheable(currentRequest.listener.getPriority())) {
                currentLoader.dataToCache = o;
                DecodeTask task = currentLoader.callback;
                // runReason 2 sends the task back to write the data to cache. The pool is chosen
                // by the executors' useUnlimitedPool flag.
                task.runReason = 2;
                JobExecutors executors = task.executors;
                (executors.useUnlimitedPool ? executors.unlimitedExecutor : executors.sourceExecutor).execute(task);
                return;
            }
            DecodeTask task = currentLoader.callback;
            CacheKey source = currentRequest.source;
            Task2 listener = currentRequest.listener;
            task.onDataReady(source, o, listener, listener.getPriority(), currentLoader.originalKey);
        }
    }

    @Override
    public void onNext(Object object) {
        switch (this.kind) {
            case 0:
                ((EventObserver) this.primary).onNext(object);
                return;
            default: {
                // The consumer sees each value before downstream. If it throws, downstream gets
                // onError instead and never receives that value.
                EventObserver observer = (EventObserver) this.primary;
                try {
                    ((ValueConsumer) ((ConsumerHolder) this.secondary).consumer).accept(object);
                } catch (Throwable e) {
                    // checkFatal runs before the failure is passed on as an ordinary error.
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                    observer.onError(e);
                    return;
                }
                observer.onNext(object);
                return;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.kind) {
            // If the logging consumer itself fails, both failures are combined, so downstream
            // still learns of the original error.
            case 0:
                try {
                    ((Logger2) ((ConsumerHolder) this.secondary).consumer).accept(throwable);
                } catch (Throwable failure) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(failure);
                    throwable = new CombinedException(throwable, failure);
                }
                ((EventObserver) this.primary).onError(throwable);
                return;
            case 1:
                ((EventObserver) this.primary).onError(throwable);
                return;
            case 14: {
                MyAppActivity activity = (TaskTimerActivity) this.secondary;
                activity.uiHelper.setProgress("", false);
                activity.uiHelper.showError(throwable.getMessage());
                return;
            }
            case 15:
                ((TemplatesFragment) this.secondary).hostActivity.uiHelper.showError("Couldn't generate the preview. Please try again.");
                return;
            case 16:
                ((TemplatesFragment) ((ActionHandler) ((TypedDelegate) this.secondary).secondary).target).hostActivity.uiHelper.showError(throwable.getMessage());
                return;
            default: {
                MyAppActivity activity = (TicketLinesActivity) this.secondary;
                activity.uiHelper.setProgress("", false);
                activity.uiHelper.showError(throwable.getMessage());
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        switch (this.kind) {
            case 14: {
                final SparseArray result = (SparseArray) object;
                final String message = (String) this.primary;
                final TaskTimerActivity activity = (TaskTimerActivity) this.secondary;
                activity.uiHelper.setProgress("", false);

                try {
                    // Result code "0" means success. The progress indicator is hidden before
                    // either branch runs.
                    if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                        activity.refreshTimer();

                        try {
                            (new Thread(new TaskTimerUpdater(activity, (byte) 1))).start();
                        } catch (Exception e) {
                            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                        }

                        // An empty message means nothing extra is shown on success.
                        if (!message.isEmpty()) {
                            activity.uiHelper.showMessage(message);
                        }
                    } else {
                        activity.uiHelper.setProgress("", false);
                        activity.uiHelper.showError(AppUtils.getString(result, 0));
                    }
                } catch (Exception e) {
                    activity.uiHelper.setProgress("", false);
                    activity.uiHelper.showError(e.getMessage());
                }

                return;
            }
            case 15: {
                final Bitmap bitmap = (Bitmap) object;
                BaseFragment fragment = (TemplatesFragment) this.secondary;
                fragment.hostActivity.uiHelper.setProgress("", false);

                try {
                    // A null bitmap means no preview could be made, so an error is shown instead
                    // of an empty dialog.
                    if (bitmap != null) {
                        final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
                        dialog.setContentView(R.layout.dialog_img);
                        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                        ImageView imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
                        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 23));
                        imgPreview.setImageBitmap(bitmap);
                        String title = "Template: " + ((FormItem) this.primary).name;
                        AppDialog sharedDialog = AppUtils.currentDialog;
                        txtTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                        dialog.show();
                    } else {
                        fragment.hostActivity.uiHelper.showError("Couldn't load the preview. Please try again.");
                    }

                    return;
                } catch (Exception e) {
                    fragment.hostActivity.uiHelper.showError(e.getMessage());
                    return;
                }
            }
            case 16: {
                final Bitmap bitmap = (Bitmap) object;
                final ActionHandler handler = (ActionHandler) ((TypedDelegate) this.secondary).secondary;
                BaseFragment fragment = (TemplatesFragment) handler.target;
                ((TemplatesFragment) handler.target).hostActivity.uiHelper.setProgress("", false);

                try {
                    if (bitmap != null) {
                        final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
                        dialog.setContentView(R.layout.dialog_img);
                        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                        ImageView imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
                        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 24));
                        imgPreview.setImageBitmap(bitmap);
                        String title = "Template: " + ((FormItem) this.primary).name;
                        AppDialog sharedDialog = AppUtils.currentDialog;
                        txtTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                        dialog.show();
                    } else {
                        fragment.hostActivity.uiHelper.showError("Couldn't load the preview. Please try again.");
                    }

                    return;
                } catch (Exception e) {
                    fragment.hostActivity.uiHelper.showError(e.getMessage());
                    return;
                }
            }
            default: {
                final List options = (List) object;
                final TicketLinesActivity activity = (TicketLinesActivity) this.secondary;

                try {
                    AppDialog dialog = new AppDialog(activity.currentActivity, 17);
                    dialog.setContentView(R.layout.dialog_select_object);
                    View btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                    TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
                    ListView lstResults = (ListView) dialog.findViewById(R.id.lstResults);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    txtMessage.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
                    txtMessage.setVisibility(8);
                    txtTitle.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
                    btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
                    OptionListAdapter adapter = new OptionListAdapter(activity.currentActivity, options, (byte) 1);
                    lstResults.setAdapter(adapter);
                    JobLine line = (JobLine) this.primary;
                    adapter.tag = new DialogActionListener((byte) 3, line, this, options, dialog);
                    // A pending database error is shown, but the selection dialog still opens.
                    if (!activity.database.errorMessage.isEmpty()) {
                        activity.uiHelper.showError(activity.database.errorMessage);
                    }

                    dialog.show();
                    // Progress is hidden only after the dialog is shown, so the indicator stays up
                    // while the dialog is built.
                    activity.uiHelper.setProgress("", false);
                } catch (Exception e) {
                    activity.uiHelper.setProgress("", false);
                    activity.uiHelper.showError(e.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public MediaFormat getOutputFormat2() {
        return ((MediaCodec) this.primary).getOutputFormat();
    }

    @Override
    public void setParameters2(Bundle bundle) {
        ((MediaCodec) this.primary).setParameters(bundle);
    }

    public void cancelFuture() {
        ((ScheduledTask2) this.primary).cancelled = true;
        ((ScheduledFuture) this.secondary).cancel(false);
    }

    @Override
    public void flush() {
        ((MediaCodec) this.primary).flush();
    }

    @Override
    public void queueSecureInputBuffer2(int index, CryptoInfoHolder cryptoInfoHolder, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueSecureInputBuffer(index, 0, cryptoInfoHolder.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public void start2() {
        ((MediaCodec) this.primary).detachOutputSurface();
    }

    @Override
    public void onItemToggled(int index) {
        // Kind 22 does nothing.
        switch (this.kind) {
            case 22:
                break;
            default:
                final TimeTerminalActivity activity = (TimeTerminalActivity) ((ResultHandler2) this.secondary).target;
                Job3 selectedItem = (Job3) ((List) this.primary).get(index);
                if (selectedItem != null) {
                    try {
                        // Each toggle flips both the store membership and the item's flag, so the
                        // two stay in step.
                        if (activity.taskStore.contains(selectedItem.jobKey)) {
                            selectedItem.flagged = false;
                            activity.taskStore.remove(selectedItem.jobKey);
                        } else {
                            selectedItem.flagged = true;
                            activity.taskStore.add(selectedItem.jobKey);
                        }
                        MessageAdapter eventAdapter = activity.eventAdapter;
                        List items = eventAdapter.items;
                        // An item is put at the front of the adapter list only if it is absent.
                        // Toggling it off later leaves it in the list.
                        if (items.indexOf(selectedItem) < 0) {
                            items.addFirst(selectedItem);
                        }
                        eventAdapter.refresh();
                        activity.checkSubmitVisibility();
                    } catch (Exception e) {
                        activity.uiHelper.showError(e.getMessage());
                    }
                }
                break;
        }
    }

    public String getStringByName(String string) {
        int identifier = ((Resources) this.primary).getIdentifier(string, "string", (String) this.secondary);
        // getIdentifier returns 0 for an unknown name, so a missing string gives null rather than
        // an exception.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(identifier);
    }

    @Override
    public void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.primary).setOutputSurface(surface);
    }

    @Override
    public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void setPendingInputs(ArrayList arrayList) {
        ((MediaCodec) this.primary).subscribeToVendorParameters(arrayList);
    }

    @Override
    public void setCallback(FrameRenderCallback callbackHandler, Handler handler) {
        ((MediaCodec) this.primary).setOnFrameRenderedListener(new FrameRenderListener(this, callbackHandler, (byte) 1), handler);
    }

    public CacheEntry getEntry(EntryKey key) {
        // A null key throws here, before the lock is taken.
        key.getClass();
        synchronized (this.secondary) {
            return ((CallbackDispatcher4) this.primary).getEntry(key);
        }
    }

    @Override
    public ItemRequest convertType(Type type) {
        return ((TypeFactory) this.primary).adapterFor(null, type, (TypeBound) this.secondary);
    }

    public boolean hasEntry(EntryKey key) {
        synchronized (this.secondary) {
            return ((LinkedHashMap) ((CallbackDispatcher4) this.primary).target).containsKey(key);
        }
    }

    public CacheEntry lookupEntry(EntryKey key) {
        synchronized (this.secondary) {
            return ((CallbackDispatcher4) this.primary).getOrCreateEntry(key);
        }
    }

    @Override
    public void setScalingMode(int index) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, false);
    }

    @Override
    public ObjectFactory3 openUsbConnection() {
        UsbManager manager = (UsbManager) this.secondary;
        UsbDevice device = (UsbDevice) this.primary;
        // The connection is returned only after open succeeds.
        UsbConnection connection = new UsbConnection();
        connection.device = device;
        connection.manager = manager;
        try {
            connection.open();
            return connection;
        } catch (Exception e) {
            // open() may fail with an IOException it does not declare
            if (e instanceof IOException) {
                // IOExceptions become a ConnectionException with a fixed message. Any other
                // exception is rethrown unchanged.
                throw sneakyThrow(new ConnectionException("Cannot open USB Connection"));
            }
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap) {
        IOException exception = ((ExceptionCapture) this.secondary).exception;
        if (exception != null) {
            // The bitmap is handed back for recycling before the captured exception is thrown.
            // Without a captured exception, nothing happens.
            if (bitmap != null) {
                recycler.recycle(bitmap);
            }
            throw sneakyThrow(exception);
        }
    }

    @Override
    public void onFailure(Exception e) {
        SourceLoader loader = (SourceLoader) this.secondary;
        RequestHolder request = (RequestHolder) this.primary;
        RequestHolder activeRequest = loader.activeRequest;
        // Same staleness check as onResult, so a superseded request never reports failure.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.secondary;
            RequestHolder currentRequest = (RequestHolder) this.primary;
            DecodeTask task = currentLoader.callback;
            LoadKey originalKey = currentLoader.originalKey;
            Task2 listener = currentRequest.listener;
            task.onLoadFailed(originalKey, e, listener, listener.getPriority());
        }
    }

    @Override
    public void releaseOutputBuffer2(int mode) {
        ((MediaCodec) this.primary).setVideoScalingMode(mode);
    }

    @Override
    public ByteBuffer getInputBuffer2(int index) {
        return ((MediaCodec) this.primary).getInputBuffer(index);
    }

    @Override
    public void setPresentationTime(int index, long renderTimestampNs) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, renderTimestampNs);
    }

    @Override
    public void setPendingOutputs(ArrayList arrayList) {
        ((MediaCodec) this.primary).unsubscribeFromVendorParameters(arrayList);
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        // Skip INFO_OUTPUT_BUFFERS_CHANGED results
        do {
            // Timeout 0 returns at once. Other negative codes, such as try-again-later or
            // format-changed, go back to the caller.
            index = ((MediaCodec) this.primary).dequeueOutputBuffer(bufferInfo, 0L);
        } while (index == -3);
        return index;
    }

    // Grows the index table; new slots are marked with -1
    public void ensureCapacity(int targetIndex) {
        // Example: with a null table and targetIndex 4, the size is max(4, 10) + 1 = 11, all -1.
        int[] indexes = (int[]) this.primary;
        if (indexes == null) {
            int[] created = new int[Math.max(targetIndex, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
        } else if (targetIndex >= indexes.length) {
            int newCapacity;
            // Doubles until targetIndex fits. Example: length 10 and targetIndex 25 go 10, 20, 40,
            // and slots 10 to 39 become -1.
            for (newCapacity = indexes.length; newCapacity <= targetIndex; newCapacity *= 2) {
            }
            int[] newArray = new int[newCapacity];
            System.arraycopy(indexes, 0, newArray, 0, indexes.length);
            this.primary = newArray;
            Arrays.fill(newArray, indexes.length, newArray.length, -1);
        }
    }

    @Override
    public int dequeueInputBufferIndex() {
        return ((MediaCodec) this.primary).dequeueInputBuffer(0L);
    }

    @Override
    public ByteBuffer getOutputBuffer2(int index) {
        return ((MediaCodec) this.primary).getOutputBuffer(index);
    }

    /**
     * Closes a gap of count slots at start. Example: start 2 and count 3 move the value at 5 to 2,
     * fill the last 3 slots with -1, drop spans at 2 to 4, and move a span at 7 to 4. A null table
     * or a start past the end does nothing.
     */
    public void removeGap(int start, int count) {
        int[] indexes = (int[]) this.primary;
        if (indexes == null || start >= indexes.length) {
            return;
        }
        int end = start + count;
        // Growing to end first keeps the source range of the copy below in bounds.
        this.ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, end, current, start, current.length - start - count);
        int[] shifted = (int[]) this.primary;
        Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
        List items = (ArrayList) this.secondary;
        if (items == null) {
            return;
        }
        // Walking backwards keeps the indexes of unvisited items valid when one is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            SpanItem spanItem = (SpanItem) ((ArrayList) this.secondary).get(i);
            int position = spanItem.position;
            if (position >= start) {
                if (position < end) {
                    ((ArrayList) this.secondary).remove(i);
                } else {
                    spanItem.position = position - count;
                }
            }
        }
    }

    public void clearIndexes() {
        // The table keeps its size and is only reset to -1. The span list is dropped entirely.
        if (this.primary != null) {
            Arrays.fill((int[]) this.primary, -1);
        }
        this.secondary = null;
    }

    public void initSpeech(Context context) {
        // The engine is created only once. If construction throws, primary stays null, so speak
        // does nothing and a later call tries again.
        if (((TextToSpeech) this.primary) != null) {
            return;
        }
        try {
            // The application context is used so the engine does not hold on to a shorter-lived
            // context.
            this.secondary = context.getApplicationContext();
            this.primary = new TextToSpeech((Context) this.secondary, new TtsInitListener(this));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens a gap of count slots at start, each set to -1. Example: start 2 and count 3 move the
     * value at 2 to 5, and a span at 4 becomes 7. The last count entries are shifted off the end.
     */
    public void insertGap(int start, int count) {
        int[] indexes = (int[]) this.primary;
        if (indexes == null || start >= indexes.length) {
            return;
        }
        int end = start + count;
        this.ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, start, current, end, current.length - start - count);
        Arrays.fill((int[]) this.primary, start, end, -1);
        List items = (ArrayList) this.secondary;
        if (items == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            SpanItem spanItem = (SpanItem) ((ArrayList) this.secondary).get(i);
            int position = spanItem.position;
            if (position >= start) {
                spanItem.position = position + count;
            }
        }
    }

    @Override
    public void onResponse(SparseArray sparseArray) {
        String status = AppUtils.getString(sparseArray, 0);
        String msg = AppUtils.getString(sparseArray, 1);
        String spin = AppUtils.getString(sparseArray, 2);
        // Status "0" puts the value at index 2 in the field. Any other status shows the message at
        // index 1.
        if (status.equalsIgnoreCase("0")) {
            ((TextInputEditText) this.primary).setText(spin);
        } else {
            ((UserParametersActivity) this.secondary).currentActivity.uiHelper.showError(msg);
        }
    }

    @Override
    public void showError(Throwable e) {
        ((UserParametersActivity) this.secondary).currentActivity.uiHelper.showError(e.getMessage());
    }

    public void speak(String text) {
        try {
            TextToSpeech tts = (TextToSpeech) this.primary;
            if (tts != null) {
                AppDialog sharedDialog = AppUtils.currentDialog;
                String plainText = text;
                try {
                    // HTML tags are stripped before speaking. If parsing fails, the raw text is
                    // spoken.
                    plainText = Html.fromHtml(text).toString();
                } catch (Exception e) {
                }
                // Queue mode 0 is flush, so anything still being spoken is dropped for this text.
                tts.speak(plainText, 0, null, null);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void release() {
        ReceiptTextBuilder builder = (ReceiptTextBuilder) this.secondary;
        MediaCodec codec = (MediaCodec) this.primary;
        int apiLevel = 0;
        try {
            apiLevel = Build.VERSION.SDK_INT;
            // stop is called before release only on API 30 to 32.
            if (apiLevel >= 30 && apiLevel < 33) {
                codec.stop();
            }
        } finally {
            // Runs even if stop throws, so the codec is always released. Removal from the builder
            // mirrors the API 35 registration in the constructor.
            if (apiLevel >= 35 && builder != null) {
                builder.removeCodec(codec);
            }
            codec.release();
        }
    }

    @Override
    public void resetLength() {
        ByteQueue buffer = (ByteQueue) this.primary;
        // The limit is reset under the buffer's own lock, so it is restored to the full data
        // length.
        synchronized (buffer) {
            buffer.limit = buffer.data.length;
        }
    }

    @Override
    public void parsePackets(ByteHolder byteHolder) {
        ExtractorL extractor = (ExtractorL) this.secondary;
        SparseArray readers = extractor.readers;
        BitReader bitReader = (BitReader) this.primary;
        // The first byte must be 0 and the second must have its top bit set. Otherwise the whole
        // section is ignored.
        if (byteHolder.readUnsignedByte() == 0 && (byteHolder.readUnsignedByte() & 0x80) != 0) {
            byteHolder.skipBytes(6);
            // Whole 4-byte entries only. For example, 14 bytes left gives 3 entries, and the last
            // 2 bytes are not read.
            int entryCount = byteHolder.bytesLeft() / 4;
            for (int i = 0; i < entryCount; i++) {
                byteHolder.readBytes(0, bitReader.data, 4);
                bitReader.setPosition(0);
                // Each entry holds a 16-bit number, 3 skipped bits and a 13-bit pid. Entries
                // numbered 0 are skipped.
                int programNumber = bitReader.readBits(16);
                bitReader.skipBits(3);
                if (programNumber == 0) {
                    bitReader.skipBits(13);
                } else {
                    int pid = bitReader.readBits(13);
                    // A pid that already has a reader is left alone, so a repeated pid is not
                    // counted twice in remainingPmts.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReaderAdapter(new XmlTransport(extractor, pid)));
                        extractor.remainingPmts++;
                    }
                }
            }
            // Except in mode 2, the reader at pid 0 is dropped after one table has been read.
            if (extractor.mode != 2) {
                readers.remove(0);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)"; the
        // method never returns.
        throw (T) thrown;
    }
}
