/*
 * Ordering that maps both values through keyExtractor and then compares the resulting keys with
 * the wrapped ordering. Two instances are equal when both their extractors and their orderings are
 * equal, and hashCode combines the same two objects so that it agrees with equals.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class KeyComparator<T, S> extends AbstractOrdering<T> implements Serializable {
    public final Function<T, ? extends S> keyExtractor;
    public final AbstractOrdering<S> comparator;

    public KeyComparator(Function<T, ? extends S> keyExtractor, AbstractOrdering<S> ordering) {
        super(0);
        this.keyExtractor = keyExtractor;
        this.comparator = ordering;
    }

    @Override
    public int compare(T left, T right) {
        // The extractor is called once per argument on every compare, and the keys are not cached
        // between calls.
        S leftKey = this.keyExtractor.apply(left);
        S rightKey = this.keyExtractor.apply(right);
        return comparator.compare(leftKey, rightKey);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof KeyComparator)) {
            return false;
        }
        KeyComparator function = (KeyComparator) object;
        return this.keyExtractor.equals(function.keyExtractor) && this.comparator.equals(function.comparator);
    }

    @Override
    public int hashCode() {
        Function<T, ? extends S> function = keyExtractor;
        return Objects.hash(function, comparator);
    }

    @Override
    public String toString() {
        return comparator + ".onResultOf(" + keyExtractor + ")";
    }
}
