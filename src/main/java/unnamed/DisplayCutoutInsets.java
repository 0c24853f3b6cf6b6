/*
 * Insets wrapper that adds display-cutout support on top of ExtendedInsetsImpl by reading and
 * consuming the cutout from the platform WindowInsets. Two instances are equal when their platform
 * insets, root insets and bar visibility all match.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends ExtendedInsetsImpl {
    public DisplayCutoutInsets(WindowInsetsCompat pInstance, WindowInsets pInsets) {
        super(pInstance, pInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) {
            return true;
        } else if (!(pO instanceof DisplayCutoutInsets)) {
            return false;
        } else {
            // The instanceof test lets subclasses of this class compare equal when the three
            // fields match.
            DisplayCutoutInsets other = (DisplayCutoutInsets)pO;
            return Objects.equals(this.platformInsets, other.platformInsets) && Objects.equals(this.rootInsets, other.rootInsets) && InsetsImpl.visibilityEquals(this.barVisibility, other.barVisibility);
        }
    }

    @Override
    public CutoutWrapper getDisplayCutout() {
        DisplayCutout cutout = this.platformInsets.getDisplayCutout();
        // When the platform reports no cutout, null is returned instead of a wrapper around null.
        return cutout == null ? null : new CutoutWrapper(cutout);
    }

    @Override
    public int hashCode() {
        // Hashing only platformInsets stays consistent with equals, because objects that are equal
        // always have equal platformInsets.
        return this.platformInsets.hashCode();
    }
}
