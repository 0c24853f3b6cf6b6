/*
 * Defines three share-mode flags whose values 1, 2 and 4 each occupy a separate bit. ALL_FLAGS is
 * a read-only set holding every constant.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * File share flags.
 */
public enum FileShareFlag implements LongValueSupplier {
  FILE_SHARE_READ(1L),
  FILE_SHARE_WRITE(2L),
  FILE_SHARE_DELETE(4L);
  /**
   * Stored as a byte, which getValue widens back, so each constant returns 1, 2 or 4.
   */
  public final byte value;
  public static final Set<FileShareFlag> ALL_FLAGS =
      Collections.unmodifiableSet(EnumSet.allOf(FileShareFlag.class));

  FileShareFlag(long value) {
    this.value = (byte) value;
  }

  @Override
  public long getValue() {
    return value;
  }
}
