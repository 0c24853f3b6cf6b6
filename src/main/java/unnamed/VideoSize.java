/*
 * Immutable frame size holding width, height and pixel ratio, with the ratio defaulting to 1.0.
 * DEFAULT is 0 × 0 at ratio 1. Equality compares all three fields, and the hash mixes them with a
 * multiplier of 31.
 */
package unnamed;

final class FrameDimensions {
   public static final FrameDimensions DEFAULT = new FrameDimensions(0, 0);
   public final int height;
   public final float pixelRatio;
   public final int width;

   static {
      // Runs once at class load; the returned keys are discarded.
      AudioUtils.fieldKey(0);
      AudioUtils.fieldKey(1);
      AudioUtils.fieldKey(3);
   }

   public FrameDimensions(int width, int height) {
      this(1.0F, width, height);
   }

   public FrameDimensions(float pixelRatio, int width, int height) {
      this.width = width;
      this.height = height;
      this.pixelRatio = pixelRatio;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof FrameDimensions) {
         FrameDimensions size = (FrameDimensions)other;
         if (this.width == size.width && this.height == size.height && this.pixelRatio == size.pixelRatio) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // For example, width 2, height 3 and ratio 1.0 give 31 × (31 × 219 + 3) + 1065353216 =
      // 1065563768.
      return 31 * (31 * (217 + this.width) + this.height) + Float.floatToRawIntBits(this.pixelRatio);
   }
}
