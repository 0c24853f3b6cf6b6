/*
 * Serves as a general-purpose callback delegate whose behavior depends on a fixed `kind` byte and
 * on two untyped slots, `primary` and `secondary`, which each constructor fills differently. In
 * one role it handles the till list rows of a fragment: it opens status-dependent actions, the
 * history screen and the till and print dialogs. In other roles it observes single-value Rx
 * results for the task timer, template previews and ticket lines, each selected by `kind`, or it
 * toggles checked jobs on the time terminal. It also supplies a string lookup by resource name, a
 * growable int index table, text-to-speech and a user-parameter result listener. Most methods cast
 * `primary` and `secondary` without checks, so a caller must pair each method with the constructor
 * that stores the matching objects; a mismatch ends in a ClassCastException.
 */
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

public final class TypedDelegate implements TillItemListener,
        ItemToggleListener, ResultListener4,
        SingleObserver {
    /**
     * Fixed at construction and read only by `onSubscribe`, `onError`, `onSuccess` and
     * `onItemToggled` to pick a branch; kinds 14, 15 and 16 have their own observer branches, and
     * any other value takes the default branch.
     */
    public final byte kind;
    /**
     * Holds whatever the active role needs: a row list, a message string, a FormItem, a JobLine,
     * Resources, an int index table, a TextToSpeech engine or a TextInputEditText.
     */
    public Object primary;
    /**
     * The second role-dependent slot: a ResultHandler2, an activity or fragment, another
     * TypedDelegate, a package name string or the application Context.
     */
    public Object secondary;
    // The three-argument constructor's list and its owner, as the row handlers read them.
    public Object items;
    public Object owner;

    /**
     * Kind 19 starts with a ConcurrentHashMap in `primary` and a ReferenceQueue in `secondary`.
     * Every other kind starts with an empty StringBuilder and a null `secondary`.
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
        // The lookup sits outside the try, so an out-of-range index propagates to the caller
        // instead of reaching the error dialog.
        RecordEntry data = (RecordEntry) ((List) this.primary).get(i);
        if (data != null) {
            try {
                // Records whose status is "C" are not handled here; onItemConfirm takes those.
                // Null entries are ignored.
                if (!data.status.equalsIgnoreCase("C")) {
                    // The report prints before the fetch and does not depend on its outcome.
                    fragment.printReport(data);
                    SparseArray result = AppUtils.fetchResult(data, fragment.database);
                    // Slot 0 of the result is a status code. For example, {"0", …} reloads the
                    // fragment's current page, while {"1", "message"} shows "message" as an error
                    // and leaves the page as it is.
                    if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                        fragment.loadPage(fragment.pageIndex);
                        // Records a one-time marker keyed by the current account id, and only
                        // after a successful reload.
                        AppUtils.markOnce(fragment.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    } else {
                        fragment.hostActivity.dialogs.showError(AppUtils.getString(result, 1));
                    }
                }
            } catch (Exception e) {
                // This also catches a null status, which throws inside the try, so that case ends
                // in an error dialog instead of a crash.
                fragment.hostActivity.dialogs.showError(e.getMessage());
            }
        }
    }

    @Override
    public void onItemConfirm(int i) {
        TillMastersFragment fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        RecordEntry data = (RecordEntry) ((List) this.primary).get(i);
        if (data != null) {
            try {
                // Only records with status "C" open the edit dialog.
                if (data.status.equalsIgnoreCase("C")) {
                    fragment.showEditDialog(data);
                }
            } catch (Exception e) {
                fragment.hostActivity.dialogs.showError(e.getMessage());
            }
        }
    }

    @Override
    public void openTillHistory(RecordEntry selectedTill) {
        TillMastersFragment fragment;
        fragment = (TillMastersFragment) ((ResultHandler2) this.secondary).target;
        Intent intent = new Intent(fragment.hostActivity, TillHistoryActivity.class);
        intent.putExtra("POSTILLMASTER", selectedTill);
        // Starts the screen through the fragment's launcher instead of `startActivity`, so any
        // result goes back to whatever the fragment registered with that launcher.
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
            // The Pick Ups button shows only when entry 926 of settingsMap reads "Y" in any case.
            // Any other value, including an empty one, hides it.
            if (AppUtils.getString(AppGlobals.settingsMap, 926).equalsIgnoreCase("Y")) {
                btnPickUps.setVisibility(View.VISIBLE);
            } else {
                btnPickUps.setVisibility(View.GONE);
            }
            // The Report button is hidden, but it still receives text, an icon and listener code
            // 11 below, so this visibility line is the only one that keeps it off screen.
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
            btnSales.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 7));
            btnPayOut.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 8));
            btnPayIn.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 9));
            btnPickUps.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 10));
            btnReport.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 11));
            // The close button dismisses through DialogDismissListener2 with code 22. The print
            // dialog uses 21 for the same layout, so the codes keep the two dialogs' close paths
            // apart.
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 22));
            txtTitle.setText(Html.fromHtml("<b>Till: #" + selectedTill.label + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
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
            // The email button is hidden when entry 58 of posSettings is empty and shown for any
            // non-empty value.
            if (AppUtils.getString(AppGlobals.posSettings, 58).isEmpty()) {
                btnEmail.setVisibility(View.GONE);
            } else {
                btnEmail.setVisibility(View.VISIBLE);
            }
            // The WhatsApp button appears only when entry 197 of generalSettings equals "Y",
            // ignoring case.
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
            // The Slip and Daily Z listeners (codes 0 and 5) pass the record before the dialog.
            // This selects a different TillMasterActionListener constructor from the other five,
            // so keep the argument order when editing.
            btnSlip.setOnClickListener(new TillMasterActionListener(fragment, selectedTill, dialog, (byte) 0));
            btnPDF.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 1));
            btnEmail.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 2));
            btnWhatsApp.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 3));
            btnExcel.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 4));
            btnDailyZ.setOnClickListener(new TillMasterActionListener(fragment, selectedTill, dialog, (byte) 5));
            btnPDFDailyZ.setOnClickListener(new TillMasterActionListener(fragment, dialog, selectedTill, (byte) 6));
            btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 21));
            txtTitle.setText(Html.fromHtml("Print <b>#" + selectedTill.label + "</b>", Html.FROM_HTML_MODE_LEGACY));
            dialog.show();
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }

    /**
     * Sets only `kind`; `marker` just tells this overload apart. Both slots stay null, which is
     * the starting state that `ensureCapacity` and `initSpeech` expect before they create their
     * table or engine.
     */
    public TypedDelegate(byte kind, boolean marker) {
        this.kind = kind;
    }

    private void cleanup() {
    }

    private void handleIndex(int index) {
    }

    private void onItemAdded(Disposable item) {
    }

    private void onItemRemoved(Disposable item) {
    }

    private void onItemCleared(Disposable item) {
    }

    private void prepareState() {
    }

    private void releaseResources() {
    }

    private void resetState() {
    }

    @Override
    public void onSubscribe(Disposable item) {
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


    /**
     * Stores `delegate` in both `secondary` and `owner`, and `params` in both `primary` and
     * `items`. The row handlers then read the ResultHandler2 from `secondary` and the list from
     * `primary`.
     */
    public TypedDelegate(Object delegate, Object params, byte kind) {
        this.kind = kind;
        this.secondary = delegate;
        this.primary = params;
        this.owner = delegate;
        this.items = params;
    }


    /**
     * Fixes `kind` at 12, keeps the dispatcher in `primary` and puts a fresh placeholder Object in
     * `secondary`.
     */
    public TypedDelegate(CallbackDispatcher4 callbackDispatcher) {
        this.kind = (byte) 12;
        this.primary = callbackDispatcher;
        this.secondary = new Object();
    }

    /**
     * The order differs from the three-argument constructor: the first object goes to `primary`
     * and the second to `secondary`. This matches what the observer branches expect: message,
     * FormItem or JobLine first, then the activity, fragment or parent delegate.
     */
    public TypedDelegate(byte kind, Object delegate, Object params, boolean marker) {
        this.kind = kind;
        this.primary = delegate;
        this.secondary = params;
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.kind) {
            case 14: {
                // The activity is read through its MyAppActivity base type, which is enough to
                // reach `dialogs`.
                MyAppActivity activity = (TaskTimerActivity) this.secondary;
                activity.dialogs.setProgress("", false);
                activity.dialogs.showError(throwable.getMessage());
                return;
            }
            // Kind 15 shows a fixed preview message and does not use the throwable's text.
            case 15:
                ((TemplatesFragment) this.secondary).hostActivity.dialogs.setProgress("", false);
                ((TemplatesFragment) this.secondary).hostActivity.dialogs.showError("Couldn't generate the preview. Please try again.");
                return;
            // Kind 16 reaches its fragment through another TypedDelegate: that delegate's
            // `secondary` is an ActionHandler whose target is the TemplatesFragment. `onSuccess`
            // walks the same chain.
            case 16:
                ((TemplatesFragment) ((ActionHandler) ((TypedDelegate) this.secondary).secondary).target).hostActivity.dialogs.setProgress("", false);
                ((TemplatesFragment) ((ActionHandler) ((TypedDelegate) this.secondary).secondary).target).hostActivity.dialogs.showError(throwable.getMessage());
                return;
            default: {
                MyAppActivity activity = (TicketLinesActivity) this.secondary;
                activity.dialogs.setProgress("", false);
                activity.dialogs.showError(throwable.getMessage());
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
                activity.dialogs.setProgress("", false);

                try {
                    // A status of "0" in slot 0 counts as success. Any other value shows slot 1 as
                    // the error, and a null result or null message throws and ends in the catch
                    // below.
                    if (AppUtils.getString(result, 0).equalsIgnoreCase("0")) {
                        activity.scheduleUiUpdate();

                        try {
                            (new Thread(new TaskTimerUpdater(activity, (byte) 1))).start();
                        } catch (Exception e) {
                            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                        }

                        // An empty message means there is nothing to confirm, so the user sees no
                        // popup.
                        if (!message.isEmpty()) {
                            activity.dialogs.showMessage(message);
                        }
                    } else {
                        activity.dialogs.setProgress("", false);
                        activity.dialogs.showError(AppUtils.getString(result, 1));
                    }
                } catch (Exception e) {
                    activity.dialogs.setProgress("", false);
                    activity.dialogs.showError(e.getMessage());
                }

                return;
            }
            case 15: {
                // A null bitmap is reported with a fixed message instead of an empty preview
                // dialog.
                final Bitmap bitmap = (Bitmap) object;
                TemplatesFragment fragment = (TemplatesFragment) this.secondary;
                fragment.hostActivity.dialogs.setProgress("", false);

                try {
                    if (bitmap != null) {
                        final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
                        dialog.setContentView(R.layout.dialog_img);
                        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                        ImageView imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
                        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                        // Close code 23 belongs to this branch; kind 16 uses 24 for the same
                        // layout.
                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 23));
                        imgPreview.setImageBitmap(bitmap);
                        // The title comes from the code of the FormItem stored in `primary` by the
                        // four-argument constructor.
                        String title = "Template: " + ((FormItem) this.primary).code;
                        AppDialog sharedDialog = AppUtils.currentDialog;
                        txtTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                        dialog.show();
                    } else {
                        fragment.hostActivity.dialogs.showError("Couldn't load the preview. Please try again.");
                    }

                    return;
                } catch (Exception e) {
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            case 16: {
                final Bitmap bitmap = (Bitmap) object;
                // The fragment is reached through the parent delegate's ActionHandler, the same
                // path `onError` uses for kind 16.
                final ActionHandler handler = (ActionHandler) ((TypedDelegate) this.secondary).secondary;
                TemplatesFragment fragment = (TemplatesFragment) handler.target;
                ((TemplatesFragment) handler.target).hostActivity.dialogs.setProgress("", false);

                try {
                    if (bitmap != null) {
                        final AppDialog dialog = new AppDialog(fragment.hostActivity, 17);
                        dialog.setContentView(R.layout.dialog_img);
                        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                        ImageView imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
                        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 24));
                        imgPreview.setImageBitmap(bitmap);
                        String title = "Template: " + ((FormItem) this.primary).code;
                        AppDialog sharedDialog = AppUtils.currentDialog;
                        txtTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                        dialog.show();
                    } else {
                        fragment.hostActivity.dialogs.showError("Couldn't load the preview. Please try again.");
                    }

                    return;
                } catch (Exception e) {
                    fragment.hostActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
            default: {
                // Default branch: shows the emitted options as a selectable list for the JobLine
                // held in `primary`.
                final List options = (List) object;
                final TicketLinesActivity activity = (TicketLinesActivity) this.secondary;

                try {
                    // The dialog is built on the activity's `currentActivity` context instead of
                    // the activity object itself.
                    AppDialog dialog = new AppDialog(activity.currentActivity, 17);
                    dialog.setContentView(R.layout.dialog_select_object);
                    View btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                    TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                    TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
                    ListView lstResults = (ListView) dialog.findViewById(R.id.lstResults);
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    txtMessage.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
                    // The message view receives the prompt but stays hidden, so the prompt appears
                    // only in the title.
                    txtMessage.setVisibility(View.GONE);
                    txtTitle.setText(Html.fromHtml("Please Select <b>Line Of Business</b>", Html.FROM_HTML_MODE_LEGACY));
                    btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 14));
                    OptionListAdapter adapter = new OptionListAdapter(activity.currentActivity, options, (byte) 1);
                    lstResults.setAdapter(adapter);
                    JobLine line = (JobLine) this.primary;
                    // The selection handler travels through the adapter's `tag` field. It carries
                    // action code 3, the JobLine, this delegate, the options and the dialog, so a
                    // choice can be traced back and the dialog closed.
                    adapter.tag = new DialogActionListener((byte) 3, line, this, options, dialog);
                    // A pending database error is shown, but the selection dialog still opens
                    // afterwards.
                    if (!activity.database.errorMessage.isEmpty()) {
                        activity.dialogs.showError(activity.database.errorMessage);
                    }

                    dialog.show();
                    // Here the spinner clears only after the dialog is shown, while the other
                    // branches clear it first.
                    activity.dialogs.setProgress("", false);
                } catch (Exception e) {
                    activity.dialogs.setProgress("", false);
                    activity.dialogs.showError(e.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void onItemToggled(int index) {
        switch (this.kind) {
            case 22:
                break;
            default:
                final TimeTerminalActivity activity = (TimeTerminalActivity) ((ResultHandler2) this.secondary).target;
                Job3 selectedItem = (Job3) ((List) this.primary).get(index);
                if (selectedItem != null) {
                    try {
                        // The saved-ID store, not the item's own flag, decides the new state. For
                        // example, a job whose key is not stored becomes flagged and saved, and
                        // the next toggle unflags it and deletes the key.
                        if (activity.taskStore.hasCheckedId(selectedItem.jobKey)) {
                            selectedItem.flagged = false;
                            activity.taskStore.deleteCheckedId(selectedItem.jobKey);
                        } else {
                            selectedItem.flagged = true;
                            activity.taskStore.saveCheckedId(selectedItem.jobKey);
                        }
                        MessageAdapter eventAdapter = activity.eventAdapter;
                        List items = eventAdapter.items;
                        // `indexOf` relies on Job3's equality, so an unlisted item is inserted at
                        // the top. Unflagging never removes an item from the list.
                        if (items.indexOf(selectedItem) < 0) {
                            items.add(0, selectedItem);
                        }
                        eventAdapter.notifyDataSetChanged();
                        // Runs after every successful toggle so the submit button reflects the
                        // stored checked IDs.
                        activity.updateSubmitButton();
                    } catch (Exception e) {
                        activity.dialogs.showError(e.getMessage());
                    }
                }
                break;
        }
    }

    public String getStringByName(String string) {
        // Expects Resources in `primary` and a package name in `secondary`. Resources returns
        // identifier 0 when no string resource has that name, and this method turns that case into
        // null.
        int identifier = ((Resources) this.primary).getIdentifier(string, "string", (String) this.secondary);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(identifier);
    }

    // Grows the index table; new slots are marked with -1
    public void ensureCapacity(int targetIndex) {
        int[] indexes = (int[]) this.primary;
        // A missing table is created with max(targetIndex, 10) + 1 slots. For example, target 3
        // gives 11 slots and target 25 gives 26.
        if (indexes == null) {
            int[] created = new int[Math.max(targetIndex, 10) + 1];
            this.primary = created;
            Arrays.fill(created, -1);
        } else if (targetIndex >= indexes.length) {
            int newCapacity;
            // Doubles from the current length until it passes the target. For example, a length of
            // 11 with target 30 grows 11 → 22 → 44. Tables created above have at least 11 slots,
            // so each doubling advances.
            for (newCapacity = indexes.length; newCapacity <= targetIndex; newCapacity *= 2) {
            }
            int[] newArray = new int[newCapacity];
            System.arraycopy(indexes, 0, newArray, 0, indexes.length);
            this.primary = newArray;
            // Only the new tail is filled with -1, so the copied entries keep their values.
            Arrays.fill(newArray, indexes.length, newArray.length, -1);
        }
    }

    public void clearIndexes() {
        // Resets every slot to -1 but keeps the table's length, so later indexes within that size
        // need no growth. A null table is left null, and `secondary` is cleared either way.
        if (this.primary != null) {
            Arrays.fill((int[]) this.primary, -1);
        }
        this.secondary = null;
    }

    public void initSpeech(Context context) {
        // Returns at once if an engine already exists, so repeated calls never create a second
        // TextToSpeech.
        if (((TextToSpeech) this.primary) != null) {
            return;
        }
        try {
            // The application context is stored and used for the engine, so the engine does not
            // hold on to the caller's context.
            this.secondary = context.getApplicationContext();
            this.primary = new TextToSpeech((Context) this.secondary, new TtsInitListener(this));
        } catch (Exception e) {
            // Failures are not reported. If construction threw, `primary` stays null and `speak`
            // then does nothing.
            e.fillInStackTrace();
        }
    }

    @Override
    public void onResult(SparseArray sparseArray) {
        String status = AppUtils.getString(sparseArray, 0);
        String msg = AppUtils.getString(sparseArray, 1);
        String spin = AppUtils.getString(sparseArray, 2);
        if (status.equalsIgnoreCase("0")) {
            ((TextInputEditText) this.primary).setText(spin);
        } else {
            ((UserParametersActivity) this.secondary).dialogs.showError(msg);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ((UserParametersActivity) this.secondary).dialogs.showError(e.getMessage());
    }

    public void speak(String text) {
        // With no engine this is a no-op. HTML tags are stripped before speaking; if parsing
        // fails, the raw text is spoken instead.
        try {
            TextToSpeech tts = (TextToSpeech) this.primary;
            if (tts != null) {
                AppDialog sharedDialog = AppUtils.currentDialog;
                String plainText = text;
                try {
                    plainText = Html.fromHtml(text).toString();
                } catch (Exception e) {
                }
                // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so each call drops any utterance still
                // pending and speaks only the new text.
                tts.speak(plainText, 0, null, null);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
