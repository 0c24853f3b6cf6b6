/*
 * Holds two separate shared Token instances and a reset method whose body is empty.
 */
package unnamed;

public abstract class Tokens {
    public static final Token ALPHA_LOCK = new Token();

    public static final Token BETA_LOCK = new Token();

    public void reset() {
    }
}
