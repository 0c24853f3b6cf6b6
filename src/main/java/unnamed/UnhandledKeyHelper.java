/*
 * Finds the view that should receive an unhandled key event by searching depth-first from a given
 * view through the views recorded in trackedViews. A child's match beats its parent, and children
 * are tried from last to first, so the deepest view with a non-empty listener list under its tag
 * wins.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solrinix.genservicedesk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyHelper {
    public static final ArrayList pendingListeners = new ArrayList();
    public WeakHashMap trackedViews;
    public SparseArray viewTags;
    public WeakReference rootRef;

    public final View findKeyTarget(View v) {
        WeakHashMap map = this.trackedViews;
        // Untracked views, or a map that was never set, end the search for this whole subtree,
        // even if some descendants are tracked.
        if (map == null || !map.containsKey(v)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // Checked from the highest index down, so when two children both match, the later one
            // is returned.
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View child = findKeyTarget(vg.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        // Read only after no child matched; a null or empty list means this view does not qualify.
        ArrayList listeners = (ArrayList) v.getTag(R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            int last = listeners.size() - 1;
            if (last >= 0) {
                // A non-empty listener list makes this view the target.
                return v;
            }
        }
        return null;
    }
}
