/*
 * A contract for deciding on a Uri given an ActivityHolder and a flag, plus a no-argument
 * onIntercept hook.
 */
package unnamed;

import android.net.Uri;

public interface UrlInterceptor {
    boolean handleUri(Uri uri, ActivityHolder activity, boolean services);

    void onIntercept();
}
