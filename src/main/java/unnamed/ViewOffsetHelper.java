/*
 * Holds a view with its layout position, its current offsets on both axes and the offset bounds.
 * All of these start at zero until callers set them.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop, offsetTop;
    public int layoutLeft, offsetLeft;
    public int maxOffset, minOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }
}
