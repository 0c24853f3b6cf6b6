package unnamed;

import android.view.View;

/** Looks up a view of an inflated layout by its id, for the screens' view bindings. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The view with that id in the layout rooted at view (the root itself included), or null. */
    public static View findById(View view, int id) {
        return view.findViewById(id);
    }
}
