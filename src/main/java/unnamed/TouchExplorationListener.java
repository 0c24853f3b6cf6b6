/*
 * Changes a view's accessibility importance when touch exploration is toggled. The change happens
 * only when the owner's text view exists and has input type TYPE_NULL.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final Refreshable owner;

    public TouchExplorationListener(Refreshable owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        final Refreshable owner = this.owner;
        TextView textView = owner.textView;
        // The double negative means the input type equals TYPE_NULL.
        if (textView != null
                && !(textView.getInputType() != InputType.TYPE_NULL)) {
            // While exploration is on the view is hidden from accessibility, and while it is off
            // it is exposed.
            owner.view.setImportantForAccessibility(enabled
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
