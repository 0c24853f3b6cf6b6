/*
 * Holds Uris under string keys with one key marked current, plus a list of integer ids; the
 * constructor seeds one key, its Uri and at most one id.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class UriGroup {
   public final HashMap uris;
   public final ArrayList ids;
   public final UriSource source;
   public String currentKey;

   public UriGroup(UriSource source, String key, Uri uri, int id) {
      this.source = source;
      HashMap map = new HashMap<>();
      map.put(key, uri);
      this.uris = map;
      this.currentKey = key;
      ArrayList list = new ArrayList<>();
      // An id of -1 means none, leaving the list empty.
      if (id != -1) {
         list.add(Integer.valueOf(id));
      }

      this.ids = list;
   }

   public final ImmutableSetBase getKeys() {
      ImmutableSetBase keys = ImmutableSetBase.copyOf(this.uris.keySet());
      return keys;
   }

   public final Uri getCurrentUri() {
      Uri uri = (Uri) this.uris.get(this.currentKey);
      // Fails with NullPointerException when currentKey has no entry or maps to null.
      Objects.requireNonNull(uri);
      return uri;
   }
}
