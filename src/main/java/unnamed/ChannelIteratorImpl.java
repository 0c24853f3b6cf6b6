/*
 * Iterates a segmented channel by claiming receiver cells one at a time, and suspends the caller's
 * continuation when no element is ready. hasNext keeps the received element, or the CLOSED marker,
 * in _state, so a later call sees it without touching the channel again. Each attempt reads the
 * receive segment, takes the next receiver index atomically from the channel, and asks the channel
 * to update that cell. receiveCont is shared with onCancellation and holds the continuation only
 * while this iterator may sit in a cell as a waiter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIteratorImpl implements ChannelIterator {
    /**
     * Set before the iterator registers itself in a cell and cleared once the cell's outcome is
     * known. While it is null, onCancellation does nothing.
     */
    public Batch receiveCont;
    public final HandlerState channel;
    /**
     * Holds INITIAL, CLOSED or the element most recently received. Any other value makes hasNext
     * return true at once.
     */
    public Object _state;

    public ChannelIteratorImpl(HandlerState channel) {
        this.channel = channel;
        _state = HandlerStates.INITIAL;
    }

    @Override
    public final void onCancellation(Event5 segment, int index) {
        Batch cont = receiveCont;
        if (cont != null) {
            cont.onCancellation(segment, index);
        }
    }

    /**
     * Returns a Boolean when the outcome is known without waiting, and otherwise returns what the
     * cancellable continuation reports.
     */
    public final Object hasNext(Continuation continuation) {
        try {
            Object current = this._state;
            Symbol initial = HandlerStates.INITIAL;
            boolean hasNext = true;
            // A stored element skips receiving. CLOSED goes through the loop again, so a close
            // cause is thrown again on each call.
            if (current == initial || current == HandlerStates.CLOSED) {
                AtomicReferenceFieldUpdater segmentUpdater = HandlerState.RECEIVE_SEGMENT;
                HandlerState channel = this.channel;
                Segment segment = (Segment) segmentUpdater.get(channel);
                while (true) {
                    if (channel.isClosed()) {
                        this._state = HandlerStates.CLOSED;
                        Throwable cause = channel.closeCause();
                        // A close with a cause surfaces as that throwable. A plain close ends
                        // iteration with false.
                        if (cause != null) {
                            int marker = ClosedMarker.MARKER;
                            throw cause;
                        }
                        hasNext = false;
                        break;
                    }
                    // getAndIncrement gives each receiver its own index, even when calls run at
                    // the same time.
                    long receiverIndex = HandlerState.RECEIVERS.getAndIncrement(channel);
                    long segmentSize = HandlerStates.SEGMENT_SIZE;
                    // The index splits into a segment and a cell. With a segment size of 32, index
                    // 70 lands in segment 2, cell 6.
                    long segmentId = receiverIndex / segmentSize;
                    int cellIndex = (int) (receiverIndex % segmentSize);
                    Segment currentSegment;
                    if (segment.id != segmentId) {
                        currentSegment = channel.findSegment(segmentId, segment);
                        // A null segment means the target segment is not available, so the claimed
                        // index is dropped and a new one is taken.
                        if (currentSegment == null) {
                            continue;
                        }
                    } else {
                        currentSegment = segment;
                    }
                    // The first attempt passes no waiter, so the channel either hands over an
                    // element or reports that the caller must suspend.
                    Object result = channel.updateCellReceive(currentSegment, cellIndex, receiverIndex, null);
                    Symbol success = HandlerStates.SUCCESS;
                    if (result != success) {
                        Symbol failed = HandlerStates.FAILED;
                        // FAILED means this cell is lost. cleanup runs only when a sender has
                        // already passed this index, and the retry starts from the segment just
                        // reached.
                        if (result == failed) {
                            if (receiverIndex < channel.sendersCounter()) {
                                currentSegment.cleanup();
                            }
                            segment = currentSegment;
                            continue;
                        }
                        // SUSPEND: the intercepted continuation is wrapped so the iterator can
                        // register itself as the waiter.
                        if (result == HandlerStates.SUSPEND) {
                            Batch batch = CancellableContinuations.get(Intercepted.intercepted(continuation));
                            resumed: {
                                try {
                                    // Stored before the second update, so the continuation can be
                                    // reached through onCancellation as soon as the iterator sits
                                    // in the cell.
                                    this.receiveCont = batch;
                                    Object retried = channel.updateCellReceive(currentSegment, cellIndex, receiverIndex, this);
                                    // SUCCESS here means the iterator now waits in the cell.
                                    // onCancellation passes the cell to the continuation, and the
                                    // caller stays suspended.
                                    if (retried == success) {
                                        onCancellation(currentSegment, cellIndex);
                                    } else {
                                        if (retried == failed) {
                                            if (receiverIndex < channel.sendersCounter()) {
                                                currentSegment.cleanup();
                                            }
                                            Segment nextSegment = (Segment) HandlerState.RECEIVE_SEGMENT.get(channel);
                                            // Repeats the claim-and-update loop, now always
                                            // passing this iterator as the waiter. A close resumes
                                            // the continuation with false or with the cause
                                            // wrapped in ClosedWrapper, instead of throwing.
                                            while (true) {
                                                if (channel.isClosed()) {
                                                    Batch cont = this.receiveCont;
                                                    this.receiveCont = null;
                                                    this._state = HandlerStates.CLOSED;
                                                    Throwable cause = channel.closeCause();
                                                    if (cause == null) {
                                                        cont.resumeWith(Boolean.FALSE);
                                                        break resumed;
                                                    }
                                                    cont.resumeWith(new ClosedWrapper(cause));
                                                    break resumed;
                                                }
                                                long nextIndex = HandlerState.RECEIVERS.getAndIncrement(channel);
                                                long nextSegmentSize = HandlerStates.SEGMENT_SIZE;
                                                long nextSegmentId = nextIndex / nextSegmentSize;
                                                int nextCellIndex = (int) (nextIndex % nextSegmentSize);
                                                Segment nextCurrent;
                                                if (nextSegment.id != nextSegmentId) {
                                                    nextCurrent = channel.findSegment(nextSegmentId, nextSegment);
                                                    if (nextCurrent == null) {
                                                        continue;
                                                    }
                                                } else {
                                                    nextCurrent = nextSegment;
                                                }
                                                Object nextResult = channel.updateCellReceive(nextCurrent, nextCellIndex, nextIndex, this);
                                                if (nextResult == HandlerStates.SUCCESS) {
                                                    onCancellation(nextCurrent, nextCellIndex);
                                                    break resumed;
                                                }
                                                if (nextResult == HandlerStates.FAILED) {
                                                    if (nextIndex < channel.sendersCounter()) {
                                                        nextCurrent.cleanup();
                                                    }
                                                    nextSegment = nextCurrent;
                                                    continue;
                                                }
                                                // A second SUSPEND is rejected, because a waiter has
                                                // already been supplied.
                                                if (nextResult == HandlerStates.SUSPEND) {
                                                    throw new IllegalStateException("unexpected");
                                                }
                                                // Any other result is the element itself. It is kept
                                                // in _state for the caller, and receiveCont is
                                                // released.
                                                nextCurrent.cleanup();
                                                this._state = nextResult;
                                                this.receiveCont = null;
                                                break;
                                            }
                                        } else {
                                            currentSegment.cleanup();
                                            this._state = retried;
                                            this.receiveCont = null;
                                        }
                                        // Reached only after an element was stored in _state, so
                                        // the suspended caller resumes with true.
                                        batch.resume(Boolean.TRUE, null);
                                    }
                                } catch (Throwable th) {
                                    // Any throwable during registration cancels the continuation
                                    // before it propagates.
                                    batch.cancel();
                                    throw th;
                                }
                            }
                            return batch.getResult();
                        }
                        // An element received directly is kept in _state, and hasNext returns
                        // true.
                        currentSegment.cleanup();
                        this._state = result;
                        break;
                    }
                    CommandDispatcher2.failIllegalState("unreachable");
                    return null;
                }
            }
            return hasNext;
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, including checked ones such as a close cause,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
