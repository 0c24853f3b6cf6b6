/*
 * Pairs a callback key with the executor it runs on. Two registrations are equal only when they
 * hold the very same key object, so the executor plays no part in equality or hashing.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerRegistration {
    public final CallbackKey key;
    public final Executor executor;

    public ListenerRegistration(CallbackKey ruleListener, Executor executor) {
        this.key = ruleListener;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ListenerRegistration) {
            return this.key == ((ListenerRegistration) obj).key;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
