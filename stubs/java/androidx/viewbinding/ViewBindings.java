package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewbinding's helper class (the artifact is served only from Google's
 * repository, which this build cannot reach); the PDF viewer library's generated bindings find
 * their views with it.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with the id under one of the root's children; null when the root holds none. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            T view = root.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
