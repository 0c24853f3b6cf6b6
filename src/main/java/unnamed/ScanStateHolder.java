/*
 * Plain mutable holder of public fields with no methods, so it enforces no invariants; whoever
 * holds an instance reads and writes the fields directly.
 */
package unnamed;

public final class ScanStateHolder {
    public ScanItem[] items;

    public int count;

    public ScanListener primaryListener;

    public ScanListener secondaryListener;

    public long lastUpdateNanos;

    public Format config;

    public int width;

    public int height;

    public boolean enabled;

    public boolean active;

    public int index;

    public long startNanos;

    public long endNanos;

    public long durationNanos;
}
