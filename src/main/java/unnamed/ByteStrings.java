/*
 * Converts a string to a ByteArrayKey holding its UTF-8 bytes, and passes null through as null.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class ByteStrings {
   public static ByteArrayKey toByteString(String value) {
      ByteArrayKey result;
      if (value == null) {
         result = null;
      } else {
         result = new ByteArrayKey(value.getBytes(Charset.forName("utf-8")));
      }

      return result;
   }
}
