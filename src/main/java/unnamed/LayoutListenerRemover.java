/*
 * Removes the stored global layout listener from the owner's anchorView tree observer when a popup
 * is dismissed, so layout passes after the popup closes no longer call it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class LayoutListenerRemover implements PopupWindow.OnDismissListener {
    public final PopupMenuHolder owner;
    public final GlobalLayoutListener layoutListener;

    public LayoutListenerRemover(PopupMenuHolder popupMenuHolder, GlobalLayoutListener layoutListener) {
        this.owner = popupMenuHolder;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver observer = this.owner.anchorView.getViewTreeObserver();
        // Removal is skipped when no observer is returned.
        if (observer != null) {
            observer.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
