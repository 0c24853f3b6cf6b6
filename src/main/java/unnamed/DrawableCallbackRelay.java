/*
 * Forwards Drawable callbacks to the WrapperDrawable it was built with. Invalidation, scheduling
 * and unscheduling each call the wrapper's matching self method and ignore which drawable raised
 * them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackRelay implements Drawable.Callback {
    public final WrapperDrawable drawable;

    public DrawableCallbackRelay(WrapperDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        this.drawable.scheduleSelf(runnable, j);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.drawable.unscheduleSelf(runnable);
    }
}
