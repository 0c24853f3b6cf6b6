/*
 * Pairs a CacheKey with a Task2. items is always the shared immutable empty list, and each
 * reference passes through Checks.notNull before it is stored.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RequestHolder {
    public final CacheKey key;
    public final List items;
    public final Task2 task;

    public RequestHolder(CacheKey key, Task2 task) {
        List emptyList = Collections.EMPTY_LIST;
        Checks.notNull("Argument must not be null", key);
        this.key = key;

        Checks.notNull("Argument must not be null", emptyList);
        this.items = emptyList;

        Checks.notNull("Argument must not be null", task);
        this.task = task;
    }
}
