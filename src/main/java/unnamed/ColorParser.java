/*
 * Converts colour strings to ARGB ints. The platform parser is tried first, and only when it
 * rejects the input does the code fall back to an rgb/rgba pattern or three listed CSS names. Also
 * holds index and range checks that build IndexOutOfBoundsException messages through
 * MessageFormatter.lenientFormat.
 */
package unnamed;

import android.graphics.Color;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ColorParser {

    public static int parseColor(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            // The prefix check is case-sensitive, so input starting with "RGB" skips this branch
            // and ends in the unsupported-format error.
            if (colorString.startsWith("rgb")) {
                String cleanRgb = colorString.replaceAll("", "");
                // Flag 2 is Pattern.CASE_INSENSITIVE; groups 2 to 4 are read as red, green and
                // blue, and optional group 5 as alpha.
                Matcher rgbMatcher = Pattern.compile("", 2).matcher(cleanRgb);
                if (rgbMatcher.find()) {
                    String rStr = rgbMatcher.group(2);
                    Objects.requireNonNull(rStr);
                    int r = parseComponent(rStr);
                    String gStr = rgbMatcher.group(3);
                    Objects.requireNonNull(gStr);
                    int g = parseComponent(gStr);
                    String bStr = rgbMatcher.group(4);
                    Objects.requireNonNull(bStr);
                    int b = parseComponent(bStr);
                    String nullableStr = rgbMatcher.group(5);
                    int a;
                    if (nullableStr != null) {
                        String aStr = rgbMatcher.group(5);
                        Objects.requireNonNull(aStr);
                        if (aStr.endsWith("%")) {
                            // Percent alpha is scaled to 0–255, e.g. "50%" gives 0.5 × 255 =
                            // 127.5, rounded to 128.
                            a = Math.round((Float.parseFloat(aStr.replace("%", "")) / 100.0f) * 255.0f);
                        } else {
                            // Plain alpha is clamped to 0–1 before scaling, so "1.5" becomes 255.
                            a = Math.round(Math.max(0.0f, Math.min(1.0f, Float.parseFloat(aStr))) * 255.0f);
                        }
                    } else {
                        a = 255;
                    }
                    return Color.argb(a, r, g, b);
                }
                ThrowHelper2.throwIllegalArgument("Invalid RGB/RGBA format");
                return 0;
            }
            Integer namedColor = null;
            // Names are compared in lower case, so "LightGrey" takes the same branch as
            // "lightgrey".
            String lowerCase = colorString.toLowerCase();
            switch (lowerCase) {
                case "rebeccapurple":
                    namedColor = Color.parseColor("");
                    break;
                case "lightgrey":
                    namedColor = Color.parseColor("");
                    break;
                case "darkgrey":
                    namedColor = Color.parseColor("");
                    break;
            }
            if (namedColor != null) {
                return namedColor;
            }
            ThrowHelper2.throwIllegalArgument("Unsupported CSS color format: " + colorString);
            return 0;
        }
    }

    /**
     * Percent components use the 2.55 factor, so "100%" gives 255; plain integers are clamped, so
     * "300" gives 255 and "-5" gives 0. Non-numeric text throws NumberFormatException.
     */
    public static int parseComponent(String component) {
        if (component.endsWith("%")) {
            return Math.round(Float.parseFloat(component.replace("%", "")) * 2.55f);
        }
        return Math.max(0, Math.min(255, Integer.parseInt(component)));
    }

    /**
     * Accepts i only when 0 ≤ i < i2, e.g. checkIndex(5, 3) throws "index (5) must be less than
     * size (3)"; a negative size goes to throwIllegalArgument instead.
     */
    public static void checkIndex(int i, int i2) {
        if (i >= 0 && i < i2) {
            return;
        }
        String message;
        if (i >= 0) {
            if (i2 < 0) {
                ThrowHelper2.throwIllegalArgument("negative size: " + i2);
                return;
            }
            message = MessageFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
        } else {
            message = MessageFormatter.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(i));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts 0 ≤ i ≤ i2 ≤ i3 (start, end, size). The start index is blamed first, then the end,
     * then the order, e.g. (2, 1, 5) gives "end index (1) must not be less than start index (2)".
     */
    public static void checkRangeBounds(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            throw new IndexOutOfBoundsException(i < 0 || i > i3 ? badIndexMessage(i, i3, "start index") : (i2 < 0 || i2 > i3) ? badIndexMessage(i2, i3, "end index") : MessageFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i)));
        }
    }

    public static String badIndexMessage(int i, int i2, String str) {
        if (i < 0) {
            return MessageFormatter.lenientFormat("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i2 >= 0) {
            return MessageFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        ThrowHelper2.throwIllegalArgument("negative size: " + i2);
        return null;
    }
}
