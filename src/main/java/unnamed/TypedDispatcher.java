package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solrinix.genservicedesk.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
/**
 * One class serving many callback interfaces. kind picks the branch in methods that switch on it,
 * and target holds the object each method casts to. Calling a method whose cast does not match the
 * target's type throws ClassCastException.
 */
public final class TypedDispatcher implements ListTransformer, IntU, ResponseListener, ResultListener4, SingleObserver, LoadEventListener, ViewCommand, MediaEventListener, ReusableValue {
    public static final MessageInfoFactory DEFAULT_INFO = new MessageInfoFactory((byte) 1);
    public final byte kind;
    public Object target;

    private final void onStarted() {
    }

    private final void onStopped() {
    }

    private final void onPaused() {
    }

    private final void onResumed() {
    }

    private final void onCueStart(Disposable releasable) {
    }

    private final void onCueEnd(Disposable releasable) {
    }

    private final void onCueUpdate(Disposable releasable) {
    }

    @Override
    public void onReady() {
        switch (this.kind) {
        }
    }

    @Override
    public Object apply(Object obj) {
        // Sorts the given list in place with the comparator in target and returns that same list.
        // An unmodifiable list makes Collections.sort throw UnsupportedOperationException.
        List list = (List) obj;
        Collections.sort(list, (GenericComparator) this.target);
        return list;
    }

    /**
     * Kind 12 holds a ValueHolder, kind 28 a HashMap, and every other kind a composite message
     * info factory.
     */
    public TypedDispatcher(byte b) {
        this.kind = b;
        switch (b) {
            case 12:
                this.target = new ValueHolder((byte) 26);
                return;
            case 28:
                this.target = new HashMap<>();
                new HashMap<>();
                return;
            default: {
                final ProtobufRuntime runtime = ProtobufRuntime.INSTANCE;
                MessageInfoProvider descriptorFactory;
                // Uses the descriptor based factory when it is on the classpath.
                try {
                    descriptorFactory = (MessageInfoProvider) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    // Any failure here falls back to DEFAULT_INFO, not only a missing class: a
                    // missing method or a failed call does too.
                    descriptorFactory = DEFAULT_INFO;
                }
                // GENERATED is always first, followed by the reflected or fallback factory.
                final MessageInfoProvider[] factories = {MessageInfoFactory.GENERATED, descriptorFactory};
                final CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                final Charset charset = ProtobufInternal.UTF_8;
                this.target = composite;
                return;
            }
        }
    }

    public TypedDispatcher(final boolean initialValue) {
        this.kind = 4;
        this.target = new AtomicBoolean(initialValue);
    }

    public TypedDispatcher(final Resources resources) {
        this.kind = 19;
        // Throws NullPointerException here for null resources, not at a later first use.
        resources.getClass();
        this.target = resources;
    }

    public TypedDispatcher(byte kind, boolean initialValue) {
        this.kind = kind;
    }

