/*
 * Read-only accessors for a clip's source, flags, ClipData and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipDataSource {

    int getSource();

    int getFlags();

    ClipData getClip();

    ContentInfo getContentInfo();
}
