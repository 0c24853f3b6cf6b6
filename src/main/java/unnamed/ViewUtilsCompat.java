/*
 * Calls platform view helpers for bounds, transition visibility and animation matrices. Each
 * helper is tried once and turned off process-wide on NoSuchMethodError. The four static flags
 * start true and are only ever set false, so one missing method disables that helper for every
 * later call on any instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsCompat extends ViewUtilsBase {
    public static boolean matrixAvailable = true;
    public static boolean groupMatrixAvailable = true;
    public static boolean boundsAvailable = true;
    public static boolean transitionVisibilityAvailable = true;

    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (boundsAvailable) {
            try {
                ViewBounds.setBounds(view, i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                // Once a missing method clears the flag, later calls return without doing anything
                // and the error is not retried.
                boundsAvailable = false;
            }
        }
    }

    public void setTransitionVisibility(View view, int i) {
        int i2 = Build.VERSION.SDK_INT;
        // On SDK 28 the visibility is written straight into the View's mViewFlags field through
        // reflection. Every other version goes through TransitionVisibilityApi.
        if (i2 == 28) {
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewUtilsBase.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException unused) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                // The fetched flag is set even when the field lookup fails, so a missing field is
                // looked up only once. viewFlagsField then stays null and every later call skips
                // the write.
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            Field field = ViewUtilsBase.viewFlagsField;
            // The mask -13 equals ~12, which clears the bits for INVISIBLE (4) and GONE (8) before
            // i is ORed in. For flags 13 and i = 8, 13 & ~12 = 1, and 1 | 8 = 9.
            if (field != null) {
                try {
                    // Replace the visibility bits of the view flags
                    ViewUtilsBase.viewFlagsField.setInt(view, (field.getInt(view) & -13) | i);
                } catch (IllegalAccessException unused2) {
                }
            }
        } else if (transitionVisibilityAvailable) {
            try {
                TransitionVisibilityApi.setTransitionVisibility(view, i);
            } catch (NoSuchMethodError unused3) {
                transitionVisibilityAvailable = false;
            }
        }
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (matrixAvailable) {
            try {
                ViewMatrixApi.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError unused) {
                matrixAvailable = false;
            }
        }
    }

    public void setGroupAnimationMatrix(ViewGroup viewGroup, Matrix matrix) {
        if (groupMatrixAvailable) {
            try {
                ViewMatrixApi.setGroupAnimationMatrix(viewGroup, matrix);
            } catch (NoSuchMethodError unused) {
                groupMatrixAvailable = false;
            }
        }
    }
}
