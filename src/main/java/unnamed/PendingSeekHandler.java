package unnamed;

public final class PendingSeekHandler extends Stage {
    public Batch pendingBatch;
    public long pendingSeekTime = -1L;

    @Override
    public final boolean accept(Context2 queueContext) {
        StageContext context = (StageContext) queueContext;
        if (this.pendingSeekTime >= 0L) {
            return false;
        }
        long seekTime = context.seekTime;
        if (seekTime < context.minSeekTime) {
            context.minSeekTime = seekTime;
        }
        this.pendingSeekTime = seekTime;
        return true;
    }

    @Override
    public final Continuation[] flush(Context2 queueContext) {
        StageContext context = (StageContext) queueContext;
        long seekTime = this.pendingSeekTime;
        this.pendingSeekTime = -1L;
        this.pendingBatch = null;
        return context.takeBatch(seekTime);
    }
}
