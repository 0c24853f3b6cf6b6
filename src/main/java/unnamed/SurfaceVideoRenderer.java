/*
 * Video renderer that draws frames to a Surface. The presentation time of each input frame is
 * queued in the FrameDispatcher's ring buffer, and size and stream-offset changes are recorded
 * against the first time after the latest input. render hands timing to the dispatcher, which
 * works with the FrameTimer, FrameReleaser and FrameRateTracker. The value -9223372036854775807
 * (Long.MIN_VALUE + 1) serves as the unset sentinel: it is checked before use and replaced by
 * defaults. flush and resetState clear queued state so playback can restart, while the
 * stream-offset, pending-stream and tunneling calls throw UnsupportedOperationException.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceVideoRenderer implements VideoRenderer {
    public final FrameReleaser releaser;
    public final FrameTimer timer;
    public final FrameRateTracker rateTracker;
    public final FrameDispatcher dispatcher;
    /**
     * Playback positions of queued frames, added in queueInputFrame and cleared on flush.
     */
    public final ArrayDeque pendingFrames;

    public Surface surface;
    public Format format;
    /**
     * Stream offset last passed to registerInput; a change is recorded only when the new offset
     * differs from it.
     */
    public long lastTimestamp;
    public ListenerHolder listener;
    /**
     * Runs release tasks. It starts as ConfigDefaults and becomes ImmediateExecutor once a
     * listener is set.
     */
    public Executor executor;
    public FrameListener frameHandler;

    public SurfaceVideoRenderer(FrameTimer frameTimer, FrameReleaser frameReleaser, FrameCallbackSource callbackSource) {
        this.timer = frameTimer;
        this.releaser = frameReleaser;
        frameTimer.callbackSource = callbackSource;
        this.rateTracker = new FrameRateTracker(new RefreshHandler(frameTimer, (byte) 18));
        this.dispatcher = new FrameDispatcher(new DefaultTracker(this, (byte) 23), frameTimer, frameReleaser, this.rateTracker);
        this.pendingFrames = new ArrayDeque<>();
        FormatBuilder formatBuilder = new FormatBuilder();
        this.format = new Format(formatBuilder);
        // Starts at the sentinel so that the first registerInput records its offset, unless that
        // offset is the sentinel too.
        this.lastTimestamp = -9223372036854775807L;
        this.listener = ListenerHolder.DEFAULT;
        this.executor = new ConfigDefaults((byte) 1);
        this.frameHandler = new NoOpFormatChangedListener();
    }

    @Override
    public final Surface getSurface() {
        Surface surface = this.surface;
        // getClass serves as a null check, throwing NullPointerException when no surface is set.
        surface.getClass();
        return surface;
    }

    @Override
    public final void clearOutput() {
    }

    @Override
    public final boolean isReady() {
        FrameDispatcher frameDispatcher = this.dispatcher;
        long endTime = frameDispatcher.endOfStreamTime;
        // Ready only after signalEndOfStream has set an end time and the last rendered frame has
        // reached it. While the end time is the sentinel, this is never ready.
        return endTime != -9223372036854775807L && frameDispatcher.lastRenderedTime == endTime;
    }

    @Override
    public final void setSurface(Surface surface, SurfaceSize size) {
        this.surface = surface;
        this.timer.setOutputSurface(surface);
    }

    @Override
    public final void resetState() {
        this.releaser.clear();
        FrameTimer frameTimer = this.timer;
        frameTimer.started = false;
        frameTimer.joinDeadline = -9223372036854775807L;
        FrameController frameController = frameTimer.controller;
        frameController.started = false;
        RenderSink renderSink = frameController.renderSink;
        if (renderSink != null) {
            renderSink.stop();
        }
        frameController.clearFrameRate();
    }

    @Override
    public final void release() {
        this.releaser.clear();
        this.timer.release();
    }

    @Override
    public final void registerInput(Format format, long offset, int changeType, List list) {
        // Only an empty list is accepted, and any entries fail the check.
        Preconditions3.checkArgument(list.isEmpty());
        int width = format.width;
        int height = format.height;
        Format previous = this.format;
        // A size change is scheduled just after the latest input so that frames already queued
        // keep the old size; a latest input of 5000 gives 5001. With no input yet, the change
        // applies from 0.
        if (width != previous.width || height != previous.height) {
            FrameDispatcher frameDispatcher = this.dispatcher;
            Buffer3 sizeChanges = frameDispatcher.sizeChanges;
            long latest = frameDispatcher.latestInputTime;
            long changeTime = 0;
            if (latest != -9223372036854775807L) {
                changeTime = 1 + latest;
            }
            sizeChanges.add(changeTime, new VideoSize(width, height));
        }
        float frameRate = format.frameRate;
        // A new frame rate resets the tracker's samples so that timings from the old rate do not
        // mix with the new one, and then the tracker notifies if the effective rate changed.
        if (frameRate != this.format.frameRate) {
            FrameRateTracker frameRateTracker = this.rateTracker;
            frameRateTracker.frameRate = frameRate;
            frameRateTracker.current.reset();
            frameRateTracker.candidate.reset();
            frameRateTracker.needsSwap = false;
            frameRateTracker.lastTimestamp = -9223372036854775807L;
            frameRateTracker.missCount = 0;
            frameRateTracker.notifyIfChanged();
        }
        // The format is replaced only after both comparisons, because they need the previous
        // value.
        this.format = format;
        if (offset != this.lastTimestamp) {
            FrameDispatcher frameDispatcher = this.dispatcher;
            // With no frames queued, the new offset applies at once and the listener hears of the
            // stream change. Otherwise the offset is queued for just after the latest input, or at
            // Long.MIN_VALUE / 2 when no input time is known.
            if (frameDispatcher.timestamps.size == 0) {
                frameDispatcher.streamListener.onStreamChanged(changeType);
                frameDispatcher.streamOffset = offset;
            } else {
                Buffer3 offsetChanges = frameDispatcher.offsetChanges;
                long latest = frameDispatcher.latestInputTime;
                offsetChanges.add(latest == -9223372036854775807L ? -4611686018427387904L : latest + 1, Long.valueOf(offset));
            }
            this.lastTimestamp = offset;
        }
    }

    @Override
    public final void setStreamOffset(long offset) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void signalEndOfStream() {
        FrameDispatcher frameDispatcher = this.dispatcher;
        long latest = frameDispatcher.latestInputTime;
        // When no frame was ever queued, the latest, rendered and end times all become
        // Long.MIN_VALUE. They are then equal and not the sentinel, so isReady reports true at
        // once.
        if (latest == -9223372036854775807L) {
            latest = Long.MIN_VALUE;
            frameDispatcher.latestInputTime = Long.MIN_VALUE;
            frameDispatcher.lastRenderedTime = Long.MIN_VALUE;
        }
        frameDispatcher.endOfStreamTime = latest;
    }

    @Override
    public final void setScalingMode(int mode) {
        FrameController frameController = this.timer.controller;
        // Repeating the current mode does nothing, while a new mode makes the controller recompute
        // its frame-rate setting.
        if (frameController.scalingMode == mode) {
            return;
        }
        frameController.scalingMode = mode;
        frameController.updateFrameRate(true);
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        this.timer.setPlaybackSpeed(speed);
    }

    @Override
    public final void clearSurface() {
        this.surface = null;
        this.timer.setOutputSurface(null);
    }

    @Override
    public final void setListener(RenderListener renderListener) {
        this.listener = renderListener;
        this.executor = ImmediateExecutor.INSTANCE;
    }

    @Override
    public final boolean queueInputFrame(long presentationTime, PlaybackPosition playbackPosition) {
        // Each frame's playback position is stored in the same order as its timestamp in the ring
        // buffer.
        this.pendingFrames.add(playbackPosition);
        FrameDispatcher frameDispatcher = this.dispatcher;
        LineActions lineActions = frameDispatcher.timestamps;
        // grow the ring buffer to twice its size when full
        if (lineActions.size == ((long[]) lineActions.values).length) {
            // Doubling keeps the capacity a power of two, so that mask = length - 1 can wrap
            // indices. A negative length means the shift overflowed.
            int length = ((long[]) lineActions.values).length << 1;
            if (length < 0) {
                ThrowHelper.throwIllegalState();
                return false;
            }
            long[] grown = new long[length];
            int oldLength = ((long[]) lineActions.values).length;
            int head = lineActions.head;
            // Unwraps the ring by copying the run from head to the old end first, then the wrapped
            // run from 0 to head. For example, capacity 4 with head 2 copies slots 2 and 3, then 0
            // and 1, leaving the oldest entry at index 0.
            int headCount = oldLength - head;
            System.arraycopy((long[]) lineActions.values, head, grown, 0, headCount);
            System.arraycopy((long[]) lineActions.values, 0, grown, headCount, lineActions.head);
            lineActions.head = 0;
            // After the copy the buffer is full and in order, so tail is the last filled slot,
            // size - 1.
            lineActions.tail = lineActions.size - 1;
            lineActions.values = grown;
            lineActions.mask = length - 1;
        }
        // The tail advances through the mask to wrap, and the new timestamp is then stored and
        // counted.
        lineActions.tail = (lineActions.tail + 1) & lineActions.mask;
        ((long[]) lineActions.values)[lineActions.tail] = presentationTime;
        lineActions.size++;
        frameDispatcher.latestInputTime = presentationTime;
        // A new input cancels any earlier end of stream, so isReady stays false until the end is
        // signalled again.
        frameDispatcher.endOfStreamTime = -9223372036854775807L;
        // Each queued frame schedules a ReleaseTask on the current executor.
        this.executor.execute(new ReleaseTask(this, (byte) 21));
        return true;
    }

    @Override
    public final boolean supportsFormat(Format format) {
        return true;
    }

    @Override
    public final void flush(boolean resetPosition) {
        // Only a position reset clears the timer's initial-position and join state, and it caps
        // firstFrameState at 1.
        if (resetPosition) {
            FrameTimer frameTimer = this.timer;
            frameTimer.controller.reset();
            frameTimer.initialPosition = -9223372036854775807L;
            frameTimer.firstFrameState = Math.min(frameTimer.firstFrameState, 1);
            frameTimer.joinDeadline = -9223372036854775807L;
            frameTimer.joinImmediately = false;
        }
        this.releaser.clear();
        FrameDispatcher frameDispatcher = this.dispatcher;
        Buffer3 sizeChanges = frameDispatcher.sizeChanges;
        LineActions lineActions = frameDispatcher.timestamps;
        // head 0, tail -1 and size 0 form the empty ring, so the next add moves tail to 0.
        lineActions.head = 0;
        lineActions.tail = -1;
        lineActions.size = 0;
        frameDispatcher.latestInputTime = -9223372036854775807L;
        frameDispatcher.lastRenderedTime = -9223372036854775807L;
        frameDispatcher.endOfStreamTime = -9223372036854775807L;
        Buffer3 offsetChanges = frameDispatcher.offsetChanges;
        // Only the newest queued offset survives and becomes the current stream offset, since the
        // flush discarded every frame the older offsets were waiting for.
        if (offsetChanges.size() > 0) {
            Preconditions3.checkState(offsetChanges.size() > 0);
            while (offsetChanges.size() > 1) {
                offsetChanges.poll();
            }
            Object lastOffset = offsetChanges.poll();
            lastOffset.getClass();
            frameDispatcher.streamOffset = (Long) lastOffset;
        }
        // Likewise, only the newest pending size is kept, and it is re-added at time 0 so that it
        // applies from the first frame after the flush.
        if (sizeChanges.size() > 0) {
            boolean hasSize = false;
            if (sizeChanges.size() > 0) {
                hasSize = true;
            }
            Preconditions3.checkState(hasSize);
            while (sizeChanges.size() > 1) {
                sizeChanges.poll();
            }
            Object lastSize = sizeChanges.poll();
            lastSize.getClass();
            sizeChanges.add(0L, (VideoSize) lastSize);
        }
        this.pendingFrames.clear();
    }

    @Override
    public final void setPendingStreams(List list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void render(long position, long elapsedRealtime) throws RenderException {
        try {
            // Dispatcher errors are rethrown as a RenderException that carries the current format.
            this.dispatcher.render(position, elapsedRealtime);
        } catch (ErrorWrapper e) {
            throw new RenderException(e, this.format);
        }
    }

    @Override
    public final void setPlaying(boolean enabled) {
        this.timer.onEnabled(enabled);
    }

    @Override
    public final boolean requestRender(boolean otherwiseReady) {
        return this.timer.isReady(otherwiseReady);
    }

    @Override
    public final void setFrameHandlerCallback(FrameListener frameListener) {
        this.frameHandler = frameListener;
    }

    @Override
    public final void enableTunneling() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void ensureStarted() {
        FrameTimer frameTimer = this.timer;
        // Moves the first-frame state from 0 to 1 only, and leaves any later state alone.
        if (frameTimer.firstFrameState == 0) {
            frameTimer.firstFrameState = 1;
        }
    }
}
