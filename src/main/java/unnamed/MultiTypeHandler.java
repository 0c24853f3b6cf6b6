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

/**
 * One handler that serves many callback interfaces. The byte type chooses what target holds, and
 * each method casts target to the class it expects. Calling a method that does not match the type
 * the handler was built with throws ClassCastException.
 */
public class MultiTypeHandler implements Sink, ValueListener,ResultListener4,
        SelectionCallback,
        DialogCallback,
        ReusableValue,
        Supplier2, Dispatcher, SingleObserver, ActivityCallback, ChangeListener, RequestCallback {
    public static volatile MultiTypeHandler sInstance;
    public Object target;
    public final byte type;

    public MultiTypeHandler(Object target, byte type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Type 26 wraps a new AgentDbHandler of type 29. Every other type keeps the application
     * context rather than the passed context, so the handler holds no Activity context.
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
    public void setState(int i10) {
    }

    /**
     * Writes the tag with wire type 2 (length-delimited), then the byte size, then the body. The
     * size must be written before the body and must equal the bytes that schema.writeTo produces.
     */
    public void writeNestedMessage(int fieldNumber, Object nestedMessage, Schema schema) throws IOException {
        MessageLite messageLite = (MessageLite) nestedMessage;
        AbstractLogger output = (AbstractLogger) target;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32(messageLite.getSerializedSize(schema));
        schema.writeTo(messageLite, this);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void setProgress(int partition, float progress) {

    }

    @Override
    public Object createPair() {
        TypedHolder holder = (TypedHolder) target;
        return new Pair<>(holder.primary, holder.secondary);
    }

    @Override
    public void reset() {

    }

    /**
     * Copies the map before wrapping it, so later changes to the AgentDbHandler map do not show
     * through this read-only view.
     */
    public MultiTypeHandler(AgentDbHandler agentDbHandler) {
        type = 24;
        target = Collections.unmodifiableMap(new HashMap<>((HashMap) agentDbHandler.target));
    }

    /**
     * Links the two objects both ways: this handler wraps output, and output.wrapper points back
     * to this handler.
     */
    public MultiTypeHandler(AbstractLogger output) {
        type = 14;
        byte[] unused = EmptyBytes2.EMPTY;
        target = output;
        output.wrapper = this;
    }

    /**
     * Type 16 leaves target null. Any type not listed gets a CopyOnWriteArrayList.
     */
    public MultiTypeHandler(byte type) {
        this.type = type;

        switch (type) {
            case 5:
                target = new AtomicReference<>(null);
                break;
            case 13:
                target = new LinkedHashMap<>();
                break;
            case 15:
                target = new TaskRunnerHandle(TaskRunnerBackend.INSTANCE);
                break;
            case 16:
                break;
            case 18:
                target = new ArrayDeque<>();
                break;
            default:
                target = new CopyOnWriteArrayList<>();
        }
    }

    @Override
    public void onCode(int i10) {

    }

    /**
     * Reports the change to the parent's callback with the parent, not the child. A listener that
     * is not a ChildTask still fails the cast.
     */
    @Override
    public void onChanged(Listener2 listener2) {
        ChildTask childTask = (ChildTask) listener2;
        ParentTask parentTask = (ParentTask) target;
        parentTask.callback.onChildUpdated(parentTask);
    }

    /**
     * The progress dialog is closed before anything else, whatever the outcome. Index 0 equal to
     * "0" resets all chat state. Otherwise the message at index 1 is shown in a confirm dialog.
     */
    @Override
    public void onSuccess(Object o10) {
        SparseArray response = (SparseArray) o10;
        LiveChatActivity activity = (LiveChatActivity) target;
        activity.dialogs.showStatus("", false);

        try {
            if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
                GenChatService.clearChatPrefs(activity.hostActivity);
                ChatNotifications.cancelNotifications(activity.hostActivity);
                activity.currentChat = null;
                activity.messageList.setAdapter(null);
                activity.chatSession = new AppPreferences(activity.hostActivity);
                activity.chatReset = true;
                activity.refreshViews();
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

    /**
     * Dismiss callbacks fire only while a message is showing. Both fields are then cleared, so a
     * second dismiss removes the view again but does not notify again.
     */
    @Override
    public void dismissFiam() {
        InAppMessageHolder holder = (InAppMessageHolder) target;

        InAppDisplay display = holder.display;
        if (display.inAppMessage != null) {
            DismissCallback callback = display.callbacks;
            if (callback != null) {
                ((SessionWrapper) callback).messageDismissed(DismissType.AUTO);
            }

        }

        Activity activity = holder.activity;
        FiamLogging.logd("Dismissing fiam");
        display.removeFiam(activity);
        display.inAppMessage = null;
        display.callbacks = null;
    }

    @Override
    public void onIntentSenderResult(Object o10) {
        ActivityResult activityResult = (ActivityResult) o10;
        FragmentLog fragmentLog = (FragmentLog) target;


        // Results are matched to launches in first-in, first-out order. A result with no pending
        // launch is logged and dropped.
        PendingSender launchedFragmentInfo = (PendingSender) fragmentLog.pendingLaunches.pollFirst();
        if (launchedFragmentInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }

        String fragmentWho = launchedFragmentInfo.who;
        int requestCode = launchedFragmentInfo.requestCode;
        Fragment2 fragment = fragmentLog.fragmentStore.findFragmentByWho(fragmentWho);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + fragmentWho);
        } else {
            fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
        }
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

        AutoReportsActivity activity = (AutoReportsActivity) ((TaggedDispatcher) target).target;


        HubDatabase hubDatabase = activity.displayPolicy;

        String intent = autoReport.id;
        String code = autoReport.title;
        String type = autoReport.url;
        String url = autoReport.author;
        SQLiteDatabase database = hubDatabase.database;
        try {
            if (database != null && database.isOpen()) {
                database.isDbLockedByCurrentThread();
            }
            // If this delete throws, the method returns before the change is logged or the info
            // dialog is shown.
            database.delete("AutoReport", "CO=? AND BRANCH=? AND REPORT_CODE=? AND  REPORT_TYPE=?",
                    new String[]{String.valueOf(intent), String.valueOf(code), String.valueOf(type), String.valueOf(url)});

        } catch (Exception exception) {
            Log.e("SQLDB", exception.getMessage());
            return;
        }

        HubDatabase logDatabase = activity.displayPolicy;

        String id = autoReport.id;
        String branch = autoReport.title;
        String reportCode = autoReport.url;
        // The deletion is logged only after the row delete has succeeded.
        logDatabase.logChange(id, branch, "AUTOREP", "DELETE", "", reportCode, "", "", "", reportCode, autoReport.author);
        activity.dialogs.showSuccessDialog("Report removed.", new AgentDbHandler(this, (byte) 8));
    }

    @Override
    public Object get() {
        return target;
    }

    @Override
    public void setIndex(int index) {

    }

    /**
     * Every branch reads the status from index 0, the message from index 1 and the value from
     * index 2. A status of "0" means success.
     */
    @Override
    public void onResult(SparseArray resp) {
        String statusCode,message,data1;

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
            // Any type other than 6, 9 or 10 treats target as an EditReportTemplateActivity and
            // fills only its value field.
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
        CardDevicesFragment cardDevices = (CardDevicesFragment) ((TaggedDispatcher) target).target;
        cardDevices.loadPage(1);

    }

    @Override
    public void onError(Throwable th) {
        // Type 12 reloads the card device list. Every other type assumes target is a
        // LiveChatActivity.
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

    /**
     * Returns one InetPeer per resolved address, all with the same host and port. An
     * UnknownHostException from the lookup reaches the caller.
     */
    @Override
    public List resolveAddresses() throws UnknownHostException {
        HostAndPort hostAndPort = (HostAndPort) target;
        String host = hostAndPort.host;
        int port = ConnectionFactory.portOrDefault(hostAndPort.port, false);
        InetAddress[] allByName = InetAddress.getAllByName(host);
        List<InetPeer> list = new ArrayList<>();
        for (InetAddress inetAddress : allByName) {
            list.add(new InetPeer(host, inetAddress, port));
        }
        return list;
    }

    @Override
    public void refreshReport(ReportTemplate autoReport) {

        AutoReportsActivity activity = (AutoReportsActivity) ((TaggedDispatcher) target).target;

        AppUtils.openReport(activity.hostActivity, autoReport, activity.resultLauncher);
    }

    public static final String[] DATA_COLUMNS = {MediaStore.Images.ImageColumns.DATA};


    @Override
    public Cursor queryThumbnail(Uri uri) {
        // The last path segment is taken as the image id and bound as a selection argument, not
        // joined into the SQL text.
        String imageId = uri.getLastPathSegment();
        String condition = MediaStore.Images.Thumbnails.KIND + " = " +
                MediaStore.Images.Thumbnails.MINI_KIND + " AND " +
                MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
        final ContentResolver contentResolver = (ContentResolver) target;

        return contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_COLUMNS,
                condition, new String[]{imageId}, null);
    }

    /**
     * Blocks are keyed by their first timestamp. A block with no times is ignored. A later block
     * with the same first time does not replace the earlier one.
     */
    public void addEntry(Block block1) {
        Map blocks = (LinkedHashMap) target;
        long[] times = block1.times;
        if (times.length > 0 && !blocks.containsKey(times[0])) {
            blocks.put(block1.times[0], block1);
        }
    }

    @Override
    public void onFailure(Throwable e) {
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
     * Throws when target is unset. The combined providers all share the same scoped base and
     * config instances, and the unscoped args provider.
     */
    public ProviderBundle buildComponent() {
        CreateSubchannelArgs builder = (CreateSubchannelArgs) target;
        if (builder == null) {
            throw new IllegalStateException(CreateSubchannelArgs.class.getCanonicalName() + " must be set");
        }
        ProviderBundle bundle = new ProviderBundle();
        bundle.baseProvider = Scoping.scope(new ArgsProvider(builder, (byte) 0));
        ScopedProvider configProvider = Scoping.scope(new ArgsProvider(builder, (byte) 2));
        bundle.configProvider = configProvider;
        ArgsProvider argsProvider = new ArgsProvider(builder, (byte) 1);
        bundle.argsProvider = argsProvider;
        ScopedProvider baseProvider = (ScopedProvider) bundle.baseProvider;
        bundle.outputProvider = Scoping.scope(new CombinedProvider(baseProvider, configProvider, argsProvider, (byte) 3));
        ScopedProvider baseProvider1 = (ScopedProvider) bundle.baseProvider;
        ScopedProvider configProvider1 = (ScopedProvider) bundle.configProvider;
        ArgsProvider argsProvider1 = (ArgsProvider) bundle.argsProvider;
        bundle.inputProvider = Scoping.scope(new CombinedProvider(baseProvider1, configProvider1, argsProvider1, (byte) 2));
        ScopedProvider baseProvider2 = (ScopedProvider) bundle.baseProvider;
        ScopedProvider configProvider2 = (ScopedProvider) bundle.configProvider;
        ArgsProvider argsProvider2 = (ArgsProvider) bundle.argsProvider;
        bundle.managerProvider = Scoping.scope(new CombinedProvider(baseProvider2, configProvider2, argsProvider2, (byte) 0));
        ScopedProvider baseProvider3 = (ScopedProvider) bundle.baseProvider;
        ScopedProvider configProvider3 = (ScopedProvider) bundle.configProvider;
        ArgsProvider argsProvider3 = (ArgsProvider) bundle.argsProvider;
        bundle.serviceProvider = Scoping.scope(new CombinedProvider(baseProvider3, configProvider3, argsProvider3, (byte) 1));
        return bundle;
    }

    public Block mergeBlocks() {

        LinkedHashMap<Long, Block> modifiableBlocks1 = (LinkedHashMap<Long, Block>) target;
        ArrayList<int[]> sizes = new ArrayList<>();
        ArrayList<long[]> offsets = new ArrayList<>();
        ArrayList<long[]> durations = new ArrayList<>();
        ArrayList<long[]> times = new ArrayList<>();

        // Iteration follows the map's insertion order, so the merged arrays keep the order in
        // which blocks were added.
        for (Block block : modifiableBlocks1.values()) {
            sizes.add(block.sizes);
            offsets.add(block.offsets);
            durations.add(block.durations);
            times.add(block.times);
        }

        // Concatenate the size arrays, checking that the total length fits in an int.
        int[][] sizeArrays = sizes.toArray(new int[sizes.size()][]);
        long total = 0L;
        for (int[] sizeArray : sizeArrays) {
            total += (long) sizeArray.length;
        }
        // Casting and comparing back catches overflow. For lengths 2,000,000,000 and 200,000,000
        // the total is 2,200,000,000, which exceeds 2,147,483,647, so the cast wraps and the check
        // fails.
        int totalLength = (int) total;
        ArgumentChecks.check(total, "the total number of elements (%s) in the arrays must fit in an int", total == totalLength);
        int[] mergedSizes = new int[totalLength];
        int offset = 0;
        for (int[] sizeArray : sizeArrays) {
            System.arraycopy(sizeArray, 0, mergedSizes, offset, sizeArray.length);
            offset += sizeArray.length;
        }

        return new Block(mergedSizes,
                LongArrayUtil.concat(offsets.toArray(new long[offsets.size()][])),
                LongArrayUtil.concat(durations.toArray(new long[durations.size()][])),
                LongArrayUtil.concat(times.toArray(new long[times.size()][])));
    }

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
            // A value of 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays after
            // the download ends.
            request.setNotificationVisibility(1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = downloadManager.enqueue(request);
            Long boxedId = downloadId;
            // The enqueued id is kept in the activity's downloadIds list. Any failure above skips
            // this and shows the retry toast instead.
            activity.downloadIds.add(boxedId);
            CharSequence toastText = "Downloading " + path + "...";
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();

        } catch (Exception unused) {
            Toast.makeText(activity.hostActivity, "Couldn't download the file. Please try again.", Toast.LENGTH_LONG).show();

        }

    }

    public void onLoadComplete() {
        ParentTask parent = (ParentTask) target;
        // Only the call that brings the pending count to zero or below goes on to merge formats.
        // Earlier calls return here.
        parent.pendingChildren--;
        if (parent.pendingChildren > 0) {
            return;
        }

        // The first pass sizes the array and the second copies in child order. For children with 2
        // and 3 formats, specs holds 5 entries: indices 0 to 1 from the first child and 2 to 4
        // from the second.
        ChildTask[] children = parent.children;
        int total = 0;
        for (ChildTask value1 : children) {
            value1.ensurePrepared();
            total += value1.formatGroup.length;
        }
        FormatSpec[] specs = new FormatSpec[total];
        int index = 0;
        ChildTask[] allChildren = parent.children;

        for (ChildTask value : allChildren) {
            value.ensurePrepared();
            int count = value.formatGroup.length;
            for (int j = 0; j < count; ++j) {
                value.ensurePrepared();
                specs[index] = value.formatGroup.get(j);
                ++index;
            }
        }

        parent.formats = new FormatSpecs(specs);
        parent.callback.onPrepared(parent);
    }
}
