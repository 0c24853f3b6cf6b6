/*
 * Reads one XML element's styled attributes into a layout id and scale, translation and rotation
 * dimensions. A value stays NaN, or -1 for the id, when its attribute is absent. When the id names
 * a layout resource, that layout is also loaded through a ConstraintSetLoader.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

public final class ConstraintStateParser {

    public float rotation = Float.NaN;
    public float translationX = Float.NaN;
    public float translationY = Float.NaN;
    public float scale = Float.NaN;

    public int layoutId = -1;
    public ConstraintStateParser(Context context, XmlResourceParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
                Styleables.ConstraintAttrs);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // Indices follow the order of Styleables.ConstraintAttrs: 0 is the layout reference
            // and 1 to 4 are dimensions.
            if (attr == 0) {

                layoutId = a.getResourceId(attr, layoutId);
                // getResourceTypeName throws Resources.NotFoundException for an id that does not
                // resolve, such as the -1 default.
                String type = context.getResources().getResourceTypeName(layoutId);
                context.getResources().getResourceName(layoutId);

                if ("layout".equals(type)) {
                    ConstraintSetLoader constraintSetLoader = new ConstraintSetLoader();
                    constraintSetLoader.load(context, layoutId);
                }

            } else if (attr == 1) {
                scale = a.getDimension(attr,scale);
            } else if (attr == 2) {
                translationX = a.getDimension(attr,translationX);
            } else if (attr == 3) {
                translationY = a.getDimension(attr,translationY);
            } else if (attr == 4) {
                rotation = a.getDimension(attr,rotation);
            } else {
                Log.v("ConstraintLayoutStates","Unknown tag");
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this call.
        a.recycle();
    }
}
