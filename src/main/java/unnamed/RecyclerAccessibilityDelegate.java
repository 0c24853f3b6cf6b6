/*
 * Accessibility delegate for a RecyclerView that, after the base handling, passes event setup,
 * node info and actions on to the RecyclerView's layout manager. Each hand-off happens only when
 * recyclerView.P() returns false and a layout manager is set; otherwise only the base behaviour
 * applies. An ItemAccessibilityDelegate is built around this delegate at construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final RecyclerView recyclerView;

    public final ItemAccessibilityDelegate itemDelegate;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new ItemAccessibilityDelegate(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // The event's view must itself be a RecyclerView; its layout manager is used, while P() is
        // asked of the held recyclerView.
        if ((view instanceof RecyclerView) && !this.recyclerView.P()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().f0(accessibilityEvent);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        a.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.P() || recyclerView.getLayoutManager() == null) {
            return;
        }
        androidx.recyclerview.widget.a layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.H;
        layoutManager.g0(recyclerView2.L, recyclerView2.o1, info);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // If the base class handles the action, true is returned and the layout manager is never
        // consulted.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        return (recyclerView.P() || recyclerView.getLayoutManager() == null) ? false : recyclerView.getLayoutManager().u0(i, bundle);
    }
}
