/*
 * Singleton NumberStrategy whose static initializer computes 2 to the 53rd and discards the
 * result.
 */
package unnamed;

public final class MathConstants
implements NumberStrategy {
    public static final MathConstants INSTANCE = new MathConstants();

    static {
        Math.pow(2.0, 53.0);
    }
}
