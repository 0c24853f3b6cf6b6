/*
 * Opens the content at a URI for reading through MediaStore, passing mode "r" and null as the last
 * argument; a missing file surfaces as FileNotFoundException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public abstract class MediaStoreUtil {

  public static AssetFileDescriptor openAssetFile(final ContentResolver resolver, final Uri uri)
      throws FileNotFoundException {
    return MediaStore.openAssetFileDescriptor(resolver, uri, "r", null);
  }

}
