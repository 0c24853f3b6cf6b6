/*
 * A task that releases an owner Channel's buffered data in one of two modes. The constructor opens
 * a ThreadTracer section, and each drain branch closes it. Mode 0 clears active and subtracts the
 * pending count it captured. Any other mode clears flushing and flushes the owner's writer.
 */
package unnamed;

public final class ReleaseTask2 extends TaskBase {
    public final byte mode;

    public final Channel owner;

    public ReleaseTask2(final Channel owner, final byte mode) {
        super(owner, (byte) 0);
        this.mode = mode;
        this.owner = owner;

        // Both branches call ThreadTracer.begin, matching the ThreadTracer.end done in either
        // drain branch.
        switch (mode) {
            default:
                ThreadTracer.begin();
                return;
            case 1:
                ThreadTracer.begin();
                return;
        }
    }

    @Override
    public final void drain() {
        switch (mode) {
            default:
                final Buffer2 task2 = new Buffer2();
                ThreadTracer.end();
                final Channel buffer;
                // take the queued data under the lock, write it outside
                synchronized (this.owner.lock) {
                    task2.put(this.owner.buffer.key, this.owner.buffer);
                    buffer = this.owner;
                    buffer.flushing = false;
                }
                // The writer is called after the lock is released, so other threads can queue data
                // on the owner during the write.
                buffer.writer.put(task2.key, task2);
                this.owner.writer.flush();
                return;
            case 0:
                final Buffer2 task3 = new Buffer2();
                ThreadTracer.end();
                final Channel buffer2;
                final int freed;
                // The pending count is read under the lock, and the same amount is subtracted
                // after the write in a second locked block, so work added in between is kept. For
                // example, a snapshot of 5 with 2 added during the write leaves 7 - 5 = 2.
                synchronized (this.owner.lock) {
                    task3.put(this.owner.buffer.slot(), this.owner.buffer);
                    buffer2 = this.owner;
                    buffer2.active = false;
                    freed = buffer2.pending;
                }
                buffer2.writer.put(task3.key, task3);
                synchronized (this.owner.lock) {
                    this.owner.pending -= freed;
                }
                return;
        }
    }
}
