/*
 * Presents a range of an existing byte array as a ByteSequence and keeps a reference to that array
 * instead of copying it. Reads, hashing, copying and writing all add offset to positions, and
 * substring returns a narrower slice over the same array.
 */
package unnamed;

import java.io.IOException;

public final class ByteStringSlice extends ByteSequence {

  public final byte[] bytes;

  public final int offset;

  public final int length;

  public ByteStringSlice(int offset, byte[] bytes, int length) {
    // A range that falls outside the array is rejected before any field is set.
    checkRange(offset, offset + length, bytes.length);
    this.bytes = bytes;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final void copyTo(byte[] target, int size) {
    System.arraycopy(bytes, offset, target, 0, size);
  }

  @Override
  public final boolean equalsSequence(ByteSequence other) {
    // Only the two array-backed kinds are compared directly here, and any other sequence type is
    // asked to compare itself against this slice.
    if (!(other instanceof ArrayByteSequence) && !(other instanceof ByteStringSlice)) {
      return other.equalsSequence(this);
    }

    int size = other.size();
    if (length > size) {
      throw new IllegalArgumentException("Length too large: " + length + (length + ""));
    }

    if (length > other.size()) {
      throw new IllegalArgumentException(StringBuilders.lengthMessage(length, "Ran off end of other: 0, ", ", ")
              .append(other.size()).toString());
    }

    final byte[] thisBytes = this.bytes;
    final int thisOffset = offset;

    if (other instanceof ArrayByteSequence) {
      byte[] otherBytes = ((ArrayByteSequence) other).bytes;
      // This compares length bytes, starting at this slice's offset and at index 0 of the other
      // array.
      return rangeEquals(thisOffset, 0, length, thisBytes, otherBytes);
    }

    if (other instanceof ByteStringSlice) {
      ByteStringSlice bytes = ((ByteStringSlice) other);
      byte[] otherBytes = bytes.bytes;
      return rangeEquals(thisOffset, bytes.offset, length, thisBytes, otherBytes);
    }

    return other.substring(0, length).equals(substring(thisOffset, length + thisOffset));
  }

  @Override
  public final byte byteAt(int index) {
    return bytes[offset + index];
  }

  @Override
  public final int partialHashCode(int hash, int size) {
    return ByteArrayUtil.partialHash(bytes, hash, offset, size);
  }

  @Override
  public final ByteSequence substring(int start, int stop) {
    // checkRange validates start and stop against this slice's length and returns the span. For
    // example, substring(2, 5) on a slice at offset 4 gives a new slice at offset 6 with length 3.
    int length = checkRange(start, stop, this.length);

    // An empty range returns the shared EMPTY instance instead of a zero-length slice.
    if (length == 0) {
      return ByteSequence.EMPTY;
    }

    return new ByteStringSlice(offset + start, bytes, length);
  }

  @Override
  public final void writeTo(AbstractSink out) throws IOException {
    out.write(offset, bytes, length);
  }

  @Override
  public final int size() {
    return length;
  }
}
