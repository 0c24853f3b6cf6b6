/*
 * Extends DataFlow with fuse, which builds a flow from a transformer, id and overflow policy.
 */
package unnamed;

public interface ReadWriteSource extends DataFlow {
    DataFlow fuse(Transformer context, int id, OverflowPolicy bufferOverflow);
}
