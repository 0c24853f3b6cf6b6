/*
 * Segment with fixed minimum and maximum values. The segment limit is passed to the superclass
 * with a zero byte.
 */
package unnamed;

public final class IntRange extends Segment {
    public final int min;
    public final int max;

    public IntRange(int segmentLimit, int min, int max) {
        super(segmentLimit, (byte) 0);
        this.min = min;
        this.max = max;
    }

    @Override
    public final int getMinValue() {
        return min;
    }

    @Override
    public final int getMaxValue() {
        return max;
    }
}
