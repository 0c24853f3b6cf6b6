/*
 * Insets implementation that answers each query by converting the type with
 * InsetsTypes.toPlatform, asking the wrapped platform insets, and converting the result back with
 * EdgeInsets.fromPlatform.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class ConsumedInsetsConsumer extends PlatformInsetsImpl {
    /**
     * Shared wrapper around the platform's WindowInsets.CONSUMED, built once when the class loads.
     */
    public static final WindowInsetsWrapper CONSUMED_INSETS;

    public ConsumedInsetsConsumer(WindowInsetsWrapper insetsWrapper, WindowInsets windowInsets) {
        super(insetsWrapper, windowInsets);
    }

    @Override
    public EdgeInsets getInsets(int type) {
        return EdgeInsets.fromPlatform(platformInsets.getInsets(InsetsTypes.toPlatform(type)));
    }

    @Override
    public EdgeInsets getInsetsIgnoringVisibility(int type) {
        return EdgeInsets.fromPlatform(platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatform(type)));
    }

    @Override
    public boolean isVisible(int type) {
        return platformInsets.isVisible(InsetsTypes.toPlatform(type));
    }

    @Override
    public final void copyRootViewBounds(View view) {
    }

    static {
        CONSUMED_INSETS = WindowInsetsWrapper.wrap(WindowInsets.CONSUMED, null);
    }
}
