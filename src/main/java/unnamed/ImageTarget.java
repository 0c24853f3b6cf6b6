/*
 * Target contract for loads: lifecycle callbacks with drawables, the current request, and size
 * queries through callback keys.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends TargetListener {
    void getSize(CallbackKey callbackKey);

    LoadRequest getRequest();

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(Object obj, ItemFilter itemFilter);

    void removeCallback(CallbackKey callbackKey);

    void setRequest(LoadRequest request);
}
