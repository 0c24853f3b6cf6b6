/*
 * Decodes a run-length-coded bitmap with four colours into an int pixel array, filling every
 * second row of the given rectangle. Codes are read one nibble at a time from the BitReader. The
 * low two bits of a code pick a palette entry and the rest give the run length. Each row starts on
 * a byte boundary. packColor and valueAt are standalone helpers for building ARGB values and
 * reading arrays with a fallback index.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RunLengthDecoder {
    public long endTime = -9223372036854775807L;
    public final int[] palette = new int[4];
    public int selectedIndex = -1;
    public int hoverIndex = -1;
    public boolean hasSelection = false;
    public boolean hasPending = false;
    public Rect bounds;
    public int index;
    public int[] values;
    public long startTime = -9223372036854775807L;
    public int count;

    public static int packColor(int value, int alpha) {
        // Scales a 4-bit alpha from 0–15 to 0–255 by multiplying by 17 (15 becomes 255, 8 becomes
        // 136) and puts it in the top byte over the low 24 bits of value; an alpha above 15
        // overflows past the top byte.
        return ((alpha * 17) << 24) | (value & 0x00FFFFFF);
    }

    public static int valueAt(int[] array, int index) {
        // An out-of-range index falls back to element 0; an empty array still throws.
        return (index >= 0 && index < array.length) ? array[index] : array[0];
    }

    public final void decodeRuns(BitReader reader, boolean flag, Rect rect, int[] dest) {
        int width = rect.width();
        int height = rect.height();
        // every second line is decoded; the flag selects the starting line
        int line = !flag ? 1 : 0;
        int destPos = line * width;

        while (true) {
            int x = 0;
            while (true) {
                int limit = 1;
                int code = 0;
                int runType;
                int runLength;

                // read 4-bit nibbles until the code is complete
                while (true) {
                    // Each nibble is appended to the code while the limit grows by a factor of 4,
                    // so the code ends once it reaches 4, 16 or 64, or after four nibbles. For
                    // example, the single nibble 7 gives colour 3 with length 1, and the nibbles
                    // 0,0,0,2 give code 2, so colour 2 fills the rest of the row.
                    if (code >= limit || limit > 64) {
                        runType = code & 3;
                        runLength = code < 4 ? width : code >> 2;
                        break;
                    }
                    // When fewer than four bits remain, decoding stops at once, and the rest of
                    // dest keeps its old contents.
                    if (reader.bitsLeft() < 4) {
                        runType = -1;
                        runLength = 0;
                        return;
                    }
                    code = code << 4 | reader.readBits(4);
                    limit <<= 2;
                }

                // A run longer than what remains of the row is cut at the row end.
                int fillCount = Math.min(runLength, width - x);
                if (fillCount > 0) {
                    int end = destPos + fillCount;
                    Arrays.fill(dest, destPos, end, palette[runType]);
                    x += fillCount;
                    destPos = end;
                }

                if (x >= width) {
                    line += 2;
                    if (line >= height) {
                        return;
                    }
                    destPos = line * width;
                    // Each row starts at a byte boundary, so padding bits after a row's last code
                    // are skipped.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
