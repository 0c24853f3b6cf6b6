/*
 * Iterates over the string held by a CharWrapper, yielding each item as a new CharWrapper: mode 0
 * yields the positions as decimal strings, and any other mode yields the characters themselves.
 * Both modes share one cursor, index, which next advances by one per successful call while hasNext
 * compares it with the current string length.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceIterator implements Iterator {
   public final byte mode;
   public final CharWrapper source;
   /**
    * Position of the next item; starts at 0 and only grows, so the iterator cannot be rewound.
    */
   public int index;

   public CharSequenceIterator(final CharWrapper source, final byte mode) {
      this.mode = mode;
      this.source = source;
      this.index = 0;
   }

   public final boolean hasNext() {
      byte mode = this.mode;
      boolean result = false;
      CharWrapper wrapper = this.source;
      switch (mode) {
         case 0:
            if (this.index < wrapper.value.length()) {
               result = true;
            }
            break;
         default:
            if (this.index < wrapper.value.length()) {
               result = true;
            }
      }

      return result;
   }

   public final Object next() {
      byte mode = this.mode;
      CharWrapper result = null;
      CharWrapper wrapper = this.source;
      switch (mode) {
         case 0: {
            String value = wrapper.value;
            int current = this.index;
            if (current < value.length()) {
               this.index = current + 1;
               // For "ab", mode 0 yields "0" and then "1".
               result = new CharWrapper(String.valueOf(current));
            } else {
               // Past the end, index is not advanced.
               MultiRoleHandler.throwNoSuchElement();
            }

            return result;
         }
         default: {
            String value = wrapper.value;
            int current = this.index;
            if (current < value.length()) {
               this.index = current + 1;
               // For "ab" this yields "a" and then "b"; each char becomes its own string, so a
               // surrogate pair comes out as two items.
               result = new CharWrapper(String.valueOf(value.charAt(current)));
            } else {
               MultiRoleHandler.throwNoSuchElement();
            }

            return result;
         }
      }
   }
}
