/*
 * Maps an int sign to a ComparisonChain: negative gives LESS, positive gives GREATER and zero
 * gives ACTIVE.
 */
package unnamed;

public final class OrderingSignComparison extends ComparisonChain {

  public static ComparisonChain ofSign(int sign) {
    if (sign < 0) {
        return LESS;
      }
      if (sign > 0) {
        return GREATER;
      }
      return ComparisonChain.ACTIVE;
  }
}
