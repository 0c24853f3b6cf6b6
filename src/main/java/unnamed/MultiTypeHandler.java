/*
 * Serves as a shared callback for several screens, where the type byte and the target object
 * together decide what each callback does. The target is either the screen itself or a
 * TaggedDispatcher whose own target is the screen. Each method casts it unchecked, so the handler
 * must be built with the pairing its callbacks expect. onResult and onFailure route lookup replies
 * by type, onSuccess and onError handle ending a live chat, and the rest delete or reopen auto
 * reports, reload card devices or queue downloads.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class MultiTypeHandler implements ResultListener4,
        SelectionCallback,
        DialogCallback,
        SingleObserver {
    public static volatile MultiTypeHandler sInstance;
    /**
     * Holds a screen, a TaggedDispatcher wrapping one, or whatever the Context constructor stores;
     * which form a method expects is fixed by its cast.
     */
    public Object target;
    public final byte type;

    public MultiTypeHandler(Object target, byte type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Type 26 stores an AgentDbHandler built from the context with tag 29; any other type stores
     * the application context rather than the context passed in.
     */
    public MultiTypeHandler(Context context, byte type) {
        this.type = type;

        switch (type) {
            case 26:
                target = new AgentDbHandler(context, (byte) 29);
                break;
            default:
                target = context.getApplicationContext();
        }
    }

    @Override
    public void onSuccess(Object o10) {
        SparseArray response = (SparseArray) o10;
        LiveChatActivity activity = (LiveChatActivity) target;
        activity.dialogs.showStatus("", false);

        try {
            if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
                GenChatService.clearChatPrefs(activity.hostActivity);
                ChatNotifications.cancelNotifications(activity.hostActivity);
                activity.messageAdapter = null;
                activity.messageList.setAdapter(null);
                activity.chatSession = new AppPreferences(activity.hostActivity);
                activity.hasSubmittedDetails = true;
                activity.startChat();
            } else {
                activity.dialogs.showErrorDialog(true, AppUtils.getString(response, 1),new ResultHandler(this, (byte) 2));
            }

        } catch (Exception e10) {
            activity.dialogs.showError(e10.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable k10) {
        // The end-chat request keeps no handle.
    }

    @Override
    public void onSelected(ReportTemplate model) {

    }

    /**
     * ReportTemplate fields map to columns as id to CO, title to BRANCH, url to REPORT_CODE and author
     * to REPORT_TYPE.
     */
    @Override
    public void deleteAutoReport(ReportTemplate autoReport) {

        // The target is a TaggedDispatcher wrapping the AutoReportsActivity, whose displayPolicy
        // supplies the database.
        AutoReportsActivity activity = (AutoReportsActivity) ((TaggedDispatcher) target).target;

        HubDatabase hubDatabase = activity.displayPolicy;

        // The local names don't match the fields they hold; only their order matters for the where
        // clause. String.valueOf turns a null field into the text "null", so such a row matches
        // only if its column holds that text.
        String intent = autoReport.id;
        String code = autoReport.title;
        String type = autoReport.url;
        String url = autoReport.author;
        SQLiteDatabase database = hubDatabase.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // A null database reaches this call and throws, and the catch turns that into the same
            // message as a failed delete.
            database.delete("AutoReport", "CO=? AND BRANCH=? AND REPORT_CODE=? AND  REPORT_TYPE=?",
                    new String[]{String.valueOf(intent), String.valueOf(code), String.valueOf(type), String.valueOf(url)});

        } catch (Exception exception) {
            activity.dialogs.showError("Couldn't remove the report. Please try again.");
            Log.e("SQLDB", exception.getMessage());
            // Returning skips the change log and success dialog after a failure; a delete matching
            // no rows does not throw and still counts as success.
            return;
        }

        HubDatabase logDatabase = activity.displayPolicy;

        String id = autoReport.id;
        String branch = autoReport.title;
        String reportCode = autoReport.url;
        // Records the deletion with tag AUTOREP and action DELETE, passing the report code in two
        // positions and the author last.
        logDatabase.logChange(id, branch, "AUTOREP", "DELETE", "", reportCode, "", "", "", reportCode, autoReport.author);
        // The success dialog gets an AgentDbHandler wrapping this handler, with tag 8, as its
        // callback.
        activity.dialogs.showSuccessDialog("Report removed.", new AgentDbHandler(this, (byte) 8));
    }

    @Override
    public void onResult(SparseArray resp) {
        String statusCode,message,data1;

        // Every branch reads status, message and data from slots 0, 1 and 2 and treats status "0",
        // in any case, as success. Types 6, 9 and 10 copy the data into the search box, store it
        // as the search term and reload page 1.
        switch(type){
            case 6:
                statusCode = AppUtils.getString(resp, 0);
                message = AppUtils.getString(resp, 1);
                data1 = AppUtils.getString(resp, 2);
                boolean equalsIgnoreCase = statusCode.equalsIgnoreCase("0");
                AuditActivity activity = (AuditActivity) target;
                if (equalsIgnoreCase) {
                    activity.searchInput.setText(data1);
                    activity.searchWords = data1;
                    activity.loadPage(1);
                    activity.searchInput.requestFocus();
                } else {
                    activity.hostActivity.dialogs.showError(message);
                }
                break;
            case 9:
                statusCode = AppUtils.getString(resp, 0);
                message = AppUtils.getString(resp, 1);
                data1 = AppUtils.getString(resp, 2);
                boolean equalsIgnoreCase2 =statusCode.equalsIgnoreCase("0");
                BlueLabelMetersFragment blueLabelMetersFragment = (BlueLabelMetersFragment) target;
                if (equalsIgnoreCase2) {
                    blueLabelMetersFragment.searchInput.setText(data1);
                    blueLabelMetersFragment.word = data1;
                    blueLabelMetersFragment.loadPage(1);
                    blueLabelMetersFragment.searchInput.requestFocus();
                } else {
                    blueLabelMetersFragment.activity.dialogs.showError(message);
                }
                break;
            case 10:
                statusCode = AppUtils.getString(resp, 0);
                message = AppUtils.getString(resp, 1);
                data1 = AppUtils.getString(resp, 2);
                boolean equalsIgnoreCase3 = statusCode.equalsIgnoreCase("0");
                BranchesFragment activity1 = (BranchesFragment) target;
                if (equalsIgnoreCase3) {
                    activity1.searchInput.setText(data1);
                    activity1.searchQuery = data1;
                    activity1.loadPage(1);
                    activity1.searchInput.requestFocus();
                } else {
                    activity1.activity.dialogs.showError(message);
                }
                break;
            // Every type other than 6, 9 and 10 lands here and must target an
            // EditReportTemplateActivity, whose description receives the data.
            default:
                statusCode = AppUtils.getString(resp, 0);
                message = AppUtils.getString(resp, 1);
                data1 = AppUtils.getString(resp, 2);
                boolean equalsIgnoreCase6 = statusCode.equalsIgnoreCase("0");
                EditReportTemplateActivity activity3 = (EditReportTemplateActivity) target;
                if (equalsIgnoreCase6) {
                    activity3.descriptionInput.setText(data1);
                } else {
                    activity3.hostActivity.dialogs.showError(message);
                }
                break;
        }
    }

    @Override
    public void onClose() {
        // The target must be a TaggedDispatcher wrapping CardDevicesFragment; closing reloads its
        // list from page 1.
        CardDevicesFragment cardDevices = (CardDevicesFragment) ((TaggedDispatcher) target).target;
        cardDevices.loadPage(1);

    }

    @Override
    public void onError(Throwable th) {
        // Type 12 reloads card devices as onClose does; any other type is a failed end-chat
        // request on a LiveChatActivity, so the status indicator is hidden and a retry message
        // shown.
        switch(type){
            case 12:
                CardDevicesFragment cardDevices = (CardDevicesFragment) ((TaggedDispatcher) target).target;
                cardDevices.loadPage(1);
                break;
            default:
                MyAppActivity chatActivity = (LiveChatActivity) target;
                chatActivity.dialogs.showStatus("", false);
                chatActivity.dialogs.showError("Couldn't end the chat. Please try again.");
        }

    }

    @Override
    public void refreshReport(ReportTemplate autoReport) {

        // Delegates to AppUtils.openReport with the host activity and the screen's result
        // launcher.
        AutoReportsActivity activity = (AutoReportsActivity) ((TaggedDispatcher) target).target;

        AppUtils.openReport(activity.hostActivity, autoReport, activity.resultLauncher);
    }

    @Override
    public void onFailure(Throwable e) {
        // Uses the same type-to-screen mapping as onResult and shows the exception's message
        // there.
        switch(type){
            case 6:
                ((AuditActivity) target).hostActivity.dialogs.showError(e.getMessage());
                break;
            case 9:
                ((BlueLabelMetersFragment) target).activity.dialogs.showError(e.getMessage());
                break;
            case 10:
                ((BranchesFragment) target).activity.dialogs.showError(e.getMessage());
                break;
            default:
                ((EditReportTemplateActivity) target).hostActivity.dialogs.showError(e.getMessage());
                break;
        }
    }

    /**
     * Queues url with the platform DownloadManager, saving into the public Downloads directory
     * with path1 as both file name and notification title. The target must wrap a
     * LiveChatActivity.
     */
    public void downloadFile(String url, String path1) {
        LiveChatActivity activity = (LiveChatActivity) ((TaggedDispatcher) target).target;
        try {
            String url_s = url;
            String path = path1;
            Context mContext = activity.hostActivity;
            String title = "Downloading file...";
            Context context = mContext;
            Uri uri = Uri.parse(url_s);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription(title);
            request.setTitle(path);
            // Value 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification remains after
            // completion.
            request.setNotificationVisibility(1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is recorded only after enqueue returns; an exception from parsing,
            // destination setup or enqueue skips it and shows a long failure toast.
            long downloadId = downloadManager.enqueue(request);
            Long boxedId = downloadId;
            activity.downloadIds.add(boxedId);
            CharSequence toastText = "Downloading " + path + "...";
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();

        } catch (Exception unused) {
            Toast.makeText(activity.hostActivity, "Couldn't download the file. Please try again.", Toast.LENGTH_LONG).show();

        }

    }

}
