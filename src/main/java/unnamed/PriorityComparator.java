/*
 * Orders Environment2 objects by ascending version number. Integer.compare avoids the overflow
 * that subtracting the numbers could cause. Non-Environment2 arguments throw ClassCastException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class PriorityComparator implements Comparator, Serializable {

    public static final PriorityComparator INSTANCE =
            new PriorityComparator();


    @Override
    public final int compare(Object o1, Object o2) {
        return Integer.compare(((Environment2) o1).getVersionNumber(), ((Environment2) o2).getVersionNumber());
    }
}
