/*
 * Runs in the background as a Callable. Kind 0 returns a coloured HTML online or offline marker,
 * and any other kind downloads and decodes the logo bitmap from the global thumbnail address.
 * Failures reach the caller as exceptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Background loads of a CoreActivity's header: kind 0 gives the network status line shown in
 * messageView (HTML), kind 1 the logo bitmap for imageView, fetched from AppGlobals.thumbnailUrl.
 */
public final class CoreDataLoader implements Callable<Object> {
    public final CoreActivity activity;
    public final byte kind;

    public CoreDataLoader(CoreActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 0) {
            boolean online = AppUtils.isNetworkAvailable(activity);
            return online ? "<font color='#2E7D32'>&#9679; Online</font>" : "<font color='#C62828'>&#9679; Offline</font>";
        }
        String url = AppGlobals.thumbnailUrl;
        // An unset or empty address fails at once, before any connection is opened.
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No logo address");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are ten seconds, so a slow server ends in an exception rather than a hung
        // task.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream yields null when the bytes are not an image.
            if (bitmap == null) {
                throw new IllegalStateException("No logo at " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
