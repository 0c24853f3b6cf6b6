/*
 * Presents a live view of a backing collection as a Set that holds only the source elements the
 * predicate accepts. Nothing is cached, so size, isEmpty and the other queries rescan source on
 * every call. Writes go through to source: add and addAll reject elements that fail the predicate,
 * and the removal methods only touch elements that pass it. Equality and hashing are delegated to
 * SetAndFloatUtils.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements
    Set {
	public final Collection source;
	public final ItemPredicate predicate;
	public FilteredSet(Collection source, ItemPredicate predicate) {
		this.source = source;
		this.predicate  = predicate;
	}

  @Override
    public final boolean add(Object element) {
    Preconditions3.checkArgument(predicate.apply(element));
    return source.add(element);
  }

  @Override
    public final boolean addAll(Collection collection) {
    // Every element is checked before source.addAll runs, so a failing check stops before anything
    // is added.
    for (Object element : collection) {
      Preconditions3.checkArgument(predicate.apply(element));
    }
    return source.addAll(collection);
  }

  @Override
    public final void clear() {
    // For random-access lists, the elements that fail the predicate are shifted forward in one
    // pass and the tail is cut off with a single subList clear. For example, in [a,B,c,D] where B
    // and D match, a stays at 0, c moves to 1, then positions 2 and 3 are cleared, leaving [a,c].
    if (source instanceof RandomAccess && source instanceof List) {
      List list = (List) source;
      // compact the kept elements to the front, then cut off the rest
      int to = 0;
      for (int from = 0; from < list.size(); from++) {
        Object element = list.get(from);
        if (!predicate.apply(element)) {
          if (from > to) {
            try {
              list.set(to, element);
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
              // If the list refuses set, removeRemaining takes over from the current to and from
              // positions, and the compaction stops.
              ListFilters.removeRemaining(list, predicate, to, from);
              return;
            }
          }
          to++;
        }
      }
      list.subList(to, list.size()).clear();
      return;
    }
    // Other collections are filtered through their iterator, which must support remove.
    Iterator iterator = source.iterator();
    while (iterator.hasNext()) {
      if (predicate.apply(iterator.next())) {
        iterator.remove();
      }
    }
  }

  @Override
    public final boolean contains(Object element) {
    // A source that rejects the element's type or a null counts as not holding it, and an element
    // it does hold still counts only if the predicate accepts it.
    Objects.requireNonNull(source);
    boolean contained = false;
    try {
      contained = source.contains(element);
    } catch (ClassCastException | NullPointerException e) {
      // treated as not contained
    }
    if (contained) {
      return predicate.apply(element);
    }
    return false;
  }

  @Override
    public final boolean containsAll(Collection collection) {
    for (Object element : collection) {
      if (!contains(element)) {
        return false;
      }
    }
    return true;
  }

  @Override
    public final boolean equals(Object object) {
    return SetAndFloatUtils.setEquals(this, object);
  }
  @Override
    public final int hashCode() {
    return SetAndFloatUtils.setHashCode(this);
  }

  @Override
    public final boolean isEmpty() {
    Iterator iterator = source.iterator();
    while (iterator.hasNext()) {
      if (predicate.apply(iterator.next())) {
        return false;
      }
    }
    return true;
  }

  @Override
    public final Iterator iterator() {
    Iterator iterator = source.iterator();
    Objects.requireNonNull(iterator);
    return new FilteredIterator(iterator, predicate);
  }

  @Override
    public final boolean remove(Object element) {
    // contains runs first, so an element hidden by the predicate is never removed from source.
    return contains(element) && source.remove(element);
  }

  @Override
    public final boolean removeAll(Collection collection) {
    Iterator iterator = source.iterator();
    boolean changed = false;
    while (iterator.hasNext()) {
      Object element = iterator.next();
      // Elements that fail the predicate stay in source whatever collection holds. The same
      // applies in retainAll below.
      if (predicate.apply(element) && collection.contains(element)) {
        iterator.remove();
        changed = true;
      }
    }
    return changed;
  }

  @Override
    public final boolean retainAll(Collection collection) {
    Iterator iterator = source.iterator();
    boolean changed = false;
    while (iterator.hasNext()) {
      Object element = iterator.next();
      if (predicate.apply(element) && !collection.contains(element)) {
        iterator.remove();
        changed = true;
      }
    }
    return changed;
  }

  @Override
    public final int size() {
    // This is a full scan, so its cost is linear on every call.
    int count = 0;
    for (Object element : source) {
      if (predicate.apply(element)) {
        count++;
      }
    }
    return count;
  }

  @Override
    public final Object[] toArray() {
    // Copies through the filtered iterator, so only accepted elements reach the array.
    Iterator iterator = iterator();
    ArrayList list = new ArrayList();
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list.toArray();
  }

  @Override
    public final Object[] toArray(Object[] array) {
    Iterator iterator = iterator();
    ArrayList list = new ArrayList();
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list.toArray(array);
  }
}
