// Members of unnamed.TypedDispatcher that serve copied library internals (protobuf message-info factories, ExoPlayer DASH loader callbacks and track names, Glide rewindable stream, DrawerLayout accessibility, window-insets listener, fragment host timeline); kept as written, not built.

// from field DEFAULT_INFO
    public static final MessageInfoFactory DEFAULT_INFO = new MessageInfoFactory((byte) 1);

// from onReady
    @Override
    public void onReady() {
        switch (this.kind) {
        }
    }

// from apply
    @Override
    public Object apply(Object obj) {
        // Sorts the given list in place with the comparator in target and returns that same list.
        // An unmodifiable list makes Collections.sort throw UnsupportedOperationException.
        List list = (List) obj;
        Collections.sort(list, (GenericComparator) this.target);
        return list;
    }

// from TypedDispatcher(byte) (default branch)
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

// from openDrawer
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

// from getTrackLabel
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

// from getRoleFlagsLabel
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

// from onLoadCompleted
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

// from releaseTimeline
    public void releaseTimeline() {
        ((FragmentHostState) this.target).timeline.release();
    }

// from get
    @Override
    public Object get() {
        // Resets before returning, so every caller reads from the marked position.
        final RewindableStream rewindableStream = (RewindableStream) this.target;
        rewindableStream.reset();
        return rewindableStream;
    }

// from TypedDispatcher(InputStream, ByteArrayPool)
    public TypedDispatcher(final InputStream inputStream, final ByteArrayPool byteArrayPool) {
        this.kind = 27;
        final RewindableStream target = new RewindableStream(inputStream, byteArrayPool);
        this.target = target;
        // 5242880 is 5 × 1024 × 1024, a mark limit of 5 MiB.
        target.mark(5242880);
    }

// from onApplyWindowInsets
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

// from clearPlaybackListener
    public void clearPlaybackListener() {
        ((ListenerSlot) ((ValueHolder) this.target).value).setListener(null);
    }

// from joinNonEmpty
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

// from onLoadCanceled
    @Override
    public void onLoadCanceled(final Loadable loadable, final long elapsedMs, final long durationMs, final boolean released) {
        final LoadEventData data = (LoadEventData) loadable;
        ((DashSource) this.target).loadCanceled(data, elapsedMs, durationMs);
    }

// from onLoadStarted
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

// from reset
	@Override
    public void reset() {
        ((RewindableStream) this.target).release();
    }

// from onLoadError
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

// from the class header (as written)
public final class TypedDispatcher implements ListTransformer, IntU, ResponseListener, ResultListener4, SingleObserver, LoadEventListener, ViewCommand, MediaEventListener, ReusableValue {

// from TypedDispatcher(byte) (case 12)
            case 12:
                this.target = new ValueHolder((byte) 26);
                return;
// from onClose()/onError(Throwable) default branch: the chat socket (ChatSocketHandler), which nothing constructs (line 258)
            default: {
                // The default kind marks the chat connection as closed before handling it, both on
                // close and on error.
                final LiveChatActivity activity = ((ChatSocketHandler)this.target).activity;
                activity.connectionClosed = true;
                activity.handleConnectionClosed();
                return;
            }
// from onClose()/onError(Throwable) default branch: the chat socket (ChatSocketHandler), which nothing constructs (line 296)
            default: {
                final LiveChatActivity activity = ((ChatSocketHandler)this.target).activity;
                activity.connectionClosed = true;
                activity.handleConnectionClosed();
                return;
            }
