package unnamed;

public abstract class Base642 {

  /**
   * Holds the UTF-8 bytes of the 64-character standard Base64 alphabet, indexed by a 6-bit value
   * from 0 to 63.
   */
  public static final byte[] STANDARD_ALPHABET;

  static {
    // Reading the shared instance makes sure its class is initialized first.
    ByteStringDefaults defaults = ByteStringDefaults.INSTANCE;
    STANDARD_ALPHABET =
        ByteStringUtil.encodeUtf8(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
            .data;
    // The URL-safe alphabet is encoded as well, but its bytes are not kept.
    ByteStringUtil.encodeUtf8(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