    @Override
    public boolean openDrawer(final View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // c is called only when j accepts the view and g does not return 2. Otherwise nothing
        // changes and false is returned.
        if (DrawerLayout.j(view) && drawerLayout.g(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    public String getTrackLabel(final FormatInfo format) {
        final String language = format.language;
        final String label = format.label;
        String displayName;
        // Empty and "und" (the BCP 47 tag for an undetermined language) give no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            final Locale locale = Locale.forLanguageTag(language);
            final String tag = AudioUtils.TAG;
            final Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty((CharSequence) displayName)) {
                try {
                    // Uppercases the first code point rather than the first char, so a surrogate
                    // pair stays whole. For example, "english" becomes "English".
                    final int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale) + displayName.substring(offsetByCodePoints);
                } catch (final IndexOutOfBoundsException ex) {
                    // The name is kept unchanged.
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        final String trackName = joinNonEmpty(displayName, getRoleFlagsLabel(format));
        // The format's own label is used only when there is neither a language name nor a role
        // label; a null label gives "".
        if (TextUtils.isEmpty((CharSequence) trackName)) {
            return TextUtils.isEmpty((CharSequence) label) ? "" : label;
        }
        return trackName;
    }

    /**
     * Needs a Resources target (kind 19). Each set role bit adds one label in a fixed order: 0x2,
     * 0x4, 0x8, then 0x440, which matches if either of its two bits is set. For example, 0x6 gives
     * the alternate and supplementary labels joined.
     */
    public String getRoleFlagsLabel(final FormatInfo format) {
        final Resources resources = (Resources) this.target;
        final int roleFlags = format.roleFlags;
        String s = "";
        if ((roleFlags & 0x2) != 0x0) {
            s = resources.getString(R.string.exo_track_role_alternate);
        }
        String joinNonEmpty = s;
        if ((roleFlags & 0x4) != 0x0) {
            joinNonEmpty = this.joinNonEmpty(s, resources.getString(R.string.exo_track_role_supplementary));
        }
        s = joinNonEmpty;
        if ((roleFlags & 0x8) != 0x0) {
            s = this.joinNonEmpty(joinNonEmpty, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 0x440) != 0x0) {
            return this.joinNonEmpty(s, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return s;
    }

    @Override
    public void onLoadCompleted(final Loadable loadable, final long elapsedMs, final long durationMs) {
        final LoadEventData data = (LoadEventData) loadable;
        // Needs a DashSource target.
        final DashSource source = (DashSource) this.target;
        final LoadEventBuilder loadEventBuilder = new LoadEventBuilder(data.chunkId, data.dataSpec, elapsedMs);
        final ChunkInfo chunk = data.chunk;
        loadEventBuilder.uri = chunk.uri;
        loadEventBuilder.mediaTime = chunk.mediaTime;
        loadEventBuilder.durationMs = durationMs;
        loadEventBuilder.trackType = chunk.trackType;
        final LoadEventInfo loadEventInfo = new LoadEventInfo(loadEventBuilder);
        source.loadErrorPolicy.getClass();
        source.eventDispatcher.loadCompleted(loadEventInfo, data.dataType);
        final DashManifest manifest = (DashManifest) data.manifest;
        final DashManifest previousManifest = source.manifest;
        int size;
        if (previousManifest == null) {
            size = 0;
        } else {
            size = previousManifest.periods.size();
        }
        // Old periods that start before the new manifest's first period count as removed. For
        // example, old starts 0, 10, 20 against a new first start of 10 give removedPeriods = 1.
        final long startUs = manifest.getPeriod(0).startUs;
        int index = 0;
        while (true) {
            int firstKept;
            if (index >= size) {
                firstKept = index;
                break;
            }
            firstKept = index;
            if (source.manifest.getPeriod(index).startUs >= startUs) {
                break;
            }
            ++index;
        }
        final int removedPeriods = index;
        // Non-dynamic manifests skip all checks and are always accepted.
        checkManifest:
        {
            if (manifest.dynamic) {
                // More old periods remaining than the new manifest holds means the new manifest is
                // out of sync.
                if (size - removedPeriods > manifest.periods.size()) {
                    android.util.Log.i("DashMediaSource", "Loaded out of sync manifest");
                } else {
                    // The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) means no publish time
                    // is recorded yet, so any manifest is accepted. publishTime is scaled by 1000
                    // before the comparison.
                    if (source.lastPublishTime == -9223372036854775807L || manifest.publishTime * 1000L > source.lastPublishTime) {
                        source.staleCount = 0;
                        break checkManifest;
                    }
                    android.util.Log.i("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTime + ", " + source.lastPublishTime);
                }
                // staleCount is compared before the increment, so the delays run 0, 1000, 2000,
                // 3000, 4000 ms, then stay at 5000. Once the policy's retry count is reached, a
                // fatal error is stored and the manifest is dropped.
                if (source.staleCount++ < source.loadErrorPolicy.getRetryCount(data.dataType)) {
                    final long min = Math.min((source.staleCount - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshRunnable, min);
                    return;
                }
                source.fatalError = new PdfDownloadException();
                return;
            }
        }
        // These updates happen only for an accepted manifest.
        source.manifest = manifest;
        // Once the source is marked not dynamic, it never becomes dynamic again.
        source.isDynamic &= manifest.dynamic;
        source.offsetMs = elapsedMs - durationMs;
        source.loadEndTime = elapsedMs;
        // Removed periods add up across loads.
        source.periodIndexOffset += removedPeriods;
        final Uri uri = data.dataSpec.uri;
        // Uses the same lock as onLoadError, which reads streamKeys and lastFailureTimes.
        synchronized (source.lock) {
            final ImmutableListIterator iterator = source.streamKeys.listIterator(0);
            while (iterator.hasNext()) {
                // Only the first stream key matching the loaded URI triggers a replacement. With
                // no match, the list stays unchanged.
                if (!uri.equals(((MediaSource2) iterator.next()).uri)) {
                    continue;
                }
                if (!manifest.streamKeys.isEmpty()) {
                    source.streamKeys = manifest.streamKeys;
                }
                else {
                    // An empty stream key list in the manifest is replaced by a single key built
                    // from the chunk URI.
                    source.streamKeys = ImmutableList2.of(new MediaSource2(UriUtil.stripEmptyQueryKey(data.chunk.uri)));
                }
                break;
            }
        }
        final DashManifest manifest3 = source.manifest;
        // Finishes at once unless the manifest is dynamic and no UTC offset is known yet.
        if (!manifest3.dynamic || source.utcOffsetMs != -9223372036854775807L) {
            source.finishLoad(true);
            return;
        }
        final RfcommSocketConnector location = manifest3.location;
        if (location == null) {
            source.processUtc();
            return;
        }
        final String s = location.address;
        if (Objects.equals(s, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(s, "urn:mpeg:dash:utc:direct:2012")) {
            try {
                // For the direct schemes the time value sits in serviceUuid. A parse failure
                // becomes a fatal error rather than a retry.
                source.utcOffsetMs = AudioUtils.parseUtcTime(location.serviceUuid) - source.loadEndTime;
                source.finishLoad(true);
                return;
            }
            catch (final BaseException ex) {
                source.onFatalError(ex);
                return;
            }
        }
        if (Objects.equals(s, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(s, "urn:mpeg:dash:utc:http-iso:2012")) {
            source.resolveUtcTiming(location, new UtcCallback());
            return;
        }
        if (Objects.equals(s, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(s, "urn:mpeg:dash:utc:http-xsdate:2012")) {
            source.resolveUtcTiming(location, new InfoCallback((byte)9));
            return;
        }
        // NTP gets the same handling as having no timing location.
        if (Objects.equals(s, "urn:mpeg:dash:utc:ntp:2014") || Objects.equals(s, "urn:mpeg:dash:utc:ntp:2012")) {
            source.processUtc();
            return;
        }
        // Any other scheme ends the load with a fatal error.
        source.onFatalError(new IOException("Unsupported UTC timing scheme"));
    }

    public void releaseTimeline() {
        ((FragmentHostState) this.target).timeline.release();
    }

    @Override
    public Object get() {
        // Resets before returning, so every caller reads from the marked position.
        final RewindableStream rewindableStream = (RewindableStream) this.target;
        rewindableStream.reset();
        return rewindableStream;
    }

    public TypedDispatcher(final InputStream inputStream, final ByteArrayPool byteArrayPool) {
        this.kind = 27;
        final RewindableStream target = new RewindableStream(inputStream, byteArrayPool);
        this.target = target;
        // 5242880 is 5 × 1024 × 1024, a mark limit of 5 MiB.
        target.mark(5242880);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 7: {
                // Kind 7 records the three insets, applies them, and passes the insets on
                // unchanged.
                final InsetsState target = (InsetsState) this.target;
                target.systemInsets = windowInsetsCompat.a();
                target.stableInsets = windowInsetsCompat.b();
                target.visibleInsets = windowInsetsCompat.c();
                target.apply();
                return windowInsetsCompat;
            }
            default: {
                final CoordinatorLayout layout = (CoordinatorLayout) this.target;
                final WindowInsetsCompat lastInsets = layout.z0;
                final InsetsCompatImpl impl = windowInsetsCompat.a;
                // Objects.equals also handles a null first value. Nothing is updated and no layout
                // is requested when the insets are unchanged.
                if (!Objects.equals(lastInsets, windowInsetsCompat)) {
                    layout.z0 = windowInsetsCompat;
                    final int topInset = windowInsetsCompat.d();
                    final boolean drawsStatusBar = topInset > 0;
                    layout.A0 = drawsStatusBar;
                    // The layout draws only when the top inset is positive or it has a background.
                    layout.setWillNotDraw(!drawsStatusBar && layout.getBackground() == null);
                    if (!impl.isConsumed()) {
                        for (int i = 0, childCount = layout.getChildCount(); i < childCount; ++i) {
                            final View child = layout.getChildAt(i);
                            final WeakHashMap viewMap = ViewCompat.a;
                            if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }
    }

    public TypedDispatcher(final Object target, final byte b) {
        this.kind = b;
        this.target = target;
    }

    @Override
    public void onSuccess(final Object o) {
        // The other kinds, including 25, expect a Boolean and a GeneralSettingsFragment target.
        switch (this.kind) {
            case 10: {
                final SparseArray sparseArray = (SparseArray)o;
                final BranchesFragment branchesFragment = (BranchesFragment)this.target;
                try {
                    branchesFragment.hostActivity.dialogs.showStatus("", false);
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // Index 0 holds the code and index 1 the message. Code "0" opens an action
                    // dialog, and an empty or other code only shows the message.
                    if (code.isEmpty()) {
                        branchesFragment.hostActivity.dialogs.showSuccess(message);
                        return;
                    }
                    if (code.equalsIgnoreCase("0")) {
                        branchesFragment.hostActivity.dialogs.showSuccessDialog(message, new Action2(this, (byte)10));
                        return;
                    }
                    branchesFragment.hostActivity.dialogs.showSuccess(message);
                }
                catch (final Exception e) {
                    branchesFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                }
                return;
            }
            case 13: {
                final SparseArray sparseArray = (SparseArray)o;
                final CardDevicesFragment cardDevicesFragment = (CardDevicesFragment)this.target;
                cardDevicesFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    if (!code.isEmpty()) {
                        if (code.equalsIgnoreCase("0")) {
                            try {
                                // On code "0" the current page is reloaded and a per-account once
                                // key is marked. Exceptions from either step are swallowed without
                                // a message.
                                cardDevicesFragment.loadPage(cardDevicesFragment.currentPage);
                                AppUtils.markOnce(cardDevicesFragment.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                            }
                            catch (final Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                        else {
                            cardDevicesFragment.hostActivity.dialogs.showSuccess(message);
                        }
                        return;
                    }
                    cardDevicesFragment.hostActivity.dialogs.showSuccess(message);
                    return;
                }
                catch (final Exception e) {
                    cardDevicesFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                    return;
                }
            }
            case 20: {
                final List list = (List)o;
                final DisplaysFragment displaysFragment = (DisplaysFragment)this.target;
                displaysFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    final CardAdapter adapter = new CardAdapter(list, (byte)25);
                    displaysFragment.adapter = adapter;
                    displaysFragment.recyclerView.setAdapter(adapter);
                    displaysFragment.adapter.tag = new DefaultTracker((byte)28, this, list, false);
                    // Passes true only for a non-empty list. A failure passes false.
                    displaysFragment.updateEmptyState(list.isEmpty() ^ true);
                }
                catch (final Exception e) {
                    displaysFragment.updateEmptyState(false);
                    displaysFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                }
                return;
            }
            default: {
                final Boolean done = (Boolean)o;
                final GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment)this.target;
                generalSettingsFragment.hostActivity.dialogs.showStatus("", false);
                generalSettingsFragment.hostActivity.dialogs.showSuccessDialog("Reset complete.", new Action2(this, (byte)24));
                return;
            }
        }
    }

    @Override
    public void onSubscribe(final Disposable releasable2) {
        // The GeneralSettingsFragment kinds collect each Disposable in the fragment's
        // subscriptions; the other three kinds ignore them.
        switch (this.kind) {
            case 10:
            case 13:
            case 20:
                break;
            default: {
                ((GeneralSettingsFragment)this.target).subscriptions.add(releasable2);
                break;
            }
        }
    }

    public void clearPlaybackListener() {
        ((ListenerSlot) ((ValueHolder) this.target).value).setListener(null);
    }

    /**
     * Needs a Resources target. Empty items are skipped, and a null item throws
     * NullPointerException. The first non-empty item is taken as it is, and each later one is
     * combined with the result through exo_item_list. For example, ("", "A", "B") gives
     * exo_item_list formatted with "A" and "B".
     */
    public String joinNonEmpty(final String... array) {
        String result = "";
        for (final String item : array) {
            if (!item.isEmpty()) {
                if (TextUtils.isEmpty((CharSequence) result)) {
                    result = item;
                }
                else {
                    result = ((Resources) this.target).getString(R.string.exo_item_list, result, item);
                }
            }
        }
        return result;
    }

    @Override
    public void onLoadCanceled(final Loadable loadable, final long elapsedMs, final long durationMs, final boolean released) {
        final LoadEventData data = (LoadEventData) loadable;
        ((DashSource) this.target).loadCanceled(data, elapsedMs, durationMs);
    }

    @Override
    public void onResult(final SparseArray sparseArray) {
        // Index 0 holds the code, 1 the message and 2 the value. Only code "0", in any letter
        // case, applies the value.
        switch (this.kind) {
            case 8: {
                final String code = AppUtils.getString(sparseArray, 0);
                final String message = AppUtils.getString(sparseArray, 1);
                final String value = AppUtils.getString(sparseArray, 2);
                final boolean equalsIgnoreCase = code.equalsIgnoreCase("0");
                final BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment)this.target;
                if (equalsIgnoreCase) {
                    blueLabelLogsFragment.inputField.setText((CharSequence)value);
                    blueLabelLogsFragment.currentValue = value;
                    blueLabelLogsFragment.loadPage(1);
                    blueLabelLogsFragment.inputField.requestFocus();
                } else {
                    blueLabelLogsFragment.hostActivity.dialogs.showSuccess(message);
                }
                return;
            }
            default: {
                final String code = AppUtils.getString(sparseArray, 0);
                final String message = AppUtils.getString(sparseArray, 1);
                final String value = AppUtils.getString(sparseArray, 2);
                final boolean equalsIgnoreCase = code.equalsIgnoreCase("0");
                final CalenderActivity calenderActivity = (CalenderActivity)this.target;
                if (equalsIgnoreCase) {
                    calenderActivity.valueField.setText((CharSequence)value);
                } else {
                    calenderActivity.hostActivity.dialogs.showSuccess(message);
                }
                return;
            }
        }
    }

    @Override
    public void onClose() {
        switch (this.kind) {
            case 6: {
                final AutoReportsActivity activity = (AutoReportsActivity)this.target;
                // Kind 6 reloads reports on close and on error alike.
                final int requestCode = AutoReportsActivity.REQUEST_CODE;
                activity.loadReports();
                return;
            }
            // The CodeMastersFragment is reached through the CallbackDispatcher held in target.
            case 14:
                ((CodeMastersFragment)((CallbackDispatcher)this.target).target).loadPage(1);
                return;
            default: {
                // The default kind marks the chat connection as closed before handling it, both on
                // close and on error.
                final LiveChatActivity activity = ((ChatSocketHandler)this.target).activity;
                activity.connectionClosed = true;
                activity.handleConnectionClosed();
                return;
            }
        }
    }

    @Override
    public void onError(final Throwable e) {
        switch (this.kind) {
            case 6: {
                final AutoReportsActivity activity = (AutoReportsActivity)this.target;
                final int requestCode = AutoReportsActivity.REQUEST_CODE;
                activity.loadReports();
                return;
            }
            case 10:
                ((BranchesFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            case 13:
                ((CardDevicesFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            case 14:
                ((CodeMastersFragment)((CallbackDispatcher)this.target).target).loadPage(1);
                return;
            case 20:
                ((DisplaysFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            case 25: {
                final GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment)this.target;
                generalSettingsFragment.hostActivity.dialogs.showStatus("", false);
                generalSettingsFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            }
            default: {
                final LiveChatActivity activity = ((ChatSocketHandler)this.target).activity;
                activity.connectionClosed = true;
                activity.handleConnectionClosed();
                return;
            }
        }
    }

    @Override
    public void onLoadStarted(final Loadable loadable, final long elapsedMs, final long durationMs, final int retryCount) {
        final LoadEventData data = (LoadEventData) loadable;
        final DashSource source = (DashSource) this.target;
        final LoadEventBuilder loadEventBuilder = new LoadEventBuilder(data.chunkId, data.dataSpec, elapsedMs);
        // Chunk details are added only when retryCount is not 0.
        if (retryCount != 0) {
            final ChunkInfo chunk = data.chunk;
            loadEventBuilder.uri = chunk.uri;
            loadEventBuilder.mediaTime = chunk.mediaTime;
            loadEventBuilder.durationMs = durationMs;
            loadEventBuilder.trackType = chunk.trackType;
        }
        source.eventDispatcher.loadStarted(new LoadEventInfo(loadEventBuilder), data.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    @Override
    public void onFailure(final Throwable e) {
        switch (this.kind) {
            case 8:
                ((BlueLabelLogsFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            default:
                ((CalenderActivity)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
        }
    }

	@Override
    public void reset() {
        ((RewindableStream) this.target).release();
    }

    @Override
    public LoadErrorInfo onLoadError(final Loadable loadable, final long elapsedMs, final long durationMs, final IOException ex, final int errorCount) {
        final LoadEventData data = (LoadEventData) loadable;
        final DashSource source = (DashSource) this.target;
        final LoadEventBuilder loadEventBuilder = new LoadEventBuilder(data.chunkId, data.dataSpec, elapsedMs);
        final ChunkInfo chunk = data.chunk;
        loadEventBuilder.uri = chunk.uri;
        loadEventBuilder.mediaTime = chunk.mediaTime;
        loadEventBuilder.durationMs = durationMs;
        loadEventBuilder.trackType = chunk.trackType;
        final LoadEventInfo loadEventInfo = new LoadEventInfo(loadEventBuilder);
        final ActivityHolder mediaLoadData = new ActivityHolder(ex, errorCount, (byte)10);
        int size;
        int failedCount;
        // Counts stream keys still excluded, meaning their stored failure time lies after
        // elapsedMs.
        synchronized (source.lock) {
            size = source.streamKeys.size();
            final ImmutableListIterator iterator = source.streamKeys.listIterator(0);
            failedCount = 0;
            while (iterator.hasNext()) {
                final MediaSource2 mediaSource = (MediaSource2) iterator.next();
                final Long failureTime = (Long) source.lastFailureTimes.get(mediaSource.id);
                if (failureTime != null && failureTime > elapsedMs) {
                    failedCount++;
                }
            }
        }
        final RetryContext retryContext = new RetryContext(false, size, failedCount, 1, 0);
        source.loadErrorPolicy.getClass();
        final RetryDecision retryPolicy = TypeTag.getRetryPolicy(retryContext, mediaLoadData);
        // Action 1 excludes the failing key until elapsedMs + delayMs and refreshes at once. For
        // example, a 60000 ms delay at 1000 ms keeps the key counted as failed until 61000 ms.
        // With no matching key, the general retry path below is used.
        if (retryPolicy != null && retryPolicy.action == 1) {
            final Uri uri = data.dataSpec.uri;
            MediaSource2 key;
            synchronized (source.lock) {
                final ImmutableListIterator iterator = source.streamKeys.listIterator(0);
                key = null;
                while (iterator.hasNext()) {
                    final MediaSource2 mediaSource = (MediaSource2) iterator.next();
                    if (uri.equals(mediaSource.uri)) {
                        key = mediaSource;
                        break;
                    }
                }
                if (key != null) {
                    final long lastFailureTime = retryPolicy.delayMs + elapsedMs;
                    source.lastFailureTimes.put(key.id, lastFailureTime);
                }
            }
            if (key != null) {
                source.handler.postDelayed(source.refreshRunnable, 0L);
                source.eventDispatcher.loadError(loadEventInfo, data.dataType, ex, true);
                source.loadErrorPolicy.getClass();
                return ActivityHolder2.RETRY_LOAD;
            }
        }
        source.loadErrorPolicy.getClass();
        final long retryDelayMs = TypeTag.getRetryDelayMs(mediaLoadData);
        LoadErrorInfo loadErrorInfo;
        // The sentinel delay means no retry. Any other delay retries after that many milliseconds.
        if (retryDelayMs == -9223372036854775807L) {
            loadErrorInfo = ActivityHolder2.NO_RETRY;
        }
        else {
            loadErrorInfo = new LoadErrorInfo(0, retryDelayMs);
        }
        final boolean retryable = loadErrorInfo.isRetryable();
        // The error is reported as final exactly when no retry follows.
        source.eventDispatcher.loadError(loadEventInfo, data.dataType, ex, !retryable);
        if (!retryable) {
            source.loadErrorPolicy.getClass();
        }
        return loadErrorInfo;
    }

}
