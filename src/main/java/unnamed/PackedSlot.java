/*
 * Immutable position, value and visibility flag. The position is narrowed to a short, so 70000 is
 * stored as 4464.
 */
package unnamed;

public final class PackedSlot {
   public final short position;
   public final boolean visible;
   public final int value;

   public PackedSlot(int position, int value, boolean visible) {
      this.position = (short)position;
      this.visible = visible;
      this.value = value;
   }
}
