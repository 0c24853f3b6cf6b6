/*
 * Compares numbers by their absolute distance from target, passing the two distances to g08.a.
 * Example: target 10 turns 7 and 14 into 3 and 4.
 */
package unnamed;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public final int target;

    public DistanceComparator(int target) { this.target = target; }

    @Override public final int compare(Object o1, Object o2) {
        return g08.a(Math.abs(((Number) o1).intValue() - this.target), Math.abs(((Number) o2).intValue() - this.target));
    }
}
