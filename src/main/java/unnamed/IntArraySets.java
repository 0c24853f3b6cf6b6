/*
 * Static entry point that delegates creating an int-array Set to IntArraySetFactory.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
   public static Set<int[]> createSet() {
      return IntArraySetFactory.create();
   }
}
