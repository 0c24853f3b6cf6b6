/*
 * Single-constant enum whose LongValueSupplier value is always 1.
 */
package unnamed;

public enum WatchMode implements LongValueSupplier {
    WATCH_TREE;

    @Override // unnamed.LongValueSupplier
    public final long getValue() {
        return 1;
    }
}
