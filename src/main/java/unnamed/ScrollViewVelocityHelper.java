package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewVelocityHelper {

    public static void setContentVelocity(NestedScrollView scrollView, float velocity) {

        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError e) {
            // Method not available in the installed library version; ignore.
        }
    }
}
