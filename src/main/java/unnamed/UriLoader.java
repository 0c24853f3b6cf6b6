/*
 * Adapts string paths or URLs to a delegate loader, chosen by mode: mode 0 turns a string into a
 * Uri, and any other mode wraps a URL in a ModelKey. canHandle accepts every model of the expected
 * type, so rejection happens only in buildRequest.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriLoader implements ModelLoader {
    public final byte mode;
    public final ModelLoader delegate;

    public UriLoader(ModelLoader delegate, byte mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final boolean canHandle(Object o) {
        switch (mode) {
            case 0:
                // The cast still throws ClassCastException for a model that is not a String,
                // before true is returned.
                String model = (String) o;
                return true;
            default:
                URL imageUrl = (URL) o;
                return true;
        }
    }


    @Override
    public final RequestHolder buildRequest(Object o, int width, int height, Options options) {
        switch (mode) {
            case 0:
                String model = (String) o;
                Uri uri = null;

                // A null or empty string leaves uri null, so the method returns null.
                if (!TextUtils.isEmpty(model)) {
                    // Absolute paths and strings without a scheme are treated as files
                    if (model.charAt(0) == '/') {
                        uri = Uri.fromFile(new File(model));
                    } else {
                        uri = Uri.parse(model);
                        if (uri.getScheme() == null)
                            uri = Uri.fromFile(new File(model));
                    }
                }
                // Returns null when the delegate declines the Uri, instead of passing it on.
                if (uri == null || !delegate.canHandle(uri))
                    return null;
                return delegate.buildRequest(uri, width, height, options);
            default:
                URL url = (URL) o;
                // URL models go to the delegate without a canHandle check.
                return delegate.buildRequest(new ModelKey(url), width, height, options);
        }
    }
}
