package androidx.media3.common;

import android.net.Uri;

/**
 * STAND-IN for media3's MediaItem (androidx.media3 is not served by the registries this build
 * uses): the address of one piece of media, as the app builds it.
 */
public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}
