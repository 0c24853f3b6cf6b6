/*
 * Turns player and media-load callbacks into timestamped analytics events. Most callbacks choose
 * an event time from the queue's reading period, its last reported period, or a period named by a
 * load callback. They build that time through getEventTimeForMediaPeriod or
 * generateMediaPeriodEventTime, which both end in generateEventTime, and pass it with a numeric
 * event id to notifyListeners. setPlayer must run before any callback, because building an event
 * time dereferences player. Discontinuities and timeline refreshes recompute the reading period in
 * mediaPeriodQueue before their events are timed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

public final class AnalyticsEventListener
        implements Observer, ResultReceiver, ListenerCallbacks {
    /**
     * Holds the latest event time per event id. put overwrites, so an id shared by two callbacks
     * keeps only the most recent: 27 is used for cues and for onPlayerErrorChangedWithCause, and
     * 10 for both error reports.
     */
    public final SparseArray eventTimes;
    public final ClockSource clock;
    public FeatureFlags2 player;
    /**
     * setPlayer replaces this with a dispatcher bound to the player's looper; until then it is
     * tied to the thread of AudioUtils.getHandler().
     */
    public EventDispatcher listeners;
    public Dispatcher3 playbackHandler;
    /**
     * Passed to getPeriodByUid when resolving the window index of a period.
     */
    public final AdState window;
    /**
     * Passed to getWindow when reading a window's default position.
     */
    public final PlaybackWindow period;
    /**
     * Holds the reading, playing, last-reported and pending periods and maps period handles to
     * their timelines; every event-time lookup starts here.
     */
    public final ServiceHolder mediaPeriodQueue;
    public boolean ignoreTimelineChanges;

    public AnalyticsEventListener(ClockSource clockSource) {
        // A null clock is rejected here because generateEventTime and setPlayer both depend on it.
        if (clockSource == null) {
            throw new NullPointerException();
        }
        this.clock = clockSource;
        this.listeners = new EventDispatcher(AudioUtils.getHandler().getThread());
        this.window = new AdState();
        this.period = new PlaybackWindow();
        // Created after window because the queue is given that same object.
        this.mediaPeriodQueue = new ServiceHolder(this.window);
        this.eventTimes = new SparseArray();
    }

    @Override
    public final void onPlaybackSuppressionChanged(int i, boolean z) {
        notifyListeners(getCurrentEventTime(), -1, new CommandDispatcher2((byte) 25));
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackParameters playbackParametersVar) {
        notifyListeners(getCurrentEventTime(), 12, new CommandDispatcher2((byte) 29));
    }

    @Override
    public final void onPlayerStateChanged(Event2 rational) {
        notifyListeners(getCurrentEventTime(), 13, new ArgEvent((byte) 17));
    }

    @Override
    public final void onAvailableCommandsChanged() {
    }

    @Override
    public final void onAudioAttributesChanged(HeaderSet headerSetVar) {
        notifyListeners(getCurrentEventTime(), 28, new Preconditions5((byte) 26));
    }

    @Override
    public final void onMediaItemTransition(MediaItemRequest mediaItemVar, int i) {
        notifyListeners(getCurrentEventTime(), 1, new ArgEvent((byte) 18));
    }

    @Override
    public final void onSeekForwardIncrementChanged(int i) {
        notifyListeners(getCurrentEventTime(), 8, new CodeEvent((byte) 1));
    }

    @Override
    public final void onPlayerErrorUpdated(ErrorWrapper playbackExceptionVar) {
        SyncRecord eventTime;
        // The instanceof test fails only for null. A null error, or one without a period id, is
        // timed against the current reading period; otherwise the period that failed decides the
        // timeline and window.
        if (!(playbackExceptionVar instanceof ErrorWrapper)
                || playbackExceptionVar.mediaPeriodId == null) {
            eventTime = getCurrentEventTime();
        } else {
            eventTime = getEventTimeForMediaPeriod(playbackExceptionVar.mediaPeriodId);
        }
        notifyListeners(eventTime, 10, new Preconditions5((byte) 28));
    }

    @Override
    public final void onPlayerErrorReported(ErrorWrapper playbackExceptionVar) {
        SyncRecord eventTime;
        if (!(playbackExceptionVar instanceof ErrorWrapper)
                || playbackExceptionVar.mediaPeriodId == null) {
            eventTime = getCurrentEventTime();
        } else {
            eventTime = getEventTimeForMediaPeriod(playbackExceptionVar.mediaPeriodId);
        }
        // Unlike onPlayerErrorUpdated, the event object carries both the event time and the error
        // itself.
        RefreshHandler refreshHandlerVar =
                new RefreshHandler(eventTime, playbackExceptionVar, (byte) 14);
        notifyListeners(eventTime, 10, refreshHandlerVar);
    }

    @Override
    public final void onSkipSilenceChanged(boolean z) {
        // Timed against the last reported period rather than the reading period, as are the
        // volume, metadata, video-size and seek-back events.
        notifyListeners(getLastReportedEventTime(), 23, new CodeEvent((byte) 14));
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2) {
        notifyListeners(getLastReportedEventTime(), 24, new CodeEvent((byte) 2));
    }

    @Override
    public final void onLoadError(int i, Handle handle, ResultCallback loadEventInfo,
            CallbackContext mediaLoadData, int i2) {
        // Load events (ids 1000 to 1005) are timed against the window index and period that the
        // load callback names, not against the player's reading period.
        notifyListeners(generateMediaPeriodEventTime(i, handle), 1000, new CodeEvent((byte) 3));
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        notifyListeners(getCurrentEventTime(), 7, new CommandDispatcher2((byte) 26));
    }

    @Override
    public final void onCues(List list) {
        SyncRecord eventTime = getCurrentEventTime();
        // The event object holds the same event time that is stored in eventTimes, together with
        // the cue list.
        notifyListeners(eventTime, 27, new ListEvent(eventTime, list));
    }

    public final SyncRecord getCurrentEventTime() {
        // The reading period may be null; getEventTimeForMediaPeriod then falls back to the
        // player's current window with no period.
        return getEventTimeForMediaPeriod((Handle) mediaPeriodQueue.readingPeriod);
    }

    public final SyncRecord getEventTimeForMediaPeriod(Handle handle) {
        // Throws a NullPointerException if setPlayer has not run yet.
        player.getClass();
        Metadata findTimeline = handle == null ? null : (Metadata) ((PeriodMap) mediaPeriodQueue.periodsById).get(handle);
        // A handle is used only if the queue maps it to a timeline; a null or unknown handle falls
        // back to the player's current window and timeline.
        if (handle == null || findTimeline == null) {
            int windowIndex = ((PlayerImpl) player).getCurrentWindowIndex();
            Metadata timelineVar = ((PlayerImpl) player).getCurrentTimeline();
            // Guards against a window index outside the current timeline: for example, index 3
            // with a two-window timeline is reported against Metadata.EMPTY instead.
            if (windowIndex >= timelineVar.getWindowCount()) {
                timelineVar = Metadata.EMPTY;
            }
            return generateEventTime(timelineVar, windowIndex, null);
        }
        // The window index comes from looking up the period's uid in the period's own timeline,
        // which can differ from the player's current one.
        return generateEventTime(findTimeline, findTimeline.getPeriodByUid(handle.value, window).windowIndex, handle);
    }

    public final SyncRecord generateEventTime(Metadata timelineVar, int i, Handle handle) {
        // An empty timeline cannot contain a period, so the handle is dropped.
        Handle periodId = timelineVar.isEmpty() ? null : handle;
        clock.getClass();
        // The timestamp comes from the elapsed-realtime clock; clock.getClass() above only checks
        // that the clock is non-null.
        long j = SystemClock.elapsedRealtime();
        // True when the event concerns the timeline and window the player is on now; only then is
        // the player's live position used.
        boolean z = timelineVar.equals(((PlayerImpl) player).getCurrentTimeline())
                && i == ((PlayerImpl) player).getCurrentWindowIndex();
        long j2 = 0L;
        // Position in ms. With no period, or one where isAssigned is false, it is the live
        // position if current, else the window's default position, else 0 for an empty timeline.
        // With an assigned period, it is the live position only when the player is in the same ad
        // group (slot) and ad index, otherwise 0.
        if (periodId == null || !periodId.isAssigned()) {
            if (z) {
                PlayerImpl playerImpl = (PlayerImpl) player;
                // updateState runs before playbackInfo is read, so the position reflects the
                // player's latest state.
                playerImpl.updateState();
                j2 = AudioUtils.usToMs(playerImpl.getPositionUsFor(playerImpl.playbackInfo));
            } else if (!timelineVar.isEmpty()) {
                j2 = AudioUtils.usToMs(timelineVar.getWindow(i, period, 0L).defaultPositionUs);
            }
        } else if (z
                && ((PlayerImpl) player).getCurrentAdGroupIndex() == periodId.slot
                && ((PlayerImpl) player).getCurrentAdIndexInAdGroup() == periodId.index) {
            j2 = ((PlayerImpl) player).getCurrentPosition();
        }
        // The remaining fields are a snapshot of the player's current period, timeline, window and
        // positions, whatever period the event concerns.
        Handle mediaPeriodId = (Handle) mediaPeriodQueue.readingPeriod;
        Metadata currentTimeline = ((PlayerImpl) player).getCurrentTimeline();
        int currentWindowIndex = ((PlayerImpl) player).getCurrentWindowIndex();
        long contentPosition = ((PlayerImpl) player).getCurrentPosition();
        PlayerImpl latestPlayer = (PlayerImpl) player;
        // updateState runs again so that bufferedPositionUs is read from the latest playbackInfo.
        latestPlayer.updateState();
        return new SyncRecord(
                j,
                timelineVar,
                i,
                periodId,
                j2,
                currentTimeline,
                currentWindowIndex,
                mediaPeriodId,
                contentPosition,
                AudioUtils.usToMs(latestPlayer.playbackInfo.bufferedPositionUs));
    }

    public final SyncRecord generateMediaPeriodEventTime(int i, Handle handle) {
        player.getClass();
        // A handle known to the queue goes through the normal period lookup; an unknown one is
        // timed against Metadata.EMPTY with window index i.
        if (handle != null) {
            if ((Metadata) ((PeriodMap) mediaPeriodQueue.periodsById).get(handle) != null) {
                return getEventTimeForMediaPeriod(handle);
            }
            return generateEventTime((Metadata.EMPTY), i, handle);
        }
        // Without a handle, the callback's window index i is used, falling back to Metadata.EMPTY
        // when i lies past the current timeline's last window.
        Metadata timelineVar = ((PlayerImpl) player).getCurrentTimeline();
        if (i >= timelineVar.getWindowCount()) {
            timelineVar = Metadata.EMPTY;
        }
        return generateEventTime(timelineVar, i, null);
    }

    public final SyncRecord getLastReportedEventTime() {
        return getEventTimeForMediaPeriod((Handle) mediaPeriodQueue.lastReportedPeriod);
    }

    public final void notifyListeners(SyncRecord mediaSourceEventTime, int i, ObjectCallback eventDispatcher2) {
        // Only the most recent time per id is kept, while the event object is posted separately to
        // the dispatcher.
        eventTimes.put(i, mediaSourceEventTime);
        listeners.postEvent(i, eventDispatcher2);
    }

    public final void setPlayer(PlayerImpl playerImpl, Looper looper) {
        // A player may be set again only while the queue's pending period list is empty.
        Preconditions3.checkState(player == null
                || ((ImmutableList2) mediaPeriodQueue.pendingPeriods).isEmpty());
        playerImpl.getClass();
        player = playerImpl;
        // The clock creates playbackHandler on the player's looper.
        playbackHandler = clock.createHandler(looper, null);
        EventDispatcher listenerEventDispatcher = listeners;
        TaggedTask playerEventDispatcher = new TaggedTask(this, playerImpl, (byte) 3);
        ClockSource clock = this.clock;
        Preconditions3.checkState(clock != null);
        // The dispatcher is rebuilt on the new looper with the existing listener set and
        // thread-check flag; a TaggedTask bound to this listener and the player is passed as its
        // extra callback.
        listeners =
                new EventDispatcher(
                        listenerEventDispatcher.listeners,
                        looper,
                        looper.getThread(),
                        clock,
                        playerEventDispatcher,
                        listenerEventDispatcher.checkThread);
    }

    @Override
    public final void onMetadata(VideoSize metadataVar) {
        // Metadata events carry the last reported event time together with the metadata.
        SyncRecord lastReportedEventTime = getLastReportedEventTime();
        notifyListeners(
                lastReportedEventTime, 25, new MetadataEvent(lastReportedEventTime, metadataVar));
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        notifyListeners(getCurrentEventTime(), 6, new CommandDispatcher2((byte) 27));
    }

    @Override
    public final void onPlaybackParametersChanged(PlayerUpdate update) {}

    @Override
    public final void onUpstreamDiscarded(
            int i, Handle handle, CallbackContext mediaLoadData) {
        // The event time is computed once and shared by eventTimes and the event object.
        SyncRecord generateMediaPeriodEventTime = generateMediaPeriodEventTime(i, handle);
        notifyListeners(
                generateMediaPeriodEventTime,
                1004,
                new TaggedTask(generateMediaPeriodEventTime, mediaLoadData, (byte) 4));
    }

    @Override
    public final void onDownstreamFormatChanged(
            int i, Handle handle, CallbackContext mediaLoadData) {
        notifyListeners(
                generateMediaPeriodEventTime(i, handle), 1005, new ArgEvent((byte) 11));
    }

    @Override
    public final void onTrackSelectionParametersChanged(SelectionParams parameters) {
        notifyListeners(getCurrentEventTime(), 19, new CodeEvent((byte) 13));
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        notifyListeners(getCurrentEventTime(), 3, new ArgEvent((byte) 16));
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
        notifyListeners(getCurrentEventTime(), 5, new CommandDispatcher2((byte) 28));
    }

    @Override
    public final void onVolumeChanged(float f) {
        notifyListeners(getLastReportedEventTime(), 22, new Preconditions5((byte) 25));
    }

    @Override
    public final void onLoadCompleted(
            int i,
            Handle handle,
            ResultCallback loadEventInfo,
            CallbackContext mediaLoadData) {
        notifyListeners(
                generateMediaPeriodEventTime(i, handle), 1002, new CodeEvent((byte) 7));
    }

    @Override
    public final void onSeekBackIncrementChanged(int i) {
        notifyListeners(getLastReportedEventTime(), 21, new CodeEvent((byte) 9));
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        notifyListeners(getCurrentEventTime(), 4, new CodeEvent((byte) 0));
    }

    @Override
    public final void onLoadStarted(
            int i,
            Handle handle,
            ResultCallback loadEventInfo,
            CallbackContext mediaLoadData) {
        notifyListeners(
                generateMediaPeriodEventTime(i, handle), 1001, new CodeEvent((byte) 8));
    }

    @Override
    public final void onShuffleModeChanged(boolean z) {
        notifyListeners(getCurrentEventTime(), 9, new ArgEvent((byte) 13));
    }

    @Override
    public final void onLoadFailed(
            int i,
            Handle handle,
            ResultCallback loadEventInfo,
            CallbackContext mediaLoadData,
            IOException iOException,
            boolean z) {
        // The failure event carries its event time, the load info, the media data, the IOException
        // and the flag z together.
        SyncRecord generateMediaPeriodEventTime = generateMediaPeriodEventTime(i, handle);
        notifyListeners(
                generateMediaPeriodEventTime,
                1003,
                new RefreshHandler(
                        generateMediaPeriodEventTime,
                        loadEventInfo,
                        mediaLoadData,
                        iOException,
                        z));
    }

    @Override
    public final void onPlayerErrorChangedWithCause(CueData cueData) {
        notifyListeners(getCurrentEventTime(), 27, new ArgEvent((byte) 7));
    }

    @Override
    public final void onTimelineChanged(TrackInfo trackInfo) {
        notifyListeners(getCurrentEventTime(), 2, new ArgEvent((byte) 3));
    }

    @Override
    public final void onPositionDiscontinuity(int i, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        // Reason 1 clears ignoreTimelineChanges.
        if (i == 1) {
            ignoreTimelineChanges = false;
        }
        FeatureFlags2 currentPlayer = player;
        currentPlayer.getClass();
        // The reading period is recomputed before getCurrentEventTime, so the discontinuity is
        // timed against the period after the jump, not the one before it.
        mediaPeriodQueue.readingPeriod =
                ServiceHolder.computeReadingPeriod(
                        currentPlayer,
                        (ImmutableList2) mediaPeriodQueue.pendingPeriods,
                        (Handle) mediaPeriodQueue.playingPeriod,
                        (AdState) mediaPeriodQueue.adState);
        SyncRecord currentEventTime = getCurrentEventTime();
        notifyListeners(
                currentEventTime,
                11,
                new PositionEvent(currentEventTime, i, oldPosition, newPosition));
    }

    @Override
    public final void onTimelineRefresh(int i) {
        FeatureFlags2 currentPlayer = player;
        currentPlayer.getClass();
        ServiceHolder queue = mediaPeriodQueue;
        queue.readingPeriod =
                ServiceHolder.computeReadingPeriod(
                        currentPlayer,
                        (ImmutableList2) queue.pendingPeriods,
                        (Handle) queue.playingPeriod,
                        (AdState) queue.adState);
        // The queue is given the new timeline after the reading period is recomputed and before
        // the event is timed.
        queue.updateTimeline(((PlayerImpl) currentPlayer).getCurrentTimeline());
        SyncRecord currentEventTime = getCurrentEventTime();
        // The reason i travels inside the event object.
        notifyListeners(currentEventTime, 0, new CodeEvent(currentEventTime, i));
    }

    @Override
    public final void onPlaybackSpeedChanged(MediaDetails mediaDetails) {
        notifyListeners(getCurrentEventTime(), 14, new CodeEvent((byte) 12));
    }
}
