/*
 * Parses a byte range of data into ZIP encryption headers, or throws ZipException.
 */
package unnamed;

import java.util.zip.ZipException;

public interface ZipDecoder {
    ZipEncryptionHeaders parse(byte[] data, int offset, int size, int flags) throws ZipException;
}
