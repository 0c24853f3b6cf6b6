/*
 * Static helpers for styled text views: theme checks that reject a component when the app theme
 * lacks required attributes, text layout parameters, baseline and line-height adjustments, and
 * action-mode callback wrapping. obtainStyledAttributes ties the checks together, running the
 * theme check and then the text appearance check before it reads the attributes the caller asked
 * for. The baseline and line-height setters turn a requested pixel distance into padding or extra
 * line spacing, based on the paint's font metrics.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

public abstract class MaterialTextUtils {
    public static final int[] COLOR_PRIMARY_ATTRS = {R.attr.colorPrimary};
    public static final int[] COLOR_PRIMARY_VARIANT_ATTRS = {R.attr.colorPrimaryVariant};

    public static void checkThemeAttrs(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MaterialStyleables.themeEnforcement, i, i2);
        // Index 1 turns on the Material theme check; the array is recycled at once because only
        // this flag is needed from it.
        boolean z = obtainStyledAttributes.getBoolean(1, false);
        obtainStyledAttributes.recycle();
        if (z) {
            TypedValue typedValue = new TypedValue();
            // Type 18 is TypedValue.TYPE_INT_BOOLEAN, so data 0 means isMaterialTheme is
            // explicitly false; that case or an unresolved attribute makes colorPrimaryVariant
            // mandatory.
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true) || (typedValue.type == 18 && typedValue.data == 0)) {
                checkStyleAttrs(context, COLOR_PRIMARY_VARIANT_ATTRS, "Theme.MaterialComponents");
            }
        }
        checkStyleAttrs(context, COLOR_PRIMARY_ATTRS, "Theme.AppCompat");
    }

    public static void checkTextAppearance(Context context, AttributeSet attributeSet, int[] iArr, int i, int i2, int... iArr2) {
        boolean z;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MaterialStyleables.themeEnforcement, i, i2);
        // Index 2 turns on text appearance enforcement; without it the method recycles the array
        // and returns, accepting any setup.
        if (!obtainStyledAttributes.getBoolean(2, false)) {
            obtainStyledAttributes.recycle();
            return;
        }
        // With no indices given, only index 0 of the theme enforcement array must hold a resource
        // id; -1 is the default that marks it absent.
        if (iArr2.length == 0) {
            z = false;
            if (obtainStyledAttributes.getResourceId(0, -1) != -1) {
                z = true;
            }
        } else {
            // Otherwise every listed index of the caller's array must name a resource, and any
            // missing id clears z; for example, with indices {0, 3} and index 3 unset, the check
            // fails.
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            z = true;
            for (int i3 : iArr2) {
                if (obtainStyledAttributes2.getResourceId(i3, -1) == -1) {
                    z = false;
                }
            }
            obtainStyledAttributes2.recycle();
        }
        obtainStyledAttributes.recycle();
        if (z) {
            return;
        }
        // Reached only when the required ids are missing; the message goes to
        // ThrowHelper2.throwIllegalArgument.
        ThrowHelper2.throwIllegalArgument("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    public static void checkStyleAttrs(Context context, int[] iArr, String str) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(iArr);
        // Stops at the first attribute the theme lacks, recycling before it reports because the
        // return skips the final recycle.
        for (int i = 0; i < iArr.length; i++) {
            if (!obtainStyledAttributes.hasValue(i)) {
                obtainStyledAttributes.recycle();
                // The theme name fills the message, for example "Theme.AppCompat" when
                // colorPrimary is missing.
                ThrowHelper2.throwIllegalArgument(PrinterUtils.concat3("The style on this component requires your app theme to be ", str, " (or a descendant)."));
                return;
            }
        }
        obtainStyledAttributes.recycle();
    }

    public static TextMetricsParams createTextLayoutParams(CompatTextView textView) {
        TextDirectionHeuristic textDirectionHeuristic;
        int i = Build.VERSION.SDK_INT;
        // On API 28 and later the view's own metrics parameters are used; below that they are
        // rebuilt from a copied paint, the break strategy, the hyphenation frequency and a text
        // direction heuristic.
        if (i >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }
        // Copying the paint means later changes to the view's paint do not alter the returned
        // parameters.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        if (!(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            boolean z = false;
            if (i >= 28 && (textView.getInputType() & 15) == 3) {
                byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(DecimalFormatSymbols.getInstance(textView.getTextLocale()))[0].codePointAt(0));
                if (directionality == 1 || directionality == 2) {
                    z = true;
                }
                textDirectionHeuristic = z ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else {
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL; it matters only for the inherit
                // and first-strong cases, which choose FIRSTSTRONG_RTL or FIRSTSTRONG_LTR from it.
                if (textView.getLayoutDirection() == 1) {
                    z = true;
                }
                // Values follow View's TEXT_DIRECTION constants: 0 inherit, 1 first strong, 2 any
                // RTL, 3 LTR, 4 RTL, 5 locale, 6 first strong LTR and 7 first strong RTL; unknown
                // values are handled like first strong.
                switch (textView.getTextDirection()) {
                    case 0:
                        if (z) {
                            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                            break;
                        }
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case 1:
                    default:
                        if (z) {
                            textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                            break;
                        }
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case 2:
                        textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        textDirectionHeuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        textDirectionHeuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    case 7:
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                }
            }
        } else {
            // Password text is forced left to right, regardless of the layout or text direction.
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        }
        return new TextMetricsParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] iArr, int i, int i2, int... iArr2) {
        // Both checks run before the read, so a misconfigured theme is reported first; the
        // returned TypedArray belongs to the caller, who must recycle it.
        checkThemeAttrs(context, attributeSet, i, i2);
        checkTextAppearance(context, attributeSet, iArr, i, i2, iArr2);
        return context.obtainStyledAttributes(attributeSet, iArr, i, i2);
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        int top;
        int i2 = Build.VERSION.SDK_INT;
        // Negative heights go to MultiHandler.throwIllegalArgument; API 28 and later hand the work
        // to TextViewApi28.
        if (i >= 0) {
            if (i2 >= 28) {
                TextViewApi28.setFirstBaselineToTopHeight(textView, i);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            // With font padding included the first line starts at top, otherwise at ascent; both
            // are negative offsets above the baseline.
            if (textView.getIncludeFontPadding()) {
                top = fontMetricsInt.top;
            } else {
                top = fontMetricsInt.ascent;
            }
            // Padding changes only when the requested height exceeds the font's own distance: with
            // top -20 and i 30, top padding becomes 10, while i 15 leaves it alone because padding
            // cannot bring the baseline closer.
            if (i > Math.abs(top)) {
                textView.setPadding(textView.getPaddingLeft(), i + top, textView.getPaddingRight(), textView.getPaddingBottom());
                return;
            }
            return;
        }
        MultiHandler.throwIllegalArgument();
    }

    public static void setLastBaselineToBottomHeight(TextView textView, int i) {
        int bottom;
        if (i >= 0) {
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            if (textView.getIncludeFontPadding()) {
                bottom = fontMetricsInt.bottom;
            } else {
                bottom = fontMetricsInt.descent;
            }
            // bottom and descent are positive below the baseline; with bottom 8 and i 20, bottom
            // padding becomes 12, and an i of 8 or less leaves the padding alone. Unlike the top
            // setter, this one has no API 28 branch.
            if (i > Math.abs(bottom)) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - bottom);
                return;
            }
            return;
        }
        MultiHandler.throwIllegalArgument();
    }

    public static void setLineHeightPx(TextView textView, int i) {
        if (i >= 0) {
            // getFontMetricsInt(null) gives the font's recommended line spacing, and the
            // difference becomes extra spacing with a multiplier of 1.0; for example, a natural 19
            // px with 24 requested adds 5, and 16 requested adds -3.
            int fontMetricsInt = textView.getPaint().getFontMetricsInt(null);
            if (i != fontMetricsInt) {
                textView.setLineSpacing(i - fontMetricsInt, 1.0f);
                return;
            }
            return;
        }
        MultiHandler.throwIllegalArgument();
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        // Returns the callback a wrapper holds, so a wrapped callback comes back as the one first
        // passed to wrapCallback; anything else is returned unchanged.
        return callback instanceof ActionModeCallbackWrapper ? ((ActionModeCallbackWrapper) callback).callback : callback;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        // Wraps only on API 27 and below, and never wraps a null or already-wrapped callback, so
        // repeated calls do not nest wrappers.
        return (Build.VERSION.SDK_INT > 27 || (callback instanceof ActionModeCallbackWrapper) || callback == null) ? callback : new ActionModeCallbackWrapper(callback, textView);
    }
}
