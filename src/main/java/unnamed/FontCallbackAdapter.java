/*
 * Receives the result of a font request, records it in the shared FontState and pushes a typeface
 * to the listener. Both outcomes mark the state as loaded.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontCallbackAdapter extends FontRequestCallback {
    public final FontState fontState;
    public final DebugLogger listener;

    @Override
    public final void onFontRequestFailed(int i) {
        FontState fontState = this.fontState;
        // On failure, the listener is given its own current target, cast to Typeface.
        fontState.loaded = true;
        DebugLogger debugLogger = this.listener;
        debugLogger.applyTypeface((Typeface) debugLogger.target);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        FontState fontState = this.fontState;
        // The retrieved typeface is re-created with the style stored in the state before being
        // applied.
        fontState.typeface = Typeface.create(typeface, fontState.style);
        fontState.loaded = true;
        this.listener.applyTypeface(fontState.typeface);
    }

    public FontCallbackAdapter(FontState fontState, DebugLogger debugLogger) {
        this.fontState = fontState;
        this.listener = debugLogger;
    }
}
