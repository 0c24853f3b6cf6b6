/*
 * Media source for a single media item that publishes one fixed timeline and builds TimerConfig
 * periods to play it. prepareSource binds the session manager to the calling thread's looper and
 * the player, then publishes the first timeline. updateFromManifest publishes again only when the
 * position, the dynamic flag or the spec choice changes. The media item is read and replaced under
 * the object lock, while the other mutable fields are written without it. Each period gets its own
 * data source and is released by discarding its queues, loader, handler messages and callback.
 */
package unnamed;

import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ManifestMediaSource extends MediaStream {
    public ManifestMediaSource(MediaItemRequest mediaItemRequest, ExtractorsFactory extractorsFactory, CallbackDispatcher3 callbackDispatcher, SessionManager sessionManager, TypeTag typeTag, Format format) {
        this.manifestWrapper = mediaItemRequest;
        this.extractorsFactory = extractorsFactory;
        this.callbackDispatcher = callbackDispatcher;
        this.sessionManager = sessionManager;
        this.typeTag = typeTag;
        this.format = format;
        // firstUpdate makes the first published timeline wrapped and forces the first
        // updateFromManifest call to publish.
        this.firstUpdate = true;
        // This value, one above Long.MIN_VALUE, acts as a sentinel position; updateFromManifest
        // substitutes the last known position when it receives it.
        this.lastPositionUs = -9223372036854775807L;
    }

    @Override
    public synchronized MediaItemRequest getMediaItem() {
        return this.manifestWrapper;
    }

    @Override
    public synchronized void updateMediaItem(MediaItemRequest mediaItemRequest) {
        this.manifestWrapper = mediaItemRequest;
    }

    @Override
    public void prepareSource(TransferListenerHolder transferListener) {
        this.transferListener = transferListener;
        // Must be called on a thread with a Looper and after playerId is set; either being null
        // throws NullPointerException from getClass.
        Looper looper = Looper.myLooper();
        looper.getClass();
        PlayerHandle playerId = this.playerId;
        playerId.getClass();
        SessionManager sessionManager = this.sessionManager;
        sessionManager.setPlayer(looper, playerId);
        sessionManager.prepare();
        refreshSourceInfo();
    }

    @Override
    public void releaseSource() {
        this.sessionManager.release();
    }

    @Override
    public void releasePeriod(MediaPeriodStub mediaPeriodStub) {
        TimerConfig period = (TimerConfig) mediaPeriodStub;
        // Queues are torn down only for a prepared period; the loader, handler messages and
        // callback are cleared in every case, and released is set last.
        if (period.prepared) {
            for (TrackQueue queue : period.queues) {
                queue.discard();
                Action2 session = queue.session;
                if (session != null) {
                    // The session is released with the queue's own event list and both session
                    // fields are cleared, so the queue keeps no session afterwards.
                    session.release(queue.sessionEvents);
                    queue.session = null;
                    queue.sessionFormat = null;
                }
            }
        }
        period.loader.release(period);
        period.handler.removeCallbacksAndMessages(null);
        period.callback = null;
        period.released = true;
    }

    @Override
    public MediaPeriodStub createPeriod(Handle mediaPeriodId, AppWorker allocator, long startPositionUs) {
        // A new data source per period; the transfer listener is attached only if prepareSource
        // has stored one.
        StreamReader dataSource = this.extractorsFactory.createDataSource();
        TransferListenerHolder transferListener = this.transferListener;
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        PlaybackItem target = getMediaItem().playbackItem;
        target.getClass();
        Object placeholder = TimerConfig.PLACEHOLDER;
        Uri uri = target.uri;
        playerId.getClass();
        ExtractorProvider extractors = (ExtractorProvider) this.callbackDispatcher.target;
        CreateSubchannelArgs subchannelArgs = new CreateSubchannelArgs(extractors);
        CopyOnWriteArrayList listeners = this.dispatcher.listeners;
        ArgPair eventDispatcher = new ArgPair(listeners, 0, mediaPeriodId);
        ArgPair drmEventDispatcher = createEventDispatcher(mediaPeriodId);
        // The period's position comes from the item's position converted to microseconds.
        long posUs = AudioUtils.toMicros(target.position);
        return new TimerConfig(uri, dataSource, subchannelArgs, this.sessionManager, eventDispatcher, this.typeTag, drmEventDispatcher, this, allocator, this.format, posUs, null);
    }

    public final void refreshSourceInfo() {
        Object placeholder = FixedTimeline.PLACEHOLDER;
        long positionUs = this.lastPositionUs;
        boolean dynamic = this.isDynamic;
        boolean includeSpec = this.includeSpec;
        MediaItemRequest wrapper = getMediaItem();
        // The spec goes into the timeline only when the last accepted update asked for it.
        MediaSpec spec = includeSpec ? wrapper.spec : null;
        Metadata timeline = new FixedTimeline(-9223372036854775807L, -9223372036854775807L, positionUs, positionUs, 0L, 0L, dynamic, false, false, null, wrapper, spec);
        // Until updateFromManifest first publishes, the timeline goes out wrapped in a
        // WrappedTimeline.
        publishTimeline(this.firstUpdate ? new WrappedTimeline(timeline) : timeline);
    }

    public final void updateFromManifest(long positionUs, Event3 event3, boolean includeSpec) {
        // Work is skipped only while a source is already awaited and the event reports available;
        // otherwise awaitingSource is reset from the event.
        if (!this.awaitingSource || !event3.isAvailable()) {
            this.awaitingSource = !event3.isAvailable();
            if (positionUs == -9223372036854775807L) {
                positionUs = this.lastPositionUs;
            }
            boolean dynamic = event3.isDynamic();
            // Example: with firstUpdate false and the same position, dynamic flag and spec choice,
            // nothing is published; a change in any one of them refreshes the timeline.
            if (this.firstUpdate || this.lastPositionUs != positionUs || this.isDynamic != dynamic || this.includeSpec != includeSpec) {
                this.lastPositionUs = positionUs;
                this.isDynamic = dynamic;
                this.includeSpec = includeSpec;
                this.firstUpdate = false;
                refreshSourceInfo();
            }
        }
    }

    public final SessionManager sessionManager;
    public final TypeTag typeTag;
    public final CallbackDispatcher3 callbackDispatcher;
    public final ExtractorsFactory extractorsFactory;
    public MediaItemRequest manifestWrapper;
    public TransferListenerHolder transferListener;
    public final Format format;
    public long lastPositionUs;
    public boolean awaitingSource;
    public boolean firstUpdate;
    public boolean includeSpec;
    public boolean isDynamic;
}
