/*
 * Parses a run of decimal chars into a BigInteger: runs over 400 chars are split in two and parsed
 * recursively, and shorter runs are read in 8-char chunks. parseRecursive needs treeMap to hold an
 * entry for every lower-part length it produces. parseChunk throws NumberFormatException if any
 * char is not a digit.
 */
package unnamed;

import java.math.BigInteger;
import java.util.TreeMap;

public abstract class BigIntegerParser {
    public static BigInteger parseChunk(char[] cArr, int i, int i2) {
        int i3 = i2 - i;
        // Capacity is about 3.32 per digit plus one: 100 digits give 100 * 3402 = 340200, >>> 10 =
        // 332, + 1 = 333.
        DecimalAccumulator accumulator = new DecimalAccumulator(((((long) i3) * 3402) >>> 10) + 1);
        // The first length mod 8 digits are read alone so the rest splits into whole 8-char
        // chunks; 21 digits give 5, then two chunks. At most 7 digits, so i5 cannot overflow.
        int i4 = i3 & 7;
        int i5 = 0;
        int i6 = i;
        int i7 = 1;
        while (i6 < i4 + i) {
            // Chars below '0' wrap round to large char values, so any non-digit gives c >= 10 and
            // clears i7.
            char c = (char) (cArr[i6] - '0');
            i7 &= c < 10 ? 1 : 0;
            i5 = (i5 * 10) + c;
            i6++;
        }
        if (i7 == 0) {
            i5 = -1;
        }
        boolean z = i5 >= 0;
        accumulator.setInitial(i5);
        int i8 = i + i4;
        while (i8 < i2) {
            int pack = LongPacker.pack(((long) cArr[i8]) | (((long) cArr[i8 + 1]) << 16) | (((long) cArr[i8 + 2]) << 32) | (((long) cArr[i8 + 3]) << 48), ((long) cArr[i8 + 4]) | (((long) cArr[i8 + 5]) << 16) | (((long) cArr[i8 + 6]) << 32) | (((long) cArr[i8 + 7]) << 48));
            accumulator.addChunk(pack);
            z &= pack >= 0;
            i8 += 8;
        }
        if (z) {
            return accumulator.toBigInteger();
        }
        throw new NumberFormatException("illegal syntax");
    }

    public static BigInteger parseRecursive(char[] cArr, int i, int i2, TreeMap treeMap) {
        int i3 = i2 - i;
        if (i3 <= 400) {
            return parseChunk(cArr, i, i2);
        }
        int i5 = i3 + 31;
        // the lower part gets about half of the digits, rounded up to a multiple of 16
        int i6 = i2 - ((i5 >>> 5) << 4);
        BigInteger high = parseRecursive(cArr, i, i6, treeMap);
        return parseRecursive(cArr, i6, i2, treeMap).add(BigMultiplier.multiplyPower(high, (BigInteger) treeMap.get(Integer.valueOf(i2 - i6))));
    }
}
