/*
 * Discards every byte written; the array writes still reject a null array, and the ranged write
 * checks off and len against the array length.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
  @Override
  public String toString() {
    return "ByteStreams.nullOutputStream()";
  }

  @Override
  public void write(byte[] b, int off, int len) {
    b.getClass();
    Preconditions3.checkPositionIndexes(off, len + off, b.length);
  }

  @Override
  public void write(int b) {
  }

  @Override
  public void write(byte[] bytes) {
    bytes.getClass();
  }
}
