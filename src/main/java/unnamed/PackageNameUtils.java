/*
 * Resource helpers for the resource package name and for building a semicircle path.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.solrinix.genservicedesk.R;

public abstract class PackageNameUtils {

    public static String getResourcePackageName2(Context context) {
        try {
            // The resource package comes from a known string resource; if that resource cannot be
            // found, the app's own package name is used instead.
            return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    public void addSemicircle(VectorPathBuilder vectorPathBuilder, float fullRadius, float strokeWidth) {
        // The radius is the product of the two arguments. Because sin 90° is 1 and sin 0° is 0,
        // the line ends at (pathRadius, 0). For example, 10 and 0.5 give a line to (5, 0).
        float pathRadius = fullRadius * strokeWidth;

        vectorPathBuilder.reset(pathRadius, 180.0f, 90.0f);
        vectorPathBuilder.lineTo(
                (float) (pathRadius * Math.sin(Math.toRadians(90.0f))),
                (float) (pathRadius * Math.sin(Math.toRadians(0.0f)))
        );
    }
}
