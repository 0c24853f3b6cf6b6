/*
 * WebView client that answers a page's geolocation prompt. It grants at once when fine location
 * permission is already held; otherwise it asks the user and parks the pending prompt on the
 * activity.
 */
package unnamed;

import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import za.co.melsania.genesissystems.views.WebActivity;

public final class GeolocationChromeClient
        extends WebChromeClient {
    public final WebActivity activity;

    public GeolocationChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebActivity acty = activity;
        if (ContextCompat.checkSelfPermission(acty.hostActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // The callback and origin are kept on the activity, and nothing answers the page on
            // this path. Request code 123 tags the permission result.
            acty.geolocationCallback = callback;
            acty.geolocationOrigin = origin;
            ActivityCompat.requestPermissions(acty.hostActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
        } else {
            // Allows access without retaining the decision (third argument false), so the page is
            // prompted again on its next request.
            callback.invoke(origin, true, false);
        }
    }
}
