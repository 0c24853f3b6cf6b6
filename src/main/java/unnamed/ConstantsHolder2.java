/*
 * Holds one shared SuccessCallback instance, built with kind byte 23.
 */
package unnamed;

public abstract class ConstantsHolder2 {
   public static final SuccessCallback DEFAULT_INSTANCE = new SuccessCallback((byte) 23);
}
