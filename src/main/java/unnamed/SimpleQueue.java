/*
 * Declares a minimal queue contract with offer, poll, clear and isEmpty operations.
 */
package unnamed;

public interface SimpleQueue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
