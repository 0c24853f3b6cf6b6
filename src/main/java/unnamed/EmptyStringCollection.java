/*
 * A string collection that always stays empty: contains returns false, and add, addAll, remove,
 * removeAll and retainAll all return false to report that nothing changed.
 */
package unnamed;

import java.util.Collection;

public final class EmptyStringCollection extends AbstractStringCollection {
    public EmptyStringCollection() {
        super(0);
    }

    @Override
    public final boolean contains(String value) {
        return false;
    }

    @Override
    public final boolean add(Object value) {
        // The cast still runs, so passing a non-String value throws ClassCastException instead of
        // returning false.
        String text = (String) value;
        return false;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return false;
    }

    @Override
    public final boolean remove(Object value) {
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return false;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return false;
    }
}
