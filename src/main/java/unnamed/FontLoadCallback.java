/*
 * Handles a font that has finished loading for a text view held through a weak reference. On API
 * 28 and later it first rebuilds the typeface with the requested weight and italic flag. The
 * typeface is stored on the shared TextStyleHelper and applied only while that helper still has an
 * async load pending; otherwise the result is dropped. An attached view gets the typeface through
 * a posted ViewTask, while a detached view is updated directly on this call.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends FontRequestCallback {
    public final TextStyleHelper fontState;
    public final int weight;
    public final int fontStyle;
    public final WeakReference viewRef;

    public FontLoadCallback(TextStyleHelper fontState, int weight, int fontStyle, WeakReference viewRef) {
        this.fontState = fontState;
        this.weight = weight;
        this.fontStyle = fontStyle;
        this.viewRef = viewRef;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        int weight = this.weight;
        // A weight of -1 skips the rebuild and keeps the typeface as loaded.
        if (Build.VERSION.SDK_INT >= 28 && weight != -1) {
            int style = this.fontStyle;
            // The bit value 2 matches Typeface.ITALIC, so an italic style yields an italic rebuilt
            // typeface.
            typeface = TypefaceApi28.create(typeface, weight, (style & 2) != 0);
        }
        TextStyleHelper state = this.fontState;
        if (state.asyncFontPending) {
            state.typeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                boolean attachedToWindow = textView.isAttachedToWindow();
                int textStyle = state.style;
                if (attachedToWindow) {
                    textView.post(new ViewTask(textView, typeface, textStyle));
                    return;
                }
                LookupCache cache = FontVariationHelper.CACHE;
                // Variation settings are cleared before setTypeface and put back afterwards; empty
                // settings skip both steps.
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    FontVariationHelper.setVariationSettings(textView, null);
                }
                textView.setTypeface(typeface, textStyle);
                if (TextUtils.isEmpty(fontVariationSettings)) {
                    return;
                }
                FontVariationHelper.setVariationSettings(textView, fontVariationSettings);
            }
        }
    }
}
