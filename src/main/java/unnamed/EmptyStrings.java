/*
 * Holds a shared zero-length String array, which is set in the static initializer.
 */
package unnamed;

public abstract class EmptyStrings {

  public static final String[] EMPTY_ARRAY;

  static {
    ThreadLocal.withInitial(new IndexedSupplier((byte) 5));
    EMPTY_ARRAY = new String[0];
    System.lineSeparator();
  }

}
