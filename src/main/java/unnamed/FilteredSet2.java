/*
 * Set base class whose removeAll depends on a mode byte fixed at construction: mode 0 runs its own
 * removal loop, and any other mode hands off to CollectionUtil.removeAll. Both retainAll branches
 * reject a null argument and then use the AbstractSet behaviour.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class FilteredSet2 extends AbstractSet {

 public final byte mode;

 public FilteredSet2(byte b) {
  super();
  mode = b;
 }

 @Override
 public boolean removeAll(Collection coll) {
  switch (mode) {

   case 0: {
    Objects.requireNonNull(coll);

    // unwrap multiset views to their element set
    if (coll instanceof MultisetView) {
     coll = ((MultisetView) coll).elementSet();
    }

    // for a larger set, iterate over this set instead of the argument
    boolean changed;
    // With a 1000-element Set argument and 10 elements here, this loop makes 10 contains checks
    // instead of 1000 remove calls.
    if (coll instanceof Set && coll.size() > size()) {

     Iterator itr = iterator();
     changed = false;

     while (itr.hasNext()) {
      if (coll.contains(itr.next())) {
       itr.remove();
       changed = true;
      }
     }

    } else {

     Iterator it = coll.iterator();
     changed = false;

     while (it.hasNext()) {
      Object o = it.next();
      // The |= keeps changed true once any remove succeeds; a duplicate in coll simply removes
      // nothing the second time.
      changed |= remove(o);
     }
    }
    return changed;
   }

   default: {
    return CollectionUtil.removeAll(this, coll);
   }
  }
 }

 @Override
 public boolean retainAll(Collection coll) {
  switch (mode) {

   case 0: {
    Objects.requireNonNull(coll);
    return super.retainAll(coll);
   }

   default: {
    Objects.requireNonNull(coll);
    return super.retainAll(coll);
   }
  }
 }
}
