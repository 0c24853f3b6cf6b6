/*
 * Holds five values copied from a SetupActivityHolder in final fields; equals and hashCode both
 * depend on exactly those five values.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey2
{
    public final ShapeStyle shape;
    public final Boolean enabled;
    public final ShapeConfig config;
    public final Dimension start;
    public final Dimension end;
    
    /**
     * Each cast throws ClassCastException when the holder's field holds another type; a null field
     * passes the cast and stays null here.
     */
    public CacheKey2(final SetupActivityHolder builder) {
        this.shape = (ShapeStyle)builder.shape;
        this.enabled = (Boolean)builder.enabled;
        this.config = (ShapeConfig)builder.config;
        this.start = (Dimension)builder.start;
        this.end = (Dimension)builder.end;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (other != this) {
            if (other instanceof CacheKey2) {
                final CacheKey2 shapeState = (CacheKey2)other;
                if (EqualsHelper.equal(this.shape, shapeState.shape)) {
                    if (EqualsHelper.equal(null, null)) {
                        if (EqualsHelper.equal(this.enabled, shapeState.enabled)) {
                            if (EqualsHelper.equal(null, null)) {
                                if (EqualsHelper.equal(this.config, shapeState.config)) {
                                    if (EqualsHelper.equal(this.start, shapeState.start)) {
                                        if (EqualsHelper.equal(this.end, shapeState.end)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Arrays.hashCode folds the slots in order with a factor of 31, so each value's slot
        // matters; the null slots at 1 and 3 add 0 but still shift the weights of the later
        // values.
        final Object[] elements = new Object[7];
        final Dimension elapsed = this.start;
        final Dimension endValue = this.end;
        elements[0] = this.shape;
        elements[1] = null;
        elements[2] = this.enabled;
        elements[3] = null;
        elements[4] = this.config;
        elements[5] = elapsed;
        elements[6] = endValue;
        return Arrays.hashCode(elements);
    }
}
