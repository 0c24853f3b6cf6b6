/*
 * Checks x and y against xBound and yBound under a mask of four 3-bit groups. Bits 0–2 govern x
 * against xBound, bits 4–6 x against yBound, bits 8–10 y against xBound, and bits 12–14 y against
 * yBound. matches returns false at the first set group that does not allow the actual outcome.
 */
package unnamed;

public final class AlignmentChecker {
    public int mask;
    public int xBound;
    public int x;
    public int y;
    public int yBound;

    public AlignmentChecker() {
    }

    public final boolean matches() {
        int flags = mask;
        // A group with no bits set is skipped, so a mask of 0 always matches.
        if ((flags & 7) != 0) {
            int value = x;
            int bound = xBound;
            boolean greater = value > bound;
            // Outcome codes are 1 for greater, 2 for equal and 4 for less. With mask 0x3, x = 5
            // and xBound = 5 give 2, which is allowed; x = 4 gives 4, which fails.
            int result = greater ? 1 : (value == bound) ? 2 : 4;
            if ((result & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x70) != 0) {
            int value = x;
            int bound = yBound;
            int result = value > bound ? 1 : (value == bound) ? 2 : 4;
            if ((result << 4 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x700) != 0) {
            int value = y;
            int bound = xBound;
            int result = value > bound ? 1 : (value == bound) ? 2 : 4;
            if ((result << 8 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x7000) != 0) {
            int value = y;
            int bound = yBound;
            int result;
            if (value > bound) {
                result = 1;
            } else if (value == bound) {
                result = 2;
            } else {
                result = 4;
            }
            if ((result << 12 & flags) == 0) {
                return false;
            }
        }
        return true;
    }
}
