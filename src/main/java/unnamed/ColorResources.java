/*
 * Resolves a ColorStateList for a styled attribute. It first tries the attribute's resource id
 * through ColorStateListLoader, then falls back to the TypedArray's own lookup. It also tests
 * whether the font scale is large.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public abstract class ColorResources {
    public static ColorStateList resolveColorStateList(Context context, TaggedHolder2 attributes, int index) {
        TypedArray ta = (TypedArray) attributes.buffer;
        if (ta.hasValue(index)) {
            int id = ta.getResourceId(index, 0);
            // Id 0 means the attribute holds no resource reference, such as a raw color value, so
            // the direct lookup below handles it.
            if (id != 0) {
                ColorStateList colorStateList = ColorStateListLoader.load(context, id);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList resolveColorStateListFromArray(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList colorStateList = ColorStateListLoader.load(context, id);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static boolean isLargeFont(Context context) {
        // The threshold is inclusive: fontScale 1.3 gives true and 1.15 gives false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
