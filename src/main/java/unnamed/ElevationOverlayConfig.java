/*
 * Reads, once at construction, the theme values an elevation overlay uses: whether it is enabled
 * (false when the attribute is absent), the overlay, accent and surface colors, and the display
 * density.
 */
package unnamed;

import android.content.Context;

import com.solrinix.genservicedesk.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round gives 5 here, so the constant is 5.
     */
    public static final int ROUNDED_FIVE_POINT_ONE = (int) Math.round(5.1000000000000005);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        this.elevationOverlayEnabled = AttributeResolver.getBoolean(context.getTheme(), R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor);
        this.accentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor);
        this.surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
