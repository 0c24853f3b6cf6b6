/*
 * Adapts a GenericComparator to the AbstractOrdering type by forwarding compare, hashCode and
 * toString to the wrapped comparator.
 */
package unnamed;

import java.io.Serializable;

public final class ComparatorWrapper extends AbstractOrdering implements Serializable {
    public final GenericComparator comparator;

    public ComparatorWrapper(GenericComparator comparator) {
        super(0);
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this)
            return true;
        if (object instanceof ComparatorWrapper) {
            ComparatorWrapper that = (ComparatorWrapper) object;
            // Equality compares the wrapped comparators by reference, so two wrappers around
            // distinct but equal comparators differ; hashCode stays consistent because identical
            // comparators share one hash.
            return comparator == that.comparator;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return comparator.hashCode();
    }

    @Override
    public final String toString() {
        return comparator.toString();
    }
}
