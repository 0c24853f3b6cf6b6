/*
 * Builder contract: set flags, extras and uri, then build a RequestPayload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder {
   void setFlags(int flags);

   void setExtras(Bundle extras);

   RequestPayload build();

   void setUri(Uri uri);
}
