/*
 * Callback that receives a view and its window insets and returns insets.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    rq6 onApplyWindowInsets(View view, rq6 windowInsets);
}
