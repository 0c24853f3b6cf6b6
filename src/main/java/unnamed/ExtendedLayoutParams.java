/*
 * Layout params that add two fields: an anchor position, which starts at -1 in all four
 * constructors, and a child type. The child type is 0 in every case, set explicitly in the size
 * constructor and left at its field default in the others.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {
    public int anchorPosition;
    public int childType;

    public ExtendedLayoutParams(int i, int i2) {
        super(i, i2);
        this.anchorPosition = -1;
        this.childType = 0;
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.anchorPosition = -1;
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.anchorPosition = -1;
    }

    public ExtendedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.anchorPosition = -1;
    }
}
