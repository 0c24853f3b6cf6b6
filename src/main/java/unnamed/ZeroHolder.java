/*
 * Holds the int constant ZERO. Its static initializer also reads ConstantHolder2.INSTANCE, which
 * initializes that class.
 */
package unnamed;

public abstract class ZeroHolder {
  public static final int ZERO;

  static {
    ZERO = 0;
    ConstantHolder2 instance = ConstantHolder2.INSTANCE;
  }
}
