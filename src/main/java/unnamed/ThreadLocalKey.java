/*
 * Context key that wraps a ThreadLocal. Two keys are equal when their ThreadLocals are equal, and
 * hashCode and toString both delegate to that ThreadLocal.
 */
package unnamed;

public final class ThreadLocalKey implements ContextKey {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise null, another type or an unequal
        // ThreadLocal returns false, because null fails the instanceof check.
        if (this != obj) {
            if (obj instanceof ThreadLocalKey) {
                ThreadLocalKey other = (ThreadLocalKey) obj;
                if (this.threadLocal.equals(other.threadLocal)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
