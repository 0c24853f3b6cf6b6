/*
 * A coroutine context element that pairs a value with a ThreadLocal, using a key built from that
 * ThreadLocal. Lookup, removal, folding and combining follow the single-element pattern: a
 * matching key finds this element and removing it leaves the empty context.
 */
package unnamed;

public final class ThreadLocalElement implements KeyedEntry {
    public final CoroutineOwner value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    @Override
    public final Transformer then(Transformer context) {
        // Joins this element with another context through ContextElementHelper.
        return ContextElementHelper.combine(this, context);
    }

    @Override
    public final KeyedEntry create(ContextKey key) {
        // Returns this element for its own key and null for any other, as a lookup on a
        // single-element context.
        return this.key.equals(key) ? this : null;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }

    @Override
    public final Object apply(Object initial, BinaryFunction operation) {
        // Folding over one element applies the operation once, to the initial value and this
        // element.
        return operation.invoke(initial, this);
    }

    @Override
    public final Transformer with(ContextKey key) {
        // Removing its own key leaves Nil.INSTANCE, the empty context; any other key leaves this
        // element unchanged.
        return this.key.equals(key) ? Nil.INSTANCE : this;
    }

    public ThreadLocalElement(CoroutineOwner value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        // The key is created from the ThreadLocal, so the element is found by the ThreadLocal it
        // wraps.
        this.key = new ThreadLocalKey(threadLocal);
    }
}
