/*
 * Wraps a caller-supplied TreeMap and also holds a shared KeyComparator built with kind 14.
 */
package unnamed;

import java.util.TreeMap;

public class SortedMapHolder {
   public static final KeyComparator DEFAULT_COMPARATOR = new KeyComparator((byte) 14);
   public final TreeMap map;

   static {
      new TreeMap(DEFAULT_COMPARATOR);
   }

   public SortedMapHolder(TreeMap map) {
      this.map = map;
   }
}
