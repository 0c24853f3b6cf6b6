/*
 * Reacts to lifecycle events of a BaseActivity, and the byte given at construction picks one of
 * two behaviours. Mode 0 acts only on ON_STOP. It cancels pending input events on the window's
 * decor view when both the window and the decor view exist. Any other mode acts only on
 * ON_DESTROY. It clears the delegate's sign-out receiver, releases the dispatcher unless the
 * activity is changing configuration, and unregisters the draw callbacks from the decor view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ActivityLifecycleObserver implements LifecycleCallbacks {
    public final byte mode;
    public final BaseActivity activity;

    public ActivityLifecycleObserver(final BaseActivity baseActivity, final byte b) {
        mode = b;
        activity = baseActivity;
    }

    @Override
    public final void onStateChanged(ViewModelOwner viewModelOwner, LifecycleEvent lifecycleEvent) {
        switch (mode) {
            case 0:
                if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null when the decor view has not been created yet,
                        // and unlike getDecorView it does not force its creation.
                        View peek = window.peekDecorView();
                        if (peek != null) {
                            peek.cancelPendingInputEvents();
                        }
                    }
                    return;
                }
                return;

            default:
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    activity.delegate.signOutReceiver = null;

                    // When the destroy is part of a configuration change, the release is skipped,
                    // so the dispatcher is released only on a real teardown.
                    if (!activity.isChangingConfigurations()) {
                        activity.getDispatcher().release();
                    }
                    // Stop listening for draws on the decor view.
                    DecorDrawCallbacks callbacks = activity.decorCallbacks;
                    Activity hostActivity = callbacks.activity;
                    // Both removals are needed because callbacks is registered as a posted
                    // Runnable and also as an OnDrawListener.
                    hostActivity.getWindow().getDecorView().removeCallbacks(callbacks);
                    hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(callbacks);
                    return;
                }
                return;
        }
    }
}
