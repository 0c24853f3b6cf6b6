/*
 * Static helpers that report an uncaught exception through a handler looked up in a Transformer,
 * read the google_app_id string resource, and look up a value by key across parallel arrays.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public abstract class ContextUtils {
    public static final void reportUncaught(Transformer context, Throwable e) {
        // Unwraps one level of WrappedException so the handler sees the underlying error.
        if (e instanceof WrappedException) {
            e = ((WrappedException) e).original;
        }
        try {
            // If the lookup or the handler throws something other than e, that failure becomes the
            // reported exception, with e attached as suppressed. When there is no handler, or
            // after such a failure, the exception goes to UncaughtExceptionDispatch.
            ExceptionHandler handler = (ExceptionHandler) context.create(TypedAction.KIND_ONE);
            if (handler != null) {
                handler.handleException(e);
                return;
            }
        } catch (Throwable th) {
            if (e != th) {
                RuntimeException fallback = new RuntimeException("Exception while trying to handle coroutine exception", th);
                Exceptions.addSuppressed(fallback, e);
                e = fallback;
            }
        }
        UncaughtExceptionDispatch.dispatch(context, e);
    }

    public static String readGoogleAppId(Context context, String packageName) {
        Preconditions2.checkNotNull(context);
        Resources resources = context.getResources();
        // A null or empty packageName falls back to the context's resource package name.
        int resId = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(packageName) ? PackageNameUtils.getResourcePackageName2(context) : packageName);
        // getIdentifier returns 0 when no such resource exists, so the method returns null in that
        // case.
        if (resId == 0) {
            return null;
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException ignored) {
            return null;
        }
    }

    public static String lookupMapped(String key, String[] keys, String[] values) {
        // Only the shorter array's length is searched, so with 3 keys and 2 values keys[2] never
        // matches. The first matching key wins, and a null key matches a null entry.
        int len = Math.min(keys.length, values.length);
        for (int i = 0; i < len; i++) {
            String current = keys[i];
            if ((key == null && current == null) || (key != null && key.equals(current))) {
                return values[i];
            }
        }
        return null;
    }
}
