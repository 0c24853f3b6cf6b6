/*
 * Layout params that add one LayoutSpan slot to RecyclerLayoutParams; each constructor only
 * forwards to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams2 extends RecyclerLayoutParams
{
    /**
     * Starts null; nothing in this class sets it.
     */
    public LayoutSpan extraInfo;

    public ExtendedLayoutParams2(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams2(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams2(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
