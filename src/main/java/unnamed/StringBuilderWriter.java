/*
 * Writer that appends everything to a caller-supplied StringBuilder, turning Writer offset/length
 * arguments into the start/end pairs StringBuilder.append expects. Character arrays are viewed
 * through one CharArraySequence field that each call repoints.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 *
 * <p>This implementation is not synchronized. It is expected to be used with a single thread
 * or with external synchronization.
 *
 */
public final class StringBuilderWriter extends Writer {
  public final StringBuilder target;
  public final CharArraySequence buffer = new CharArraySequence();

  public StringBuilderWriter(StringBuilder target) {
    this.target = target;
  }

  @Override
  public void write(int c) throws IOException {
    // The int is cast to char, keeping only its low 16 bits.
    target.append((char) c);
  }

  @Override
  public void write(String str, int offset, int length) throws IOException {
    Objects.requireNonNull(str);
    // Turns length into an end index: offset 2, length 3 appends characters 2 to 4; out-of-range
    // values make StringBuilder throw IndexOutOfBoundsException.
    target.append(str, offset, length + offset);
  }

  @Override
  public void write(char[] chars, int offset, int length) throws IOException {
    // Repoints the shared buffer at chars and clears its cachedString field before the range is
    // appended.
    buffer.chars = chars;
    buffer.cachedString = null;
    target.append(
            (CharSequence) buffer,
            offset,
            offset + length);
  }

  @Override
  public Writer append(CharSequence csq) throws IOException {
    // Returns this writer, not the StringBuilder, so chained Writer calls keep going through it.
    target.append(csq);
    return this;
  }

  @Override
  public Writer append(CharSequence csq, int start, int end) throws IOException {
    target.append(csq, start, end);
    return this;
  }

  @Override
  public void flush() throws IOException {
    if ((Object) target instanceof Flushable) {
      ((Flushable) (Object) target).flush();
    }
  }

  @Override
  public void close() throws IOException {
    if ((Object) target instanceof Closeable) {
      ((Closeable) (Object) target).close();
    }
  }
}
