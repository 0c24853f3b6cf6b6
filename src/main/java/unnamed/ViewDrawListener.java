/*
 * Each draw pass posts an ExecuteTask with code 21, holding this listener, to the main handler,
 * which moves the work out of the draw callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewDrawListener implements ViewTreeObserver.OnDrawListener {
    public final DrawTracker owner;
    public final View view;

    public ViewDrawListener(DrawTracker owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        ExecuteTask task = new ExecuteTask((byte) 21, this, this, false);
        MainHandler.get().post(task);
    }
}
