/*
 * Mutable pair of floats with value equality, whose shared ObjectPool is built from 256 and a
 * prototype instance and gets a 0.5 load factor when the class loads.
 */
package unnamed;

public final class FloatPair extends ImmutableValue {
    public static final ObjectPool pool = ObjectPool.create(256, new FloatPair());
    public float x = 0.0F;
    public float y = 0.0F;

    static {
        pool.loadFactor = 0.5F;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (other instanceof FloatPair) {
            FloatPair pair = (FloatPair)other;
            // Uses ==, so a pair holding NaN equals only itself.
            if (this.x == pair.x && this.y == pair.y) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int xBits = Float.floatToIntBits(this.x);
        // XOR of both bit patterns, so swapping x and y gives the same hash.
        return Float.floatToIntBits(this.y) ^ xBits;
    }

    @Override
    public final String toString() {
        return "" + this.x + "x" + this.y;
    }
}
