/*
 * Records target offsets and tracks the last start coordinates on each axis, swapping the axes
 * when reversed is set.
 */
package unnamed;

public final class ScrollOffsets {
    public int lastStartX;
    public int lastStartY;
    public int targetX;
    public int targetY;
    public int offsetX;
    public int offsetY;
    public boolean reversed;
    public boolean updated;

    /**
     * Integer.MIN_VALUE stands for no value on that axis: the target still records it, but the
     * last start keeps its old value. When reversed, x goes to lastStartY and y to lastStartX; for
     * example, (5, MIN_VALUE) reversed sets only lastStartY to 5.
     */
    public final void updateOffsets(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        this.updated = true;
        if (this.reversed) {
            if (y != Integer.MIN_VALUE) {
                this.lastStartX = y;
            }
            if (x != Integer.MIN_VALUE) {
                this.lastStartY = x;
                return;
            }
            return;
        }
        if (x != Integer.MIN_VALUE) {
            this.lastStartX = x;
        }
        if (y != Integer.MIN_VALUE) {
            this.lastStartY = y;
        }
    }
}
