/*
 * Converts the display's rounded corner at a given position into a CornerInfo holding an index,
 * the radius and the center point.
 */
package unnamed;

import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

public abstract class RoundedCornerHelper {
    public static CornerInfo getRoundedCorner(Display display, int position) {
        RoundedCorner roundedCorner;
        // Returns null below API level 31, where Display.getRoundedCorner is not available. It
        // also returns null when the display reports no corner at that position.
        if (Build.VERSION.SDK_INT >= 31 && (roundedCorner = display.getRoundedCorner(position)) != null) {
            int position2 = roundedCorner.getPosition();
            int index = 1;
            // Positions 0 to 3 map to the same index, so position 2 gives index 2. Any other value
            // is passed, with an "Invalid position: " message, to
            // ThrowHelper2.throwIllegalArgument.
            if (position2 != 0) {
                if (position2 != 1) {
                    index = 2;
                    if (position2 != 2) {
                        index = 3;
                        if (position2 != 3) {
                            ThrowHelper2.throwIllegalArgument(MiscUtils.concatInt(position2, "Invalid position: "));
                            return null;
                        }
                    }
                }
            } else {
                index = 0;
            }
            return new CornerInfo(index, roundedCorner.getRadius(), roundedCorner.getCenter());
        }
        return null;
    }
}
