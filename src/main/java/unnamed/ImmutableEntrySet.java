/*
 * Read-only entry view of an ArrayImmutableMap whose size is passed in rather than counted.
 * Membership is answered by looking the entry's key up in the map. Iteration, list iteration and
 * array copying all go through the EntrySetAsList view that buildAsList creates.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
   public final transient Object[] values;
   public final transient int size;
   public final transient ArrayImmutableMap map;

   @Override
   public final int copyIntoArray(Object[] dst, int offset) {
      return this.asList().copyIntoArray(dst, offset);
   }

   public ImmutableEntrySet(ArrayImmutableMap map, Object[] values, int size) {
      this.map = map;
      this.values = values;
      this.size = size;
   }

   @Override
   public final boolean contains(Object object) {
      // Anything that is not a Map.Entry, and any entry whose value is null, yields false;
      // otherwise the entry matches when the map's value for its key equals the entry's value.
      if(object instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)object;
         Object key = entry.getKey();
         Object value = entry.getValue();
         if(value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final Encoder2 buildAsList() {
      return new EntrySetAsList(this);
   }

   @Override
   public final ReadOnlyListIterator listIterator2() {
      return this.asList().listIterator(0);
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator2();
   }
}
