/*
 * Base window-insets implementation in which every query returns a neutral value (zero insets,
 * empty rect lists, no cutout, neither round nor consumed, every type visible) and every setter or
 * view hook does nothing, so these defaults apply wherever a subclass does not override. equals
 * and hashCode work through the overridable getters, so two instances match when the consumed,
 * round, system, gesture and cutout values they report match.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompatImpl {

    // Insets with everything consumed, returned by inset()
    public static final WindowInsetsCompat IMPL;
    /**
     * The wrapped insets, returned unchanged by getInsets and by both consume methods.
     */
    public final WindowInsetsCompat insets;

    public InsetsCompatImpl(final WindowInsetsCompat insetsCompat) {
        this.insets = insetsCompat;
    }

    public WindowInsetsCompat getInsets() {
        return this.insets;
    }

    public void setTouchableRects(final Rect[][] array) {
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.insets;
    }

    public WindowInsetsCompat consumeVisibleInsets() {
        return this.insets;
    }

    public void attachToView(final View view) {
    }

    public List<Rect> getBoundingRects(final int n) {
        return (List<Rect>)Collections.emptyList();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetsCompatImpl)) {
            return false;
        }
        final InsetsCompatImpl insets = (InsetsCompatImpl)o;
        // Equality calls the getters rather than reading fields, so subclass overrides decide the
        // result; the wrapped insets field itself is not compared.
        return this.isConsumed() == insets.isConsumed() && this.isRound() == insets.isRound() && Objects.equals(this.getSystemInsets(), insets.getSystemInsets()) && Objects.equals(this.getSystemGestureInsets(), insets.getSystemGestureInsets()) && Objects.equals(this.getDisplayCutout(), insets.getDisplayCutout());
    }

    public List<Rect> getSafeRects(final int n) {
        return (List<Rect>)Collections.emptyList();
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public EdgeInsets getInsetsForType(final int n) {
        return EdgeInsets.ZERO;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal instances get equal hashes.
        return Objects.hash(this.isConsumed(), this.isRound(), this.getSystemInsets(), this.getSystemGestureInsets(), this.getDisplayCutout());
    }

    public EdgeInsets getMaxInsets(final int n) {
        // Bit 0x8 of the type mask marks a type whose maximum cannot be given here. For example, n
        // = 0x7 returns zero insets, while n = 0x9 reports an error and returns null.
        if ((n & 0x8) == 0x0) {
            return EdgeInsets.ZERO;
        }
        ErrorHelper.reportError("Unable to query the maximum insets for IME");
        return null;
    }

    /**
     * Stable, tappable and waterfall insets all default to getSystemInsets, so overriding that one
     * method changes all three.
     */
    public EdgeInsets getStableInsets() {
        return this.getSystemInsets();
    }

    public EdgeInsets getSystemGestureInsets() {
        return EdgeInsets.ZERO;
    }

    public EdgeInsets getTappableElementInsets() {
        return this.getSystemInsets();
    }

    public EdgeInsets getSystemInsets() {
        return EdgeInsets.ZERO;
    }

    public EdgeInsets getWaterfallInsets() {
        return this.getSystemInsets();
    }

    public void detachFromView(final View view) {
    }

    public void resetState() {
    }

    /**
     * The offsets are ignored, and the result is always the shared, fully consumed IMPL.
     */
    public WindowInsetsCompat inset(final int n, final int n2, final int n3, final int n4) {
        return InsetsCompatImpl.IMPL;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isVisible(final int n) {
        return true;
    }

    public void setDisplayCutout(final DisplayCutoutData displayCutout) {
    }

    public void setInsetsArray(final EdgeInsets[] array) {
    }
    
    public void setRootWindowInsets(final WindowInsetsCompat windowInsetsCompat) {
    }
    
    public void setStableInsets(final EdgeInsets edgeInsets) {
    }
    
    public void setSystemUiFlags(final int n) {
    }

    public void setBoundingRects(final Rect[][] array) {
    }
    
    static {
        // Picks the newest builder whose SDK threshold the device meets; for example, SDK 33
        // passes 31 but not 34, so it uses the API 31 builder. The built insets then have stable
        // and visible insets consumed, once, when the class loads.
        final int sdk_INT = Build.VERSION.SDK_INT;
        IMPL = (sdk_INT >= 36 ? new InsetsBuilderApi36()
                : sdk_INT >= 35 ? new InsetsBuilderApi35()
                : sdk_INT >= 34 ? new InsetsBuilderApi34()
                : sdk_INT >= 31 ? new InsetsBuilderApi31()
                : sdk_INT >= 30 ? new InsetsBuilderApi30()
                : sdk_INT >= 29 ? new InsetsBuilderApi29()
                : new InsetsBuilderLegacy()).build().impl.getInsets().impl.consumeStableInsets().impl.consumeVisibleInsets();
    }
}
