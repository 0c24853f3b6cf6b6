/*
 * Reads strings written in modified UTF-8: a length prefix, then one- to three-byte sequences
 * decoded into UTF-16 chars. Bytes come through a ByteSource over this stream and a 4 KiB buffer.
 * Every failure, checked or not, is rethrown as the same exception object.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.UTFDataFormatException;

public final class MutfDataInputStream extends DataInputStream {
    public MutfDataInputStream(InputStream stream) {
        super(stream);
    }

    public final String readString() {
        try {
            int utf16Size = readUnsignedShort();
            // A value of 0xFFFE in the two-byte prefix is an escape meaning the real length
            // follows as a four-byte int.
            if (utf16Size == 0xFFFE) {
                utf16Size = readInt();
            }
            // Only an initial capacity hint; the builder grows as needed.
            StringBuilder sb = new StringBuilder(utf16Size / 2);

            byte[] buffer = new byte[4096];
            // One-element arrays let nextByte update the counters in place. nextByte is the only
            // code that advances bytesProcessed[0], and the loop ends once that count reaches
            // utf16Size.
            int[] bytesProcessed = new int[]{0};
            int[] variableBytesProcessed = new int[]{0};
            int[] cumulativeByteCount = new int[]{0};
            ByteSource byteSource = new ByteSource(this, utf16Size, buffer);

            while (bytesProcessed[0] < utf16Size) {
                byte byte0 = byteSource.nextByte(variableBytesProcessed, cumulativeByteCount, bytesProcessed);
                int byte0i = byte0 & 0xFF;
                // The high nibble picks the sequence length. 0 to 7 is a single byte, 12 or 13
                // starts a two-byte sequence and 14 a three-byte one. 8 to 11 or 15 is malformed,
                // so there is no four-byte form.
                switch (byte0i >> 4) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        sb.append((char) byte0i);
                        break;
                    }
                    case 12:
                    case 13: {
                        byte byte1 = byteSource.nextByte(variableBytesProcessed, cumulativeByteCount, bytesProcessed);
                        if ((byte1 & 0xC0) != 0x80) {
                            throw new UTFDataFormatException("malformed input around byte " + bytesProcessed[0]);
                        }
                        // Example: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                        sb.append((char) ((byte0i & 0x1F) << 6 | byte1 & 0x3F));
                        break;
                    }
                    case 14: {
                        byte byte1 = byteSource.nextByte(variableBytesProcessed, cumulativeByteCount, bytesProcessed);
                        byte byte2 = byteSource.nextByte(variableBytesProcessed, cumulativeByteCount, bytesProcessed);
                        if ((byte1 & 0xC0) != 0x80 || (byte2 & 0xC0) != 0x80) {
                            throw new UTFDataFormatException("malformed input around byte " + (bytesProcessed[0] - 1));
                        }
                        // Example: 0xE2 0x82 0xAC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                        sb.append((char) ((byte0i & 0xF) << 12 | (byte1 & 0x3F) << 6 | (byte2 & 0x3F) << 0));
                        break;
                    }
                    default: {
                        throw new UTFDataFormatException("malformed input around byte " + bytesProcessed[0]);
                    }
                }
            }
            return sb.toString();
        } catch (Throwable thrown) {
            // Written as a throw so control flow visibly ends here; rethrow itself never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast lets an
        // IOException leave readString without being wrapped.
        throw (T) thrown;
    }
}
