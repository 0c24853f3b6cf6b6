/*
 * Contract for a value that can be read with get and cleared with reset.
 */
package unnamed;

public interface ReusableValue {
  Object get();

  void reset();
}
