/*
 * Writes a text entry as its type code, then its length in bytes, then the characters in a wide
 * charset.
 */
package unnamed;

import java.nio.charset.Charset;

public final class StringPayload extends PayloadEntry {
   public StringPayload(EntryType type) {
      super(type);
   }

   public StringPayload(EntryType type, Object value) {
      super(type, value);
   }

   @Override
   public final void write(ByteWriter writer) {
      writer.writeInt((int) (long) this.type.code);
      // Counts two bytes per char, e.g. "abc" gives 6.
      int byteLength = ((String) this.value).length() * 2;
      writer.writeInt(byteLength);
      String text = (String) this.value;
      Charset charset = CharsetConstants.WIDE_CHARSET;
      writer.writeString(text, charset);
   }
}
