/*
 * Static helpers: one removes the query parameter whose name is empty from a URI, and the other
 * retries a field compare-and-set.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class UriUtil {

    public static Uri stripEmptyQueryKey(Uri v) {
        // Opaque URIs such as mailto: have no query to parse and are returned unchanged.
        if (!v.isHierarchical()) {
            return v;
        }

        if (v.getQueryParameter("") != null) {
            // Rebuild the query, leaving out the parameter checked above
            Uri.Builder builder = v.buildUpon();
            builder.clearQuery();
            // All values of repeated names are appended in order; for example, ?=x&a=1&a=2 becomes
            // ?a=1&a=2.
            for (String name : v.getQueryParameterNames()) {
                if (!name.equals("")) {
                    for (String value : v.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, value);
                    }
                }
            }
            v = builder.build();
        }

        return v;
    }

    public static boolean compareAndSetRetry(
        final AtomicReferenceFieldUpdater updater,
        final AbstractFutureTask object,
        final Object tmp,
        final Object v
    ) {

        // Loops while the field still holds tmp, so a failed attempt is retried until it succeeds;
        // once another value is stored, it returns false.
        do{
            if(updater.compareAndSet(object, tmp, v)) {
                return true;
            }
        } while (updater.get(object) == tmp || updater.get(object) == tmp);

        return false;
    }
}
