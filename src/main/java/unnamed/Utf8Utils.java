/*
 * Counts the bytes a String takes in UTF-8 without encoding it. It also picks a shared encoder
 * when the class loads. The variant built with 1 is used when unsafe array and unsafe buffer
 * operations are both available and the platform is not Android; otherwise the variant with 0.
 */
package unnamed;

public abstract class Utf8Utils {

    public static final ByteCodec ENCODER = PlatformFlags.hasUnsafeArrayOperations && PlatformFlags.hasUnsafeByteBufferOperations
            && !Architecture.isAndroid() ? new UnsafeEncoder((byte) 1) : new UnsafeEncoder((byte) 0);

    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        // Starts at one byte per char and adds the extra bytes. Chars 0x80 to 0x7FF add 1 and
        // others add 2. A surrogate pair adds 2 for its first half and skips the second, giving 4
        // bytes in total.
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }


        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // The difference is negative exactly when c is above 0x7f, so the shift gives 1
                // then; c = 0xE9 adds 1, for 2 bytes.
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // The first char at or above 0x800 hands the rest of the string to this inner
                // loop, which also checks surrogates; after it the outer loop ends.
                int j = sequence.length();
                int i2 = 0;

                for (; i < j; i++) {
                    char c2 = sequence.charAt(i);
                    if (c2 < 0x800) {
                        i2 += (0x7f - c2) >>> 31; // branch free!
                    } else {
                        i2 += 2;
                        if (Character.isSurrogate(c2)) {
                            // A surrogate whose code point is below 0x10000 is unpaired and is
                            // reported with its index and the string length.
                            if (Character.codePointAt(sequence, i) < (1 << 16)) {
                                throw new IndexException(i, j);
                            } else {
                                i++;
                            }
                        }
                    }
                }
                utf8Length += i2;
                break;
            }
        }

        // Check for 32-bit overflow. Should only reach this branch if the string is extremely long.
        if (utf8Length < utf16Length) {
            // Adding 2^32 recovers the true length for the report: a sum that wrapped to -5
            // reports 4294967291.
            SizeChecks.reportTooLong(utf8Length + 4294967296L);
            return 0;
        }

        return utf8Length;
    }
}
