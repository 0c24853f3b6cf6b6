/*
 * Mutable float point whose instances come from a shared ObjectPool of size 32: obtain takes one
 * and sets both coordinates, and recycle gives it back. A caller must not keep using a point after
 * passing it to recycle.
 */
package unnamed;

public final class PooledPoint2 extends ImmutableValue
{
    public static final ObjectPool POOL;
    public float x;
    public float y;
    
    public PooledPoint2() {
        this.x = 0.0f;
        this.y = 0.0f;
    }
    
    public static PooledPoint2 obtain(final float x, final float y) {
        final PooledPoint2 pooledPoint2 = (PooledPoint2)PooledPoint2.POOL.acquire();
        // Both coordinates are overwritten, so values left by a previous user are never seen.
        pooledPoint2.x = x;
        pooledPoint2.y = y;
        return pooledPoint2;
    }
    
    public static void recycle(final PooledPoint2 o) {
        PooledPoint2.POOL.release(o);
    }
    
    @Override
    public final ImmutableValue copy() {
        // copy returns a new point at (0, 0) instead of copying this point's coordinates; the pool
        // is created with such a point as its prototype.
        return new PooledPoint2();
    }
    
    public PooledPoint2(final int n) {
    }
    
    static {
        // The ratio is set right after creation, before any obtain call can use the pool.
        POOL = ObjectPool.create(32, new PooledPoint2());
        PooledPoint2.POOL.refillRatio = 0.5f;
    }
}
