/*
 * Converts values to text and back through serialize and deserialize.
 */
package unnamed;

public interface StringConverter {
   String serialize(Object value);

   Object deserialize(String text);
}
