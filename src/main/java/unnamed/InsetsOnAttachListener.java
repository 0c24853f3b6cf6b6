package unnamed;

import android.view.View;

// Requests a fresh insets pass once the view is attached, then unregisters itself.
public final class InsetsOnAttachListener implements View.OnAttachStateChangeListener
{

    @Override
    public final void onViewAttachedToWindow(View v)
    {
        // Unregister first so this runs only on the first attach, not on every later reattach.
        v.removeOnAttachStateChangeListener(this);
        v.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View v)
    {
        // no-op
    }
}
