/*
 * Pooled wrapper that forwards size, value and type queries to a delegate CacheValue and defers
 * releasing that delegate while locked. release marks a release as pending and, when not locked,
 * releases the delegate, clears it and returns this wrapper to the shared POOL. unlock clears the
 * lock and completes any release that arrived while locked.
 */
package unnamed;

public final class PooledRef implements CacheValue, SourceProvider {
    public static final AppComponent POOL = PoolFactory.create(20, new ByteStringUtil((byte) 15));
    public final ReleaseGuard lock = new ReleaseGuard();
    public CacheValue delegate;
    public boolean pendingRelease;
    public boolean locked;

    @Override
    public final ReleaseGuard getReleaseGuard() {
        return lock;
    }

    @Override
    public final synchronized void release() {
        lock.warnIfReleased();
        pendingRelease = true;
        // While locked, release only records pendingRelease and the real release waits for unlock.
        // Once the delegate is cleared, a new delegate must be set before get, getSize or getType
        // is used again.
        if (!locked) {
            delegate.release();
            delegate = null;
            POOL.release(this);
        }
    }

    @Override
    public final int getSize() {
        return delegate.getSize();
    }

    @Override
    public final Object get() {
        return delegate.get();
    }

    @Override
    public final Class getType() {
        return delegate.getType();
    }

    /**
     * Calling unlock when not locked throws IllegalStateException. Both methods are synchronized,
     * so the nested release call re-enters the monitor this thread already holds.
     */
    public final synchronized void unlock() {
        lock.warnIfReleased();
        if (!locked) {
            throw new IllegalStateException("Already unlocked");
        }
        locked = false;
        if (pendingRelease) {
            release();
        }
    }
}
