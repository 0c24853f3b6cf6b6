/*
 * Presents the elements common to two sets as a read-only Set view that is computed on every call,
 * so later changes to either source show through. Membership asks both sets. Iteration is
 * delegated to IntersectionIterator. size walks the first set and counts the elements that are
 * also in the second. Every mutator throws UnsupportedOperationException. minSize gives a cheap
 * upper bound on the size and follows nested IntersectionSet operands.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class IntersectionSet extends AbstractSet {

  public final Set first;
  public final Set second;

  public IntersectionSet(Set first, Set second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean add(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean addAll(Collection col) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean contains(Object obj) {
    return this.first.contains(obj) && this.second.contains(obj);
  }

  @Override
  public boolean containsAll(Collection col) {
    return this.first.containsAll(col) && this.second.containsAll(col);
  }

  @Override
  public boolean equals(Object object) {
    if (object == this)
      return true;
    if (!(object instanceof Set))
      return false;

    Set that = (Set) object;

    boolean selfIsIntersect = that instanceof IntersectionSet;
    // For another IntersectionSet only its minSize upper bound is known, so thisSize stays 0 and
    // the exact check is left to the final loop. For a plain set both values are its real size,
    // and count == thatSize settles equality.
    int thatSize = selfIsIntersect ? ((IntersectionSet) that).minSize() : that.size();
    if (thatSize < 0) {
      return false;
    }

    int thisSize = 0;
    if (!selfIsIntersect) {
      thisSize = that.size();
    }

    // Rejects early when the smaller source cannot reach the other set's size, e.g. sources of 3
    // and 10 elements against a plain set of 4.
    if (this.minSize() < thisSize) {
      return false;
    }

    IntersectionIterator iterator = new IntersectionIterator(this.first, this.second);
    int count = 0;
    while (iterator.hasNext()) {
      Object object2 = iterator.next();
      try {
        if (!that.contains(object2)) {
          return false;
        }
        ++count;
      } catch (NullPointerException | ClassCastException e) {
        return false;
      }
    }

    if (count == thatSize)
      return true;
    if (count < thisSize)
      return false;

    // equal only if the other set holds no more elements than were matched
    Iterator others = that.iterator();
    // With count 2, a set of two elements ends the loop with true at the third hasNext, while a
    // third element pushes seen to 3 and returns false.
    int seen = 0;
    do {
      if (!others.hasNext())
        return true;
      others.next();
    } while (++seen <= count);
    return false;
  }

  @Override
  public boolean isEmpty() {
    // The intersection is empty exactly when the sources share no element, so disjoint answers
    // without counting.
    return Collections.disjoint(this.second, this.first);
  }

  @Override
  public Iterator iterator() { 
    return new IntersectionIterator(this.first, this.second);
  }

  @Override
  public boolean remove(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean removeAll(Collection col) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean retainAll(Collection col) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    // Costs one contains call on the second set for each element of the first.
    int count = 0;
    for (Object element : this.first) {
      if (this.second.contains(element))
        ++count;
    }
    return count;
  }

  public int minSize() {
    int firstSize = this.first instanceof IntersectionSet ? ((IntersectionSet) this.first).minSize() : this.first.size();
    int secondSize = this.second instanceof IntersectionSet ? ((IntersectionSet) this.second).minSize() : this.second.size();
    return Math.min(firstSize, secondSize);
  }
}
