/*
 * Declares reading, skipping and peeking over a byte source, with queries for length, read
 * position and peek position; several methods take an allowEnd flag so each caller picks how end
 * of input is handled.
 */
package unnamed;

public interface SeekableInput extends ByteReader {
    boolean readOrEnd(byte[] buffer, int offset, int length, boolean allowEnd);

    void readAvailable(int offset, byte[] buffer, int length);

    boolean advancePeekOrEnd(int length, boolean allowEnd);

    long getLength();

    long getPosition();

    boolean peekOrEnd(byte[] buffer, int offset, int length, boolean allowEnd);

    long getPeekPosition();

    void advancePeekPosition(int length);

    int readSkip(int offset, byte[] buffer, int length);

    int skipUpTo(int length);

    void resetPeek();

    void readFully(byte[] buffer, int offset, int length);

    void skipFully(int length);
}
