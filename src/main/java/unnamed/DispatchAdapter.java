package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * One adapter serves many callback interfaces. Each method casts target to the type it expects,
 * and kind picks the branch where a method has several, so kind and target must be built to match
 * or the casts fail.
 */
public class DispatchAdapter implements LifecycleHook, LoadCallback, PairConsumer, ResultCallback, StreamConnection,
        MenuCallback, ViewCommand, ResultObserver, ResponseCallback, WorkerFactory {
    public Object target;
    public final byte kind;

    public DispatchAdapter(final byte kind0){
        kind = kind0;
        switch(kind0){
        // Kind 24 gets a map. Every other kind gets the ArrayDeque that pushByteString relies on.
        case 24:
            target = new ConcurrentHashMap();
            break;
        default:
            target = new ArrayDeque();
        }
    }

    /**
     * The flag is ignored and target is left null until it is assigned.
     */
    public DispatchAdapter(final byte kind1, boolean kind0){
        kind = kind1;
    }

    public DispatchAdapter(Object target0, final byte kind1){
        kind = kind1;
        target = target0;
    }

    public DispatchAdapter(Object target0){
        kind = (byte)18;
        // Held weakly, so this adapter does not keep the object alive.
        target = new WeakReference(target0);
    }

    private void releaseLocks(){

    }

    private void flushBuffers(){

    }

    private void resetCounters(){

    }

    private void clearCache(){

    }

    private void stopTimer(){

    }

    private void initState(){

    }

    private void onAttached(Releasable2 dataupdater){

    }

    private void onBodyChanged(Releasable2 dataupdater){

    }

    private void onFooterChanged(Releasable2 dataupdater){

    }

    private void onHeaderChanged(Releasable2 dataupdater){

    }

    private void onStatusChanged(Releasable2 dataupdater){

    }

    private void onDetached(Releasable2 dataupdater){

    }

    public void writeValue(Object o) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        // Each value is prefixed with a one-byte type tag.
        if (o instanceof String) {
            writeByte(83);
            byte[] bytes = ((String) o).getBytes("utf-8");
            writeInt(bytes.length);
            stream.write(bytes);
            return;
        }
        // Blobs share the string tag and also carry an int byte-length prefix before the raw
        // bytes, so both encode the same way on the wire.
        if (o instanceof Blob) {
            writeByte(83);
            writeBlob((Blob) o);
            return;
        }
        if (o instanceof Integer) {
            writeByte(73);
            writeInt((Integer) o);
            return;
        }
        if (o instanceof BigDecimal) {
            writeByte(68);
            BigDecimal decimal = (BigDecimal) o;
            // Scale must fit in one unsigned byte and the unscaled value in a signed int. For
            // example, 12.34 is written as tag, scale byte 2, int 1234. Negative scales take the
            // failure branch.
            if (decimal.scale() <= 255 && decimal.scale() >= 0) {
                writeByte(decimal.scale());
                if (decimal.unscaledValue().bitLength() <= 31) {
                    writeInt(decimal.unscaledValue().intValue());
                    return;
                }
                ErrorHelper.fail("BigDecimal too large to be encoded");
                return;
            }
            ErrorFormatter.failWithValue(decimal.scale(), "BigDecimal has too large of a scale to be encoded. The scale was: ");
            return;
        }
        if (o instanceof Date) {
            writeByte(84);
            // Stored in whole seconds, and milliseconds are dropped. For example, 1500 ms becomes
            // 1 and -1500 ms becomes -1, since integer division truncates toward zero.
            stream.writeLong(((Date) o).getTime() / 1000L);
            return;
        }
        if (o instanceof Map) {
            writeByte(70);
            writeMap((Map) o);
            return;
        }
        if (o instanceof Byte) {
            writeByte(98);
            stream.writeByte(((Byte) o).byteValue());
            return;
        }
        if (o instanceof Double) {
            writeByte(100);
            stream.writeDouble((Double) o);
            return;
        }
        if (o instanceof Float) {
            writeByte(102);
            stream.writeFloat((Float) o);
            return;
        }
        if (o instanceof Long) {
            writeByte(108);
            stream.writeLong((Long) o);
            return;
        }
        if (o instanceof Short) {
            writeByte(115);
            stream.writeShort(((Short) o).shortValue());
            return;
        }
        if (o instanceof Boolean) {
            writeByte(116);
            stream.writeBoolean((Boolean) o);
            return;
        }
        if (o instanceof byte[]) {
            writeByte(120);
            byte[] bytes = (byte[]) o;
            writeInt(bytes.length);
            stream.write(bytes);
            return;
        }
        // Null fails every instanceof test above, so it always reaches this branch instead of the
        // List or array branches.
        if (o == null) {
            writeByte(86);
            return;
        }
        // The header int is the sum of ValueCounter.count over the items, not the element count.
        // It is computed in a first pass before any item is written, so the collection must not
        // change between the two passes. Sums above Integer.MAX_VALUE are truncated by the int
        // cast.
        boolean isList = o instanceof List;
        long count = 0L;
        if (isList) {
            writeByte(65);
            List list = (List) o;
            for (Object item : list) {
                count += ValueCounter.count(item);
            }
            stream.writeInt((int) count);
            for (Object item : list) {
                writeValue(item);
            }
        } else {
            // Any type not matched above ends in the failure call without writing a tag.
            if (!(o instanceof Object[])) {
                ErrorHelper.fail("Invalid value type: ".concat(o.getClass().getName()));
                return;
            }
            writeByte(65);
            Object[] items = (Object[]) o;
            for (Object item : items) {
                count += ValueCounter.count(item);
            }
            stream.writeInt((int) count);
            for (Object item : items) {
                writeValue(item);
            }
        }
    }

    public void writeInt(int i) throws IOException {
        ((DataOutputStream) target).writeInt(i);
    }

    public void writeBlob(Blob blob) throws IOException {
        writeInt(blob.bytes.length);
        InputStream stream = new DataInputStream(new ByteArrayInputStream(blob.bytes));
        OutputStream out = (DataOutputStream) target;
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks. The length written first always equals the full array
        // length.
        for (int read = stream.read(buffer); -1 != read; read = stream.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }

    public void writeByte(int i) throws IOException {
        ((DataOutputStream) target).writeByte(i);
    }

    public void writeShortString(String s) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        byte[] bytes = s.getBytes("utf-8");
        int length = bytes.length;
        // The limit is on UTF-8 bytes, not characters. For example, a two-byte character counts
        // twice toward the 255 maximum.
        if (length <= 255) {
            stream.writeByte(bytes.length);
            stream.write(bytes);
            return;
        }
        ErrorHelper.fail(Messages.format(length, "Short string too long; utf-8 encoded length = ", ", max = 255."));
    }

    public void writeMap(Map map) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        if (map == null) {
            stream.writeInt(0);
            return;
        }
        // Every key must be a String, since a key of another type fails the cast below. A null map
        // writes count 0 and no entries.
        stream.writeInt((int) ValueCounter.countEntries(map));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            writeShortString((String) entry.getKey());
            writeValue(entry.getValue());
        }
    }

    public void navigateWithBundle(Bundle bundle, String s){
        AnalyticsCore analyticscore = (AnalyticsCore) target;
        WorkScheduler scheduler = analyticscore.scheduler;
        PreferenceHolder preferences = analyticscore.preferences;
        AnalyticsCore.requireStarted(scheduler);
        scheduler.checkOnWorkerThread();
        if (!analyticscore.isDisabled()) {
            String link;
            // An empty bundle gives no link, so nothing is stored and any earlier link and
            // timestamp stay.
            if (bundle.isEmpty()) {
                link = null;
            } else {
                Uri.Builder builder = new Uri.Builder();
                builder.path(s);
                // Each bundle key becomes a query parameter on the given path.
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                link = builder.build().toString();
            }
            if (!TextUtils.isEmpty(link)) {
                AnalyticsCore.requireInitialized(preferences);
                // The timestamp is saved along with the link. hasTimestamp and isExpired rely on
                // it.
                preferences.deepLink.set(link);
                LongPreference longPreference = preferences.deepLinkTimestamp;
                longPreference.set(System.currentTimeMillis());
            }
        }
    }

    // Inserts a string into the rope rebalancing stack, splitting unbalanced ropes into their halves.
    public void pushByteString(ByteChecks bytestring){
        ArrayDeque deque = (ArrayDeque) target;
        if (bytestring.isBalanced()) {
            int size = bytestring.size();
            // minLengths must be sorted ascending for binarySearch. The two steps below turn a
            // miss into the insertion point minus one, the index of the largest minimum length not
            // above size. A size between minLengths[k] and minLengths[k+1] gives depth k.
            int depth = Arrays.binarySearch(RopeString.minLengths, size);
            if (depth < 0) {
                depth++;
                depth = -depth - 1;
            }
            int binEnd = RopeString.minLength(depth + 1);
            if (!deque.isEmpty() && ((ByteChecks) deque.peek()).size() < binEnd) {
                int binStart = RopeString.minLength(depth);
                ByteChecks tree = (ByteChecks) deque.pop();
                // Popped pieces were pushed earlier, so they always go on the left. Reversing the
                // operands would reorder the bytes.
                while (!deque.isEmpty() && ((ByteChecks) deque.peek()).size() < binStart) {
                    ByteChecks left = (ByteChecks) deque.pop();
                    tree = new RopeString(left, tree);
                }
                RopeString rope = new RopeString(tree, bytestring);
                // Keeps absorbing stack pieces smaller than the bin above the merged rope's depth,
                // so the stack stays ordered by size after the push.
                while (!deque.isEmpty()) {
                    int length = rope.totalLength;
                    int ropeDepth = Arrays.binarySearch(RopeString.minLengths, length);
                    if (ropeDepth < 0) {
                        ropeDepth++;
                        ropeDepth = -ropeDepth - 1;
                    }
                    ropeDepth++;
                    int ropeBinEnd = RopeString.minLength(ropeDepth);
                    if (((ByteChecks) deque.peek()).size() >= ropeBinEnd) {
                        break;
                    }
                    ByteChecks left = (ByteChecks) deque.pop();
                    rope = new RopeString(left, rope);
                }
                deque.push(rope);
                return;
            }
            deque.push(bytestring);
            return;
        }
        // Only ropes can be split here. Any other unbalanced type ends in the failure below.
        if (bytestring instanceof RopeString) {
            RopeString rope = (RopeString) bytestring;
            pushByteString(rope.left);
            pushByteString(rope.right);
            return;
        }
        ErrorHelper.fail("Has a new type of ByteString been created? Found ".concat(String.valueOf(bytestring.getClass())));
    }

    public boolean isExpired(){
        if (hasTimestamp()) {
            AnalyticsCore analyticscore = (AnalyticsCore) target;
            long now = System.currentTimeMillis();
            PreferenceHolder preferences = analyticscore.preferences;
            AnalyticsCore.requireInitialized(preferences);
            // Expired only when a timestamp exists and more than the configured timeout has passed
            // since it was set.
            if (now - preferences.deepLinkTimestamp.get() > analyticscore.config.getLong(null, AppGlobals.deepLinkTimeout)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTimestamp(){
        PreferenceHolder preferences = ((AnalyticsCore) target).preferences;
        AnalyticsCore.requireInitialized(preferences);
        // A zero or negative stored timestamp counts as none.
        return preferences.deepLinkTimestamp.get() > 0L;
    }

    @Override
    public void onResume(){

    }

    @Override
    public void accept(Object o, Object o1) {
        try {
            TaskCompletion completion = (TaskCompletion) o1;
            BaseProxy proxy = (ServiceProxy) ((ServiceClient) o).getService();
            ServiceRequest request = (ServiceRequest) target;
            Parcel parcel = proxy.obtainData();
            ParcelUtil.writeParcelable(parcel, request);
            try {
                // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends no reply, so the
                // reply parcel is null. The finally recycles the data parcel even when transact
                // throws.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task result is set only after transact returns. Any failure goes to the caller
            // unchecked instead.
            completion.setResult(null);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public boolean dismissView(View view){
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canDismiss = behavior.v(view);
        boolean rtl = false;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            }
            byte direction = behavior.Q;
            // The view moves left by its width when the byte is 0 and the layout is right-to-left,
            // or 1 and left-to-right. In every other case it moves right.
            int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            DismissListener listener = behavior.H;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void close(){
        try {
            ((Socket) target).close();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    public void onLoadCanceled(LoadTask task, long elapsedMs, long durationMs, boolean released){
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        if (!tracker.active) {
            return;
        }
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        // -9223372036854775807L marks an unset time.
        dispatcher.loadCanceled(event, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    @Override
    public void onSuccess(Object aobj){
        switch (kind) {
        case 6: {
            SparseArray sparsearray = (SparseArray) aobj;
            HostedActivity tillhistoryactivity = (TillHistoryActivity) target;
            try {
                tillhistoryactivity.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                // An empty status is an error even without a message. Status "0" is the only
                // success value.
                if (status.isEmpty()) {
                    tillhistoryactivity.hostActivity.dialogs.showError(message);
                    return;
                }
                boolean succeeded = status.equalsIgnoreCase("0");
                MyAppActivity myappactivity = tillhistoryactivity.hostActivity;
                if (succeeded) {
                    myappactivity.dialogs.showInfoDialog(message, new DataCallback(this, (byte) 14));
                    return;
                }
                myappactivity.dialogs.showError(message);
            } catch (Exception e) {
                tillhistoryactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 7: {
            SparseArray sparsearray = (SparseArray) aobj;
            TillMastersFragment tillmastersfragment = (TillMastersFragment) target;
            try {
                tillmastersfragment.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (!status.isEmpty()) {
                    if (status.equalsIgnoreCase("0")) {
                        tillmastersfragment.loadPage(tillmastersfragment.currentPage);
                        // After a successful change, the current page is reloaded and the
                        // once-flag for this account is reset.
                        AppUtils.clearKey(tillmastersfragment.hostActivity, "ONCE_GENESIS-SYSTEMS-" + Session.accountId);
                    } else {
                        tillmastersfragment.hostActivity.dialogs.showError(message);
                    }
                } else {
                    tillmastersfragment.hostActivity.dialogs.showError(message);
                }
            } catch (Exception e) {
                tillmastersfragment.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 8: {
            SparseArray sparsearray = (SparseArray) aobj;
            HostedActivity tillpickupsactivity = (TillPickUpsActivity) target;
            try {
                tillpickupsactivity.hostActivity.dialogs.showProgress("", false);
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (status.isEmpty()) {
                    tillpickupsactivity.hostActivity.dialogs.showError(message);
                    return;
                }
                boolean succeeded = status.equalsIgnoreCase("0");
                MyAppActivity myappactivity = tillpickupsactivity.hostActivity;
                if (succeeded) {
                    myappactivity.dialogs.showInfoDialog(message, new DataCallback(this, (byte) 16));
                    return;
                }
                myappactivity.dialogs.showError(message);
            } catch (Exception e) {
                tillpickupsactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 9: {
            List list = (List) aobj;
            TillStatsActivity tillstatsactivity = (TillStatsActivity) target;
            // Progress is cleared before the try, so it is dismissed even when building the list
            // fails.
            tillstatsactivity.hostActivity.dialogs.showProgress("", false);
            try {
                TxnsCardAdapter txnscardadapter = tillstatsactivity.statsAdapter = new TxnsCardAdapter(list, (byte) 16);
                tillstatsactivity.statsList.setAdapter(txnscardadapter);
                tillstatsactivity.statsAdapter.clickListener = new ItemClickCallback((byte) 22);
                tillstatsactivity.setResultsVisible(!list.isEmpty());
                if (!tillstatsactivity.viewModel.errorMessage.isEmpty()) {
                    tillstatsactivity.hostActivity.dialogs.showError(tillstatsactivity.viewModel.errorMessage);
                }
            } catch (Exception e) {
                tillstatsactivity.setResultsVisible(false);
                tillstatsactivity.hostActivity.dialogs.showError(e.getMessage());
            }
            return;
        }
        case 10: {
            SparseArray sparsearray = (SparseArray) aobj;
            TimeTerminalActivity timeterminalactivity = (TimeTerminalActivity) target;
            try {
                String status = AppUtils.getString(sparsearray, 0);
                String message = AppUtils.getString(sparsearray, 1);
                if (!status.isEmpty()) {
                    if (status.equalsIgnoreCase("0")) {
                        timeterminalactivity.showStep(1);
                        timeterminalactivity.reload();
                    } else {
                        timeterminalactivity.dialogs.updateProgress("", false);
                        timeterminalactivity.dialogs.showError(message);
                    }
                } else {
                    timeterminalactivity.dialogs.updateProgress("", false);
                    // An empty status shows a dialog instead of the plain error shown for non-zero
                    // status.
                    timeterminalactivity.dialogs.showErrorDialog(true, "[error_code]".concat(message), new DialogAction(this, (byte) 11));
                }
            } catch (Throwable e) {
                Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
                timeterminalactivity.dialogs.updateProgress("", false);
                timeterminalactivity.dialogs.showErrorDialog(true, e.getMessage(), new DialogCallback(this, (byte) 9));
            }
            return;
        }
        default: {
            // This branch has no empty-status check and no try. An empty status is not "0", so it
            // shows as an error, and exceptions propagate.
            SparseArray sparsearray = (SparseArray) aobj;
            HostedFragment usersfragment = (UsersFragment) target;
            usersfragment.hostActivity.dialogs.showProgress("", false);
            String status = AppUtils.getString(sparsearray, 0);
            String message = AppUtils.getString(sparsearray, 1);
            boolean succeeded = status.equalsIgnoreCase("0");
            MyAppActivity myappactivity = usersfragment.hostActivity;
            if (succeeded) {
                myappactivity.dialogs.showSuccess(message);
            } else {
                myappactivity.dialogs.showError(message);
            }
            return;
        }
        }
    }

    @Override
    public InputStream getInputStream(){
        try {
            return ((Socket) target).getInputStream();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public OutputStream getOutputStream(){
        try {
            return ((Socket) target).getOutputStream();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onPaused(Releasable2 dataupdater){

    }

    @Override
    public void onActivityResult(Object aobj){
        ActivityOutcome activityresult = (ActivityOutcome) aobj;
        HostedFragment tendertypesfragment = (TenderTypesFragment) target;
        // Only RESULT_OK (-1) with a non-null intent is handled. Anything else is ignored.
        if (activityresult.resultCode == -1) {
            Intent intent = activityresult.data;
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                String status;
                String message;
                if (extras != null) {
                    if (extras.containsKey("Text")) {
                        // The Text value is read and discarded.
                        extras.getString("Text");
                    }
                    status = extras.containsKey("Status") ? extras.getString("Status") : "";
                    if (extras.containsKey("Message")) {
                        message = extras.getString("Message");
                    } else {
                        message = "";
                    }
                    // When both keys are present, MSG overrides Message.
                    if (extras.containsKey("MSG")) {
                        message = extras.getString("MSG");
                    }
                } else {
                    status = "";
                    message = "";
                }
                switch (MiscUtils.trimNonNull(status)) {
                case "0":
                    // A null message here throws NullPointerException. An empty one shows nothing.
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        tendertypesfragment.hostActivity.dialogs.showSuccess(message);
                    }
                    break;
                case "1":
                    if (!Objects.requireNonNull(message).isEmpty()) {
                        tendertypesfragment.hostActivity.dialogs.showError(message);
                        return;
                    }
                    break;
                // XX ends the host activity with RESULT_OK and passes Status XX back with an empty
                // Message.
                case "XX":
                    Intent reply = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                    tendertypesfragment.hostActivity.setResult(-1, reply);
                    tendertypesfragment.hostActivity.finish();
                    return;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadCompleted(LoadTask task, long elapsedMs, long durationMs){
        ParsingTask parsingTask = (ParsingTask) task;
        if (!((SteeringTracker) target).active) {
            return;
        }
        ManifestInfo manifestinfo = (ManifestInfo) parsingTask.result;
        SteeringTracker tracker = (SteeringTracker) target;
        // The manifest is stored before the callback is posted, so a later onLoadError can read
        // its time-to-live.
        tracker.lastManifest = manifestinfo;
        ((Dispatcher3) tracker.callbackHandler).post(new ActionRunnable(this, manifestinfo, (byte) 11));
        SteeringTracker tracker1 = (SteeringTracker) target;
        Uri uri = (Uri) tracker1.manifestUri;
        Uri reloadUri = manifestinfo.reloadUri;
        // When getUriIndices reports index 0 as not -1, the reload URI replaces the current one.
        // Otherwise it is resolved against the current manifest URI.
        if (reloadUri != null) {
            String s = reloadUri.toString();
            if (s != null && UrlUtil.getUriIndices(s)[0] != -1) {
                uri = reloadUri;
            } else {
                uri = UrlUtil.resolveToUri(uri.toString(), reloadUri.toString());
            }
        }
        tracker1.manifestUri = uri;
        long timeToLive = manifestinfo.timeToLiveMs;
        // An unset time-to-live falls back to 300000 ms, which is 5 minutes, before the next
        // reload.
        long delay = timeToLive == -9223372036854775807L ? 300000L : timeToLive;
        Dispatcher3 dispatcher3 = (Dispatcher3) ((SteeringTracker) target).reloadHandler;
        SteeringTracker tracker2 = (SteeringTracker) target;
        FlushRunnable flushrunnable = new FlushRunnable(tracker2, (byte) 0);
        dispatcher3.handler.postDelayed(flushrunnable, delay);
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) ((SteeringTracker) target).eventDispatcher;
        dispatcher.loadCompleted(event, 8);
    }

    @Override
    public void onResponse(SparseArray array){
        switch (kind) {
        case 12: {
            // Positions 0, 1 and 2 hold status, message and returned value. The value fills the
            // input only on status "0".
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String value = AppUtils.getString(array, 2);
            boolean succeeded = status.equalsIgnoreCase("0");
            TxtpFragment fragment = (TxtpFragment) target;
            if (succeeded) {
                fragment.inputField.setText(value);
                fragment.enteredValue = value;
                fragment.showStep(1);
                fragment.inputField.requestFocus();
            } else {
                fragment.hostActivity.dialogs.showError(message);
            }
            return;
        }
        default: {
            String status = AppUtils.getString(array, 0);
            String message = AppUtils.getString(array, 1);
            String value = AppUtils.getString(array, 2);
            boolean succeeded = status.equalsIgnoreCase("0");
            WarehouseFragment fragment = (WarehouseFragment) target;
            if (succeeded) {
                fragment.inputField.setText(value);
                fragment.enteredValue = value;
                fragment.showStep(1);
                fragment.inputField.requestFocus();
            } else {
                fragment.hostActivity.dialogs.showError(message);
            }
            return;
        }
        }
    }

    @Override
    public void onClose(){
        switch(kind){
        case 0:
            ((SettingsHolder) target).activity.isProcessing = false;
            return;
        default:
            ((UserShiftsFragment) ((ActionDispatcher) target).target).loadPage(1);
            return;
        }
    }

    @Override
    public void onError(Throwable throwable)
    {
        switch(kind){
        case 0:
            ((SettingsHolder) target).activity.isProcessing = false;
            return;
        case 6:
            ((TillHistoryActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 7:
            ((TillMastersFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 8:
            ((TillPickUpsActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 9:
            ((TillStatsActivity) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        case 10: {
            MyAppActivity timeterminalax = (TimeTerminalActivity) target;
            try {
                timeterminalax.dialogs.updateProgress("", false);
                timeterminalax.dialogs.showErrorDialog(true, "Whoops, Something went wrong...try again!", new DataCallback(this, (byte) 18));
            } catch (Throwable e) {
                Log.e("DESK", (new StringBuilder(e.getClass().getSimpleName())).append(": ").append(e.getMessage()).toString(), e);
            }
            return;
        }
        case 14:
            ((UserShiftsFragment) ((ActionDispatcher) target).target).loadPage(1);
            return;
        default: {
            HostedFragment usersfragment = (UsersFragment) target;
            usersfragment.hostActivity.dialogs.showProgress("", false);
            usersfragment.hostActivity.dialogs.showError("Error linking NFC card: " + throwable.getMessage());
            return;
        }
        }
    }

    @Override
    public void onLoadStarted(LoadTask task, long elapsedMs, long durationMs, int retryCount)
    {
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        if (!tracker.active) {
            return;
        }
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        dispatcher.loadStarted(event, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    @Override
    public void onDestroyActionMode(MenuModel parammenupresenter)
    {
        ToolbarMenuBridge bridge = (ToolbarMenuBridge) target;
        boolean menuShowing = bridge.decor.toolbar.isMenuShowing();
        Window.Callback callback = bridge.windowCallback;
        if (menuShowing) {
            callback.onPanelClosed(108, parammenupresenter);
            return;
        }
        // The menu is reported opened only when the callback agrees to prepare the panel.
        if (callback.onPreparePanel(0, null, parammenupresenter)) {
            callback.onMenuOpened(108, parammenupresenter);
        }
    }

    @Override
    public void showError(Throwable throwable)
    {
        switch(kind){
        case 12:
            ((TxtpFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        default:
            ((WarehouseFragment) target).hostActivity.dialogs.showError(throwable.getMessage());
            return;
        }
    }

    public void requestInputFocus() {
        View view = (View) target;
        if (view != null) {
            View focused;
            // An editor, or a view in edit mode, takes focus itself. Otherwise the window's
            // current focus is used, and the content view is the last fallback.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focused = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focused = view;
            }
            if (focused == null) {
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            // Posted only when the window has focus, so the task runs after the current event
            // pass.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new FocusTask(focused, (byte) 1));
            }
        }
    }

    @Override
    public LoadDecision onLoadError(LoadTask task, long elapsedMs, long durationMs, IOException ioexception, int errorCount)
    {
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        boolean active = tracker.active;
        // The result is always DONT_RETRY. A new attempt comes only through the delayed
        // FlushRunnable posted below.
        LoadDecision loaddecision = ActivityHolder2.DONT_RETRY;
        if (!active) {
            return loaddecision;
        }
        int responseCode;
        if (ioexception instanceof HttpStatusException) {
            responseCode = ((HttpStatusException) ioexception).responseCode;
        } else {
            // Failures without an HTTP status fall through to the time-to-live branch, the same as
            // any code other than 410 and 429.
            responseCode = Integer.MAX_VALUE;
        }
        boolean stopped = false;
        long delay;
        // A 410 response stops steering: it releases the loader, drops pending reloads and
        // schedules nothing more.
        if (responseCode == 410) {
            ActivityHolder2 loader = (ActivityHolder2) tracker.loader;
            loader.release(null);
            Dispatcher3 reloadHandler = (Dispatcher3) tracker.reloadHandler;
            reloadHandler.clear();
            delay = -9223372036854775807L;
        } else {
            delay = 300000L;
            // A 429 response waits for Retry-After given in seconds. For example, "30" becomes
            // 30000 ms. A header that does not parse as a long keeps the 300000 ms (5 minute)
            // default.
            if (responseCode == 429) {
                List list = (List) parsingTask.dataSource.responseHeaders.get("Retry-After");
                if (list != null) {
                    try {
                        delay = Long.parseLong((String) list.get(0)) * 1000L;
                    } catch (NumberFormatException numberformatexception) {
                        android.util.Log.w("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long");
                    }
                }
            } else {
                ManifestInfo manifestinfo = (ManifestInfo) tracker.lastManifest;
                if (manifestinfo != null) {
                    long timeToLive = manifestinfo.timeToLiveMs;
                    if (timeToLive != -9223372036854775807L) {
                        delay = timeToLive;
                    }
                }
            }
        }
        if (delay != -9223372036854775807L) {
            Dispatcher3 reloadHandler = (Dispatcher3) tracker.reloadHandler;
            FlushRunnable flushrunnable = new FlushRunnable(tracker, (byte) 1);
            reloadHandler.handler.postDelayed(flushrunnable, delay);
        }
        // Stopped is true only on the 410 path, and both the error callback and the load event
        // report it.
        if (delay == -9223372036854775807L) {
            stopped = true;
        }
        ((Dispatcher3) tracker.callbackHandler).post(new RunnableDispatcher(this, ioexception, stopped));
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        dispatcher.loadError(event, 8, ioexception, stopped);
        return loaddecision;
    }

    @Override
    public Object createWorker(){
        Context context = ((ContextHolder) ((CallbackAdapter) target).target).context;
        // Each call returns a new registry for the holder's context.
        return new ListenerRegistry(context);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
