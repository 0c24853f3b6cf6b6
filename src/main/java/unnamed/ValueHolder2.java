/*
 * Holds one value, read with get2 and replaced with set.
 */
package unnamed;

public interface ValueHolder2 {
   Object get2();

   void set(Object value);
}
