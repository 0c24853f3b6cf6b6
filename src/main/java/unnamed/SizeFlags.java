/*
 * Immutable pair of a byte level and an enabled flag, compared by value.
 */
package unnamed;

public final class SizeFlags {
  public static final SizeFlags DEFAULT = new SizeFlags(0,false);

  public final byte level;
  public final boolean enabled;

  public SizeFlags(int level, boolean enableSizeCache) {
    // Narrowed to byte, so levels outside -128..127 wrap: 300 is stored as 44.
    this.level = (byte)level;
    this.enabled = enableSizeCache;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (SizeFlags.class != other.getClass()) {
      return false;
    }
    SizeFlags o = (SizeFlags) other;
    return this.level == o.level && this.enabled == o.enabled;
  }

  @Override
  public final int hashCode() {
    // Twice the level plus one if enabled, so each pair gets its own hash: level 3 enabled gives
    // 7.
    return (this.level << 1) + (this.enabled ? 1 : 0);
  }
}
