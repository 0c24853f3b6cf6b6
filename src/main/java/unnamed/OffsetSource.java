/*
 * Wraps a sample source and shifts it by a fixed offset, forwarding every other call to the
 * delegate unchanged.
 */
package unnamed;

public final class OffsetSource implements TimedSampleSource {

    public final TimedSampleSource delegate;
    public final long offset;

    public OffsetSource(TimedSampleSource delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public int readData(TypedWrapper2 formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = delegate.readData(formatHolder, buffer, readFlags);
        // Only a read that returns -4 adds the offset to buffer.Y; other results add nothing.
        if (result == -4) {
            buffer.Y += offset;
        }
        return result;
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public int getReadOffset() {
        return delegate.getReadOffset();
    }

    @Override
    public void maybeThrowError() {
        delegate.maybeThrowError();
    }

    @Override
    public int skipData(long positionUs) {
        // Positions are shifted the opposite way: with offset 1000, skipData(5000) asks the
        // delegate to skip to 4000.
        return delegate.skipData(positionUs - offset);
    }
}
