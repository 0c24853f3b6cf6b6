/*
 * Image button that records the last visibility requested from outside, while internal calls can
 * change visibility without overwriting that record.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class UserVisibilityButton extends ImageButton {

    /**
     * Holds 0, which equals View.VISIBLE, until a user-side visibility change is made.
     */
    public int userSetVisibility;

    public UserVisibilityButton(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
    }

    // Applies the visibility; only visibility set by the user is remembered.
    public final void setVisibilityInternal(final int visibility, final boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    /**
     * Any outside setVisibility call counts as a user request.
     */
    @Override
    public void setVisibility(final int n) {
        this.setVisibilityInternal(n, true);
    }
}
