package unnamed;

/** A {@link ByteString} backed by a slice of a byte array. */
public final class BoundedByteString extends ByteString {
  public final int offset;
  public final int length;

  /**
   * Creates a {@link BoundedByteString} over a slice of the given {@code byte[]}.
   *
   * @param offset index to first element of the slice
   * @param bytes array to wrap
   * @param length length of the slice
   */
  public BoundedByteString(int offset, byte[] bytes, int length) {
    super(bytes);
    // The slice end is offset + length, and it is checked against the array length before either
    // field is stored.
    ByteStringBounds.checkRange(offset, offset + length, bytes.length);

    this.offset = offset;
    this.length = length;
  }

  /**
   * Gets the byte at the given index after checking it against the slice length.
   *
   * @param index the index of the byte to get
   * @return the byte at {@code offset + index} in the underlying byte array
   */
  @Override
  public final byte byteAt(int index) {
    ByteStringBounds.checkIndex(index, length);

    return bytes[offset + index];
  }

  /**
   * Skips the length check, so the caller must keep index within 0 to size() - 1. For example,
   * offset 4 and index 2 read bytes[6].
   */
  @Override
  public final byte uncheckedByteAt(int index) {
    return bytes[offset + index];
  }

  @Override
  public final int size() {
    return length;
  }

  /**
   * sourceOffset counts from the start of the slice, so it is shifted by offset. Nothing here
   * checks it against length.
   */
  @Override
  public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
    System.arraycopy(bytes, offset + sourceOffset, target, targetOffset, numberToCopy);
  }

  @Override
  public final int offsetValue() {
    return offset;
  }

}
