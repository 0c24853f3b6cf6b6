/*
 * Supplies a corner size that ignores the bounds passed in and returns the value fixed at
 * construction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeProvider {

  public final float size;

  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float sizeFor(RectF bounds) {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FixedCornerSize)) {
      return false;
    }
    FixedCornerSize that = (FixedCornerSize) o;
    return size == that.size;
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array holding the boxed size, which yields 31 plus
    // Float.hashCode(size).
    return Arrays.hashCode(new Object[] {size});
  }

  @Override
  public String toString() {
    return "" + size;
  }
}
