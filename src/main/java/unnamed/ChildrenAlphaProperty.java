/*
 * Animatable float property that fades all direct children of a ViewGroup together. The current
 * value is kept in a view tag, so get returns the last value set, or 1.0 when none was stored. set
 * records the value and copies it to each child present at that moment, so children added later
 * keep their own alpha until the next set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.solrinix.genservicedesk.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        Float f = (Float) ((ViewGroup) obj).getTag(R.id.mtrl_internal_children_alpha_tag);
        return Float.valueOf(f != null ? f.floatValue() : 1.0f);
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        ViewGroup viewGroup = (ViewGroup) obj;
        float floatValue = ((Float) obj2).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
