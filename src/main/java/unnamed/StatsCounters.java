/*
 * Final snapshot of an LruNode's fields, taken once in the constructor, plus two mutable slots,
 * primary and secondary.
 */
package unnamed;

public final class StatsCounters {
    public final long createTime;
    public final long lastAccessTime;
    public final long lastWriteTime;
    public final int attributes;

    public final StatsNode first;
    public final StatsNode second;
    public final Object extra;

    /** StatsCounterListener counts state changes only when at least one of these is set. */
    public Object primary;
    public Object secondary;

    /**
     * Copies by position, not by name: createTime takes accessTime, lastAccessTime takes
     * writeTime, lastWriteTime takes expireTime and attributes takes weight.
     */
    public StatsCounters(LruNode node) {
        this.createTime = node.accessTime;
        this.lastAccessTime = node.writeTime;
        this.lastWriteTime = node.expireTime;
        this.attributes = node.weight;
        this.first = node.prev;
        this.second = node.next;
        this.extra = node.value;
    }
}
