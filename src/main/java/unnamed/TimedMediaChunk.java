/*
 * A media chunk that keeps its position in a sequence. getNextIndex returns the following
 * position, and an unknown index of -1 stays -1.
 */
package unnamed;

public abstract class TimedMediaChunk extends BaseChunk {
    public final long chunkIndex;

    public boolean isReady() {
        throw null;
    }

    public TimedMediaChunk(DataSource dataSource, DataSpec dataSpec, Format format, int reason, Object data, long startTime, long endTime, long chunkIndex, String id) {
        super(dataSource, dataSpec, 1, format, reason, data, startTime, endTime, id);
        // Rejects a null format with NullPointerException, after the super call has run.
        format.getClass();
        this.chunkIndex = chunkIndex;
    }

    public long getNextIndex() {
        long index = this.chunkIndex;
        if (index != -1) {
            // For example, chunk 7 reports 8 as the next index.
            return 1 + index;
        }
        return -1L;
    }
}
