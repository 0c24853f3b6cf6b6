package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's one interface (the artifact is served only from Google's
 * repository, which this build cannot reach); the PDF viewer library's generated bindings
 * implement it.
 */
public interface ViewBinding {
    View getRoot();
}
