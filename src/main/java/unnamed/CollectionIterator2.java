/*
 * One iterator class that serves several multimap views, picking its behaviour from the kind byte
 * each constructor sets. Kinds 0 and 4 walk the asMap entries and wrap each value collection.
 * Kinds 1 and 5 walk keys through an entry iterator. Kind 3 walks the keys of a map-backed set.
 * Kinds 2 and 6 walk the values of a WrappedList and check that its backing collection has not
 * been swapped. remove empties the removed collections and lowers the owner's count (modCount or
 * totalSize) by the number of values dropped, so the count stays equal to the values still held.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class CollectionIterator2 implements Iterator {

   /**
    * The underlying iterator. For kinds 2 and 6 it is a list iterator whenever the backing
    * collection is a List.
    */
   public final Iterator delegate;
   /**
    * For kinds 0 and 4, the value collection of the last entry. For kinds 1 and 5, the last entry.
    * For kind 3, the last key. For kinds 2 and 6, a snapshot of the owner's backing collection.
    * Null means remove is not allowed.
    */
   public Object current;
   public final Object owner;

   /**
    * 0 and 4 are asMap entries, 1 and 5 are key sets, 2 and 6 are wrapped collections, and 3 is a
    * map-backed set. Any value outside 0 to 5 acts as 6.
    */
   public final byte kind;
   public CollectionIterator2(
AsMapView multimap) {
      kind=0;
      this.owner = multimap;
      this. delegate = multimap.backingMap.entrySet().iterator();
   }

   @Override
   public final boolean hasNext() {
      switch (kind){
         case 0: return delegate.hasNext();
         case 1: return delegate.hasNext();
         // The check runs before delegating, so a swapped backing collection throws instead of
         // returning a stale answer.
         case 2: checkModCount(); return delegate.hasNext();
         case 3: return delegate.hasNext();
         case 4: return delegate.hasNext();
         case 5: return delegate.hasNext();
         default: checkModCountAfterUpdate(); return delegate.hasNext();
      }
   }

   @Override
   public final Object next() {
      switch (kind){
         case 0: Map.Entry entry = (Map.Entry) delegate.next();
                          current = (Collection) entry.getValue();
                          return ((AsMapView) owner).wrapEntry(entry);
         case 1: Map.Entry next = (Map.Entry) delegate.next();
                          current = next;
                          return next.getKey();
         case 2: checkModCount(); return delegate.next();
         case 3: current = delegate.next();
                          return current;
         case 4: Map.Entry entry4 = (Map.Entry) delegate.next();
                          current = (Collection) entry4.getValue();
                          Object key = entry4.getKey();

                          Collection collection = (Collection) entry4.getValue();
                          // Lists that support RandomAccess get the OwnerRandomList wrapper and
                          // others get a plain WrappedList. Either one still refers to the live
                          // collection.
                          WrappedList wrappedCollection =
                                  collection instanceof RandomAccess
                                          ? new OwnerRandomList(
                                          ((TypedMultimap) ((AsMapView) owner).multimap),
                                          key,
                                          (List) collection,
                                          null)
                                          : new WrappedList(
                                          ((TypedMultimap) ((AsMapView) owner).multimap),
                                          key,
                                          (List) collection,
                                          null);

                          return new KeyValueEntry(key, wrappedCollection);
         case 5: Map.Entry next5 = (Map.Entry) delegate.next();
                          current = next5;
                          return next5.getKey();
         default: checkModCountAfterUpdate(); return delegate.next();
      }
   }

   @Override
   public final void remove() {
      switch (kind){
         // current is cleared after each removal, so a second remove without next fails here.
         case 0: Assertions.checkState("no calls to next() since the last call to remove()", current != null);
                          delegate.remove();
                          GroupingMultimap multimap = (GroupingMultimap) ((AsMapView) owner).multimap;
                          int oldSize = ((Collection) current).size();
                          // The count drops by the number of values removed. For example, a key
                          // with 3 values lowers it by 3.
                          multimap.modCount -= oldSize;
                          ((Collection) current).clear();
                          current = null;
                          return;
         case 1:Assertions.checkState("no calls to next() since the last call to remove()", current != null);
                          // The value is read before delegate.remove, while the entry is still
                          // valid.
                          Collection collection = (Collection) ((Map.Entry) current).getValue();
                          delegate.remove();
                          GroupingMultimap keySetMultimap = ((KeySetView) owner).multimap;
                          keySetMultimap.modCount -= collection.size();
                          collection.clear();
                          current = null;
                          return;
         case 2: delegate.remove();
                          WrappedList list = (WrappedList) owner;
                          ((GroupingMultimap) list.multimap).modCount--;
                          list.removeIfEmpty();
                          return;
         // Kind 3 removes through the owner set, not the delegate. With no current key it throws
         // an illegal-state error.
         case 3: if (current != null) {
                                        ((MapBackedSet) owner).remove(current);
                                        current = null;
                                              } else {
                                                  ThrowHelper.throwIllegalState();
                                              }

                                              return;
         case 4: StateChecks.checkState("no calls to next() since the last call to remove()", current != null);
                          delegate.remove();
                          TypedMultimap multimap2 = ((TypedMultimap) ((AsMapView) owner).multimap);
                          multimap2.totalSize -= ((Collection) current).size();
                          ((Collection) current).clear();
                          current = null;
                          return;
         case 5: StateChecks.checkState("no calls to next() since the last call to remove()", current != null);

                          Collection singleton = (Collection)
                                  ((Map.Entry) current).getValue();
                          delegate.remove();
                          TypedKeySet multimap3 = (TypedKeySet) owner;
                          multimap3.multimap.totalSize -= singleton.size();
                          singleton.clear();
                          current = null;
                          return;
         default:delegate.remove();
                          WrappedList typedList = (WrappedList) owner;
                          ((TypedMultimap) typedList.multimap).totalSize--;
                          typedList.removeIfEmptyOwner();
      }
   }

   /**
    * Refreshes the owner's backing collection and compares it by identity with the snapshot. If
    * the owner now points at a different collection, the iteration is stale and a
    * concurrent-modification error is thrown.
    */
   public void checkModCount() {
      ((WrappedList)owner).refreshDelegate();
      if (((WrappedList)owner).delegate != (Collection) current) {
         LogWarnings.throwConcurrentModification();
      }
   }

   public void checkModCountAfterUpdate() {
      ((WrappedList)owner).refreshDelegateFromOwner();
      if (((WrappedList)owner).delegate != (Collection) current) {
         LogWarnings.throwConcurrentModification();
      }
   }

   /**
    * The byte argument only selects this overload; the kind is always 6.
    */
   public CollectionIterator2(WrappedList wrappedCollection, byte use) {
      this.kind = 6;

      this.owner = wrappedCollection;
      this. current = wrappedCollection.delegate;
      this. delegate = wrappedCollection.delegate instanceof List
                         ? ((List)wrappedCollection.delegate).listIterator()
                         : wrappedCollection.delegate.iterator();
   }


   /**
    * Uses a list iterator supplied by the caller, such as one that starts at an index, instead of
    * creating one.
    */
   public CollectionIterator2(WrappedList collection, ListIterator di, byte use) {
      this.kind = 6;
             this.owner = collection;
      this.current = collection.delegate;
            this.delegate = di;
   }

   public CollectionIterator2(final WrappedList collection) {
      kind=2;
      this.owner = collection;
      this.current = collection.delegate;
      this. delegate = (collection.delegate instanceof List)
                         ? ((List<?>) collection.delegate).listIterator()
                         : collection.delegate.iterator();
   }

   public CollectionIterator2(WrappedList collection, ListIterator listIterator) {
      kind=2;
            this.owner = collection;
      this.current = collection.delegate;
      this.delegate = listIterator;
   }


   public CollectionIterator2( MapBackedSet multimap) {
      this.kind=3;
      this.owner=multimap;
      this.delegate=((AbstractMap) multimap.map).keySet().iterator();
   }

   public CollectionIterator2( AsMapView multimap, byte use) {
      kind=4;
      this.owner = multimap;
      this. delegate = multimap.backingMap.entrySet().iterator();
   }

    /**
     * The caller picks the kind, as used for 1 and 5, and supplies the iterator. current starts
     * null, so remove before next fails its check.
     */
    public CollectionIterator2(AbstractSet multimap, Iterator delegate, byte useAfterUpdate) {
       kind=useAfterUpdate;
       this. delegate = delegate;
       owner=multimap;
   }
}
