/*
 * Set view over a CompactHashMap: mode 0 shows its entries and any other mode shows its keys. Each
 * operation first calls backingMap(). When that returns a map, the work goes to that map's entry
 * set or key set. Otherwise the view reads or edits the compact hash, key and value arrays
 * directly. Both views share the map's size and clear.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapKeyOrEntrySet extends AbstractSet {
   public final byte mode;
   public final CompactHashMap map;

   @Override
   public final Iterator iterator() {
      CompactHashMap compactHashMap = this.map;
      switch(this.mode) {
         case 0: {
            Map backing = compactHashMap.backingMap();
            // With no backing map, the entry view passes byte 1 to CompactMapIterator and the key
            // view passes byte 0.
            return backing != null ? backing.entrySet().iterator() : new CompactMapIterator(compactHashMap, (byte) 1);
         }
         default: {
            Map backing = compactHashMap.backingMap();
            return backing != null ? backing.keySet().iterator() : new CompactMapIterator(compactHashMap, (byte) 0);
         }
      }
   }

   @Override
   public final int size() {
      CompactHashMap compactHashMap = this.map;
      switch(this.mode) {
         case 0:
            // Either view has one element per mapping, so both modes report the map's size.
            return compactHashMap.size();
         default:
            return compactHashMap.size();
      }
   }

   @Override
   public final void clear() {
      CompactHashMap compactHashMap = this.map;
      switch(this.mode) {
         case 0:
            compactHashMap.clear();
            return;
         default:
            compactHashMap.clear();
            return;
      }
   }

   @Override
   public final boolean contains(Object object) {
      CompactHashMap compactHashMap = this.map;
      switch(this.mode) {
         case 0: {
            Map backing = compactHashMap.backingMap();
            boolean contains;
            if (backing != null) {
               contains = backing.entrySet().contains(object);
            } else {
               // An entry is contained only when its key is present and the stored value equals
               // its value (null matching null); any other object gives false.
               if (object instanceof Map.Entry) {
                  Map.Entry entry = (Map.Entry)object;
                  int index = compactHashMap.indexOf(entry.getKey());
                  if (index != -1 && Objects.equals(compactHashMap.getValues()[index], entry.getValue())) {
                     return true;
                  }
               }
               contains = false;
            }
            return contains;
         }
         default:
            return compactHashMap.containsKey(object);
      }
   }

   @Override
   public final boolean remove(Object object) {
      boolean removed = false;
      CompactHashMap compactHashMap = this.map;
      switch(this.mode) {
         case 0: {
            Map backing = compactHashMap.backingMap();
            if (backing != null) {
               removed = backing.entrySet().remove(object);
            } else if (object instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)object;
               // A map whose storage is not set up yet holds nothing, so remove returns false
               // without touching the table.
               if (!compactHashMap.isUninitialized()) {
                  int mask = compactHashMap.mask();
                  Object key = entry.getKey();
                  Object value = entry.getValue();
                  Object table = compactHashMap.table;
                  Objects.requireNonNull(table);
                  // removeMatching yields -1 when no entry has both this key and this value.
                  // Otherwise the index goes to moveLastEntry before size is decremented.
                  int index = Checks.removeMatching(key, value, mask, table, compactHashMap.getHashes(), compactHashMap.getKeys(), compactHashMap.getValues());
                  if (index != -1) {
                     compactHashMap.moveLastEntry(index, mask);
                     compactHashMap.size--;
                     compactHashMap.metadata += 32;
                     removed = true;
                  }
               }
            }
            return removed;
         }
         default: {
            Map backing = compactHashMap.backingMap();
            if (backing != null) {
               removed = backing.keySet().remove(object);
            } else if (compactHashMap.removeEntry(object) != CompactHashMap.NOT_FOUND) {
               removed = true;
            }
            return removed;
         }
      }
   }

   public MapKeyOrEntrySet(CompactHashMap compactHashMap, byte mode) {
      this.mode = mode;
      this.map = compactHashMap;
   }
}
