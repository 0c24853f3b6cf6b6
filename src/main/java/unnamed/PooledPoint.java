/*
 * Mutable x/y point drawn from a shared ObjectPool of 64 instances. obtain reuses a pooled
 * instance and overwrites its coordinates.
 */
package unnamed;

public final class PooledPoint extends ImmutableValue {
    public static final ObjectPool pool;
    public double x = 0.0;
    public double y = 0.0;

    static {
        pool = ObjectPool.create(64, new PooledPoint());
        pool.replenishPercentage = 0.5f;
    }

    public static PooledPoint obtain(double x, double y) {
        PooledPoint point = (PooledPoint) pool.get();
        point.x = x;
        point.y = y;
        return point;
    }

    @Override
    public final ImmutableValue copy() {
        return new PooledPoint();
    }

    @Override
    public final String toString() {
        // The two numbers are joined with no separator, so (1.0, 2.0) prints as 1.02.0.
        return "" + this.x + this.y;
    }
}
