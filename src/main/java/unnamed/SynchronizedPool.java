/*
 * An object pool whose acquire and release run under one private lock, so calls from different
 * threads are serialized.
 */
package unnamed;

public final class SynchronizedPool extends BasePool {
    public final Object lock;

    public SynchronizedPool(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        // A null object throws NullPointerException here, before the lock is taken.
        obj.getClass();
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }
}
