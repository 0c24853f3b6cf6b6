/*
 * Live Collection view over a BaseMap, either of its entries (kind 0) or of its keys (kind 1),
 * read straight from the map's count, values array and index lookup. Each query consults the map
 * again, and clear and remove operations change the map itself. Adding through the view is
 * rejected with UnsupportedOperationException. remove, removeAll and retainAll bump the map's
 * modification count before acting, and iteration goes to MapIterator with the same kind byte.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapViewCollection extends CollectionBase {
   // 0: entry view, 1: key view
   public final byte kind;
   public final BaseMap view;

   public MapViewCollection(BaseMap map, byte kind) {
      super(0);
      this.kind = kind;
      this.view = map;
   }

   @Override
   public final int getSize() {
      byte kind = this.kind;
      BaseMap map = this.view;
      switch (kind) {
      case 0:
         // Both views have one element per mapping, so each reports the map's count.
         return map.count;
      default:
         return map.count;
      }
   }

   @Override
   public final boolean add(Object element) {
      switch (this.kind) {
      case 0:
         ((Map.Entry) element).getClass();
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean addAll(Collection collection) {
      byte kind = this.kind;
      // The argument is null-checked for both kinds before the add is refused.
      collection.getClass();
      switch (kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final void clear() {
      byte kind = this.kind;
      BaseMap map = this.view;
      switch (kind) {
      case 0:
         map.clear();
         return;
      default:
         map.clear();
         return;
      }
   }

   @Override
   public final boolean contains(Object element) {
      byte kind = this.kind;
      BaseMap map = this.view;
      switch (kind) {
      case 0: {
         boolean found = false;
         // An entry is contained only if its key is present and the value stored at that key's
         // index is equivalent to the entry's value; a non-entry is never contained.
         if (element instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) element;
            int index = map.indexOf(entry.getKey());
            if (index >= 0) {
               Object[] values = map.values;
               // getClass on values is only a null check before indexing.
               values.getClass();
               found = Equator.equivalent(values[index], entry.getValue());
            }
         }

         return found;
      }
      default:
         return map.containsKey(element);
      }
   }

   @Override
   public boolean containsAll(Collection collection) {
      switch (this.kind) {
      case 0:
         collection.getClass();
         // The entry view hands the whole check to the map; the key view uses the inherited
         // implementation.
         return this.view.containsAllElements(collection);
      default:
         return super.containsAll(collection);
      }
   }

   @Override
   public final boolean isEmpty() {
      byte kind = this.kind;
      BaseMap map = this.view;
      switch (kind) {
      case 0:
         return map.isEmpty();
      default:
         return map.isEmpty();
      }
   }

   @Override
   public final Iterator iterator() {
      byte kind = this.kind;
      BaseMap map = this.view;
      switch (kind) {
      case 0:
         // Passes the view's kind byte, 0 or 1, to MapIterator.
         return new MapIterator(map, (byte) 0);
      default:
         return new MapIterator(map, (byte) 1);
      }
   }

   @Override
   public final boolean remove(Object element) {
      byte kind = this.kind;
      boolean removed = true;
      BaseMap map = this.view;
      switch (kind) {
      case 0:
         if (element instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) element;
            // The count is bumped before the lookup, so it changes even when nothing is removed.
            map.incrementModCount();
            int index = map.indexOf(entry.getKey());
            if (index >= 0) {
               Object[] values = map.values;
               values.getClass();
               // Removes only when both key and value match; for example, a map holding k=1 keeps
               // it when asked to remove the entry k=2.
               if (Equator.equivalent(values[index], entry.getValue())) {
                  map.removeAt(index);
                  return removed;
               }
            }
         }

         return false;
      default: {
         map.incrementModCount();
         int index = map.indexOf(element);
         // An absent key removes nothing and returns false.
         if (index < 0) {
            removed = false;
         } else {
            map.removeAt(index);
         }

         return removed;
      }
      }
   }

   @Override
   public final boolean removeAll(Collection collection) {
      byte kind = this.kind;
      BaseMap map = this.view;
      collection.getClass();
      switch (kind) {
      case 0:
         map.incrementModCount();
         // The count is bumped once for the whole bulk call, and the work is done by the inherited
         // implementation.
         return super.removeAll(collection);
      default:
         map.incrementModCount();
         return super.removeAll(collection);
      }
   }

   @Override
   public final boolean retainAll(Collection collection) {
      byte kind = this.kind;
      BaseMap map = this.view;
      collection.getClass();
      switch (kind) {
      case 0:
         // The collection is null-checked and the count bumped before the inherited retainAll
         // runs.
         map.incrementModCount();
         return super.retainAll(collection);
      default:
         map.incrementModCount();
         return super.retainAll(collection);
      }
   }
}
