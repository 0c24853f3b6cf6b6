package unnamed;

/**
 * Source that reads bytes, ints and shorts, signalling early end of input, and can skip ahead.
 */
public interface DataReader {

    int read2(byte[] buffer, int count) throws UnexpectedEndOfFileException;

    int readInt() throws UnexpectedEndOfFileException;

    short readShort() throws UnexpectedEndOfFileException;

    long skip(long n);
}
