/*
 * Pairs a value with its Metadata behind two getters.
 */
package unnamed;

public interface ValueSource2 {
   Object getValue();
   Metadata getMeta();
}
