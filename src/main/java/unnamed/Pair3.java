/*
 * Immutable two-value tuple with value equality: two pairs are equal when both components match
 * under Equator.areEqual. The hash is 31 times the first hash plus the second, with null counted
 * as 0. toString prints (first, second).
 */
package unnamed;

import java.io.Serializable;

public final class Pair3 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair3(Object x, Object y) {
        this.first = x;
        this.second = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair3)) {
            return false;
        } else {
            Pair3 otherPair = (Pair3) other;
            if (!Equator.areEqual(this.first, otherPair.first)) {
                return false;
            } else {
                return Equator.areEqual(this.second, otherPair.second);
            }
        }
    }

    @Override
    public final int hashCode() {
        Object hc1 = this.first;
        // For example, a first hash of 2 and a second hash of 5 give 2 * 31 + 5 = 67.
        int hc = hc1 == null ? 0 : hc1.hashCode();
        Object hc2 = this.second;
        hc *= 31;
        return hc + (hc2 != null ? hc2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
