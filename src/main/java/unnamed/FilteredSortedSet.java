/*
 * SortedSet view showing only the source elements that pass the predicate. Range views wrap the
 * matching range of the source with the same predicate, and ordering comes from the source's
 * comparator.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
   public FilteredSortedSet(Collection collection, ItemPredicate predicate) {
      super(collection, predicate);
   }

   @Override
   public SortedSet subSet(Object fromElement, Object toElement) {
      return new FilteredSortedSet(((SortedSet)this.source).subSet(fromElement, toElement), this.predicate);
   }

   @Override
   public SortedSet headSet(Object toElement) {
      return new FilteredSortedSet(((SortedSet)this.source).headSet(toElement), this.predicate);
   }

   @Override
   public Comparator comparator() {
      return ((SortedSet)this.source).comparator();
   }

   @Override
   public SortedSet tailSet(Object fromElement) {
      return new FilteredSortedSet(((SortedSet)this.source).tailSet(fromElement), this.predicate);
   }

   @Override
   public Object first() {
      // Scans in ascending order and returns the first match; MultiRoleHandler.throwNoSuchElement
      // is reached only when no element passes.
      Iterator iterator = this.source.iterator();
      iterator.getClass();

      Object result;
      while(true) {
         if(iterator.hasNext()) {
            Object element = iterator.next();
            if(!this.predicate.apply(element)) {
               continue;
            }

            result = element;
            break;
         }

         MultiRoleHandler.throwNoSuchElement();
         result = null;
         break;
      }

      return result;
   }

   /**
    * Narrows from the top: for source {1, 2, 3, 4} and an odd-only predicate, 4 fails, headSet(4)
    * is {1, 2, 3}, and 3 is returned. If nothing passes, the set empties and SortedSet.last throws
    * NoSuchElementException.
    */
   @Override
   public Object last() {
      SortedSet set = (SortedSet)this.source;
      while(true) {
         Object element = set.last();
         if(this.predicate.apply(element)) {
            return element;
         }
         set = set.headSet(element);
      }
   }
}
