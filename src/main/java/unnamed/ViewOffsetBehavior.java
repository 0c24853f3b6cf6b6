package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

/**
 * Lays a child out through its parent and then moves it back to the position it was laid out at.
 */
public abstract class ViewOffsetBehavior extends CoordinatorBehavior {

    /**
     * Created on the first layout only and reused after, so it keeps tracking the first child it
     * was given.
     */
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The parent must place the child first, so the recorded top and left below are the fresh
        // layout position.
        layoutChild(parent, child, layoutDirection);
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }
        View view = (View) offsetHelper.view;
        offsetHelper.layoutTop = view.getTop();
        offsetHelper.layoutLeft = view.getLeft();
        int topOffset = 0 - (view.getTop() - offsetHelper.layoutTop);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        view.offsetTopAndBottom(topOffset);
        view.offsetLeftAndRight(0 - (view.getLeft() - offsetHelper.layoutLeft));
        return true;
    }

    /**
     * Subclasses can override this to place the child themselves; the resulting position is
     * recorded afterwards.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Let the parent lay it out by default
        parent.p(child, layoutDirection);
    }
}
