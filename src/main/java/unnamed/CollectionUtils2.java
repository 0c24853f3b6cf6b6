/*
 * Static helpers over lists and other iterables: removing a range of list items plus
 * predicate-matched items after it, taking the first element with a fallback, and finding the last
 * element with shortcuts for List and SortedSet.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public abstract class CollectionUtils2 {
    public static void removeInRange(List list, ItemPredicate predicate,
                                     int fromToExcludedIndex, int toIndexExclusive) {
        // Walks backwards so each removal leaves the indices still to visit unchanged; only items
        // above toIndexExclusive are tested against the predicate.
        for (int index = list.size() - 1; index > toIndexExclusive; index--) {
            if (predicate.apply(list.get(index))) {
                list.remove(index);
            }
        }
        for (int i = toIndexExclusive - 1; i >= fromToExcludedIndex; i--) {
            list.remove(i);
        }
    }

    public static Object firstOrDefault(AbstractCollection collection,
                                        String defaultValue) {
        Iterator<Object> iterator = collection.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List<Object> list = (List<Object>) iterable;

            if (!list.isEmpty()) {
                return StringUtils2.elementFromEnd(list, 1);
            }
            MultiRoleHandler.throwNoSuchElement();
            return null;
        }
        if (iterable instanceof SortedSet) {
            return ((SortedSet<Object>) iterable).last();
        }
        // The generic case walks the whole iterator; an empty iterable fails at the first next().
        Iterator<Object> iterator = iterable.iterator();
        Object last;
        do {
            last = iterator.next();
        } while (iterator.hasNext());
        return last;
    }
}
