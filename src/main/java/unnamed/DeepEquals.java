/*
 * Deep comparison of two values that records its verdict in the mutable equal flag instead of
 * returning it. Callers must set equal to true before calling compare, because every path returns
 * at once when it is false, and a false result sticks for the rest of the walk. Primitive arrays
 * are compared element by element, Object arrays recursively, and anything else with equals. Each
 * thread keeps a set of the array pairs being compared on the current path, so a self-referencing
 * array stops the recursion instead of looping.
 */
package unnamed;

import java.util.Set;

public final class DeepEquals extends DeepEqualsBase {
    /**
     * Per-thread set of array pairs on the current recursion path; the supplier builds a new one
     * on the first get after removal.
     */
    public static final ThreadLocal visitedPairs = ThreadLocal.withInitial(new ByteHolderSupplier((byte) 2));
    public boolean equal;

    /**
     * Drops the pair from this thread's set and removes the thread-local once the set is empty, so
     * no empty set stays attached to the thread between comparisons.
     */
    public static void removeVisited(Object a, Object b) {
        ThreadLocal visitedPairs = DeepEquals.visitedPairs;
        Set set = (Set) visitedPairs.get();
        IdentityKey keyA = new IdentityKey(a);
        IdentityKey keyB = new IdentityKey(b);
        set.remove(new ComparableEntry(keyA, keyB));

        if (set.isEmpty()) {
            visitedPairs.remove();
        }
    }

    /**
     * Only the class of a decides the route: if a is not an array, a.equals(b) is used even when b
     * is one.
     */
    public final void compare(Object a, Object b) {
        if (!equal) return;
        if (a == b) return; // Same instance counts as equal

        if (a == null || b == null) {
            equal = false;
            return;
        }

        Class cl;
        if (!a.getClass().isArray()) { // Non-array values are compared with equals()
            equal = a.equals(b);
            return;
        }

        // Arrays of different types are never equal
        cl = a.getClass();
        // Classes must match exactly, so int[] against long[], or String[] against Object[], is
        // unequal even with matching elements.
        if (cl != b.getClass()) {
            equal = false;
            return;
        }

        int len, i;

        // Each primitive branch checks length first, then stops at the first differing element;
        // empty arrays of the same type compare equal.
        if (a instanceof long[]) {
            long[] left = (long[]) a;
            long[] right = (long[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                long x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else if (a instanceof int[]) {
            int[] left = (int[]) a;
            int[] right = (int[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                int x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else if (a instanceof short[]) {
            short[] left = (short[]) a;
            short[] right = (short[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                short x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else if (a instanceof char[]) {
            char[] left = (char[]) a;
            char[] right = (char[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                char x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else if (a instanceof byte[]) {
            byte[] left = (byte[]) a;
            byte[] right = (byte[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                byte x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else if (a instanceof double[]) {
            double[] left = (double[]) a;
            double[] right = (double[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                double x, y;
                x = left[i];
                y = right[i];
                if (!equal) continue;
                // Bit patterns are compared instead of using ==, so NaN matches NaN and 0.0 does
                // not match -0.0; {0.0} against {-0.0} gives false.
                long lx = Double.doubleToLongBits(x);
                long ly = Double.doubleToLongBits(y);
                if (equal) equal = lx == ly;
            }
        } else if (a instanceof float[]) {
            float[] left = (float[]) a;
            float[] right = (float[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                float x, y;
                x = left[i];
                y = right[i];
                if (!equal) continue;
                // Same bit-pattern rule as for doubles: NaN equals NaN, and 0.0f differs from
                // -0.0f.
                int lx = Float.floatToIntBits(x);
                int ly = Float.floatToIntBits(y);
                if (equal) equal = lx == ly;
            }
        } else if (a instanceof boolean[]) {
            boolean[] left = (boolean[]) a;
            boolean[] right = (boolean[]) b;

            if (!equal || left == right) return;

            if (left.length != right.length) {
                equal = false;
                return;
            }

            for (i = 0; i < left.length; i++) {
                if (!equal) return;
                boolean x, y;
                x = left[i];
                y = right[i];
                if (equal) equal = x == y;
            }
        } else {
            // Covers Object arrays of any element type, including nested arrays such as int[][],
            // whose elements come back through compare.
            Object[] left = (Object[]) a;
            Object[] right = (Object[]) b;

            if (!equal) return;

            if (!isVisited(left, right, (Set) visitedPairs.get())) {  // Cycle detected, call it equal and don't re-add to visited items set
                try {
                    Set set = (Set) visitedPairs.get();
                    IdentityKey keyA = new IdentityKey(left);
                    IdentityKey keyB = new IdentityKey(right);
                    // The pair is added before recursing so that a nested reference back to the
                    // same pair is seen by isVisited.
                    set.add(new ComparableEntry(keyA, keyB));

                    // Returning here still runs the finally block, so the pair is removed on every
                    // exit.
                    if (left == right) return;

                    if (left.length != right.length) {
                        equal = false;
                        return;
                    }

                    for (i = 0, len = left.length; i < len; i++) {
                        if (!equal) return;
                        // Elements go through the full compare, so nested arrays, nulls and
                        // equals-based elements are all handled. {1, {2}} against {1, {3}} ends
                        // false at the inner element.
                        compare(left[i], right[i]);
                    }
                } finally {
                    // Removing in finally keeps the set limited to pairs on the active path, even
                    // if an equals call throws partway.
                    removeVisited(left, right);
                }
            }
        }
    }
}
