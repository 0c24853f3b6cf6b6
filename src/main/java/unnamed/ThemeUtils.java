/*
 * Resolves colors from a context's theme: a plain color, a color state list, and a disabled color
 * taken from the state list or made by scaling the color's alpha by a theme float. It also logs an
 * error when a view's theme lacks a required AppCompat attribute. Attribute lookups share the
 * static one-element SINGLE_STATE_BUFFER, and a per-thread TypedValue is reused for the float
 * lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils {
    /**
     * Holds one TypedValue per thread, created on first use and reused afterward.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();
    public static final int[] DISABLED_STATE;
    public static final int[] FOCUSED_STATE;
    public static final int[] PRESSED_STATE;
    public static final int[] CHECKED_STATE;
    public static final int[] EMPTY_STATE;
    public static final int[] SINGLE_STATE_BUFFER;

    static {
        DISABLED_STATE = new int[]{-16842910};
        FOCUSED_STATE = new int[]{16842908};
        PRESSED_STATE = new int[]{16842919};
        CHECKED_STATE = new int[]{16842912};
        EMPTY_STATE = new int[0];
        // Each lookup overwrites slot 0 with the requested attribute before use.
        SINGLE_STATE_BUFFER = new int[1];
    }

    /**
     * Only logs an error when the attribute is absent and never throws. The TypedArray is recycled
     * in every case.
     */
    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(StyleableAttrs.appCompatTheme);
        try {
            if (!obtainStyledAttributes.hasValue(117)) {
                Class<?> cls = view.getClass();
                StringBuilder sb = new StringBuilder("View ");
                sb.append(cls);
                sb.append(" is an AppCompat widget that can only be used with a ");
                sb.append("Theme.AppCompat");
                sb.append(" theme (or descendant).");
                Log.e("ThemeUtils", sb.toString());
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList themeColorStateList = getThemeColorStateList(context, attr);
        // A stateful list gives its disabled-state color, falling back to the list's default
        // color. Otherwise the alpha-scaling path below is used.
        if (themeColorStateList != null && themeColorStateList.isStateful()) {
            return themeColorStateList.getColorForState(DISABLED_STATE, themeColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = TYPED_VALUE_CACHE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // The resolved float is used as an alpha factor. For example, a theme color with alpha 255
        // and a factor of 0.5 gives Math.round(127.5) = 128 as the new alpha.
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int themeColor = getThemeColor(context, attr);
        return ColorConverter.withAlpha(themeColor, Math.round(Color.alpha(themeColor) * disabledAlpha));
    }


    public static int getThemeColor(Context context, int attr) {
        int[] attrs = SINGLE_STATE_BUFFER;
        attrs[0] = attr;
        // Passing a null attribute set reads the value from the theme alone. getColor returns 0
        // when the attribute has no value.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, attrs);
        try {
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }


    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        int[] attrs = SINGLE_STATE_BUFFER;
        attrs[0] = attr;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, attrs);
        try {
            // A resource reference is tried first through PermissionChecker.getColorStateList. If
            // that yields nothing, TypedArray.getColorStateList is used, which can return null
            // when the attribute is unset.
            if (obtainStyledAttributes.hasValue(0)) {
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateList = PermissionChecker.getColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
