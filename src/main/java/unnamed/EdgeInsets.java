/*
 * A four-sided inset value that converts to and from android.graphics.Insets and combines two
 * values side by side with max and min. fromInsets, max and min all go through of, which hands
 * back the shared NONE instance for all-zero sides instead of allocating.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets NONE;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    static {
        EdgeInsets edgeInsets = new EdgeInsets(0, 0, 0, 0);
        NONE = edgeInsets;
    }

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value per side: max of (4,0,2,0) and (1,3,2,0) is (4,3,2,0), and min of the
     * same pair is (1,0,2,0).
     */
    public static EdgeInsets max(EdgeInsets first, EdgeInsets second) {
        return of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    public static EdgeInsets min(EdgeInsets first, EdgeInsets second) {
        return of(Math.min(first.left, second.left), Math.min(first.top, second.top), Math.min(first.right, second.right), Math.min(first.bottom, second.bottom));
    }

    /**
     * Only all-zero input maps to NONE. The public constructor can still build a separate zero
     * instance, so compare with equals, not ==.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        } else {
            return new EdgeInsets(left, top, right, bottom);
        }
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EdgeInsets other = (EdgeInsets) obj;
        return bottom == other.bottom && left == other.left && right == other.right && top == other.top;
    }

    @Override
    public final int hashCode() {
        // Folds the sides in left, top, right, bottom order with factor 31, matching equals. For
        // example, (1,2,3,4) gives 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;

        return result;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
