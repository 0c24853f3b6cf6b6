/*
 * Parses decimal text into a BigDecimal, from either a CharSequence prefix or a char-array range.
 * Each parser makes one left-to-right pass over an optional sign, leading zeros, integer digits,
 * an optional point with its fraction digits and an optional e or E exponent. Runs are scanned in
 * eight-character blocks before finishing one character at a time. The parser records the first
 * significant digit, the point, the first nonzero fraction digit and the mantissa end, and passes
 * its findings to NumberParserBase.checkParsedNumber. The matching build method then turns the
 * digit runs into an unscaled BigInteger with a scale of minus the exponent.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.TreeMap;

public final class DecimalTextParser extends NumberParserBase {

    /**
     * Reads characters 0 up to end, exclusive; a sign with nothing after it throws
     * NumberFormatException. Trace for "-0.0120e1": zero skipping stops i at the point, index 2,
     * so decimalPos is 2. fracStart skips to index 4 and the mantissa ends at 7, so the exponent
     * is 2-7+1 = -4 and the exponent digit lifts it to -3. That yields unscaled -120 with scale 3,
     * which is -0.120.
     */
    public static BigDecimal parseCharSequence(int end, CharSequence charSequence) {
        char sign = NumberParserBase.charAtOrZero(charSequence, 0, end);
        boolean negative = sign == '-';
        int pos = 0;

        if (negative || sign == '+') {
            pos = 1;
            sign = NumberParserBase.charAtOrZero(charSequence, pos, end);
            if (sign == 0) {
                throw new NumberFormatException("illegal syntax");
            }
        }

        // Block scans run only while the index is below end - 8, so each eight-character read
        // stays inside the input, and they never start at or past 2^30; the single-character loops
        // after them finish the remainder.
        int block = 8;
        int limit = Math.min(end - block, 1073741824);

        // skip leading zeros, eight at a time and then one by one
        int i;
        for (i = pos; i < limit; i += block) {
            boolean allZeros = true;
            for (int j = 0; j < block; j++) {
                allZeros &= '0' == charSequence.charAt(i + j);
            }
            if (!allZeros) {
                break;
            }
        }
        while (i < end && charSequence.charAt(i) == '0') {
            i++;
        }

        // intStart, despite its name, ends at the first index after the integer digits, and sign
        // holds the character that stopped the scan, which decides whether a fraction or exponent
        // follows.
        int intStart;
        for (intStart = i; intStart < limit; intStart += block) {
            boolean allDigits = true;
            for (int j = 0; j < block; j++) {
                allDigits &= DigitChecks.isDigit(charSequence.charAt(intStart + j));
            }
            if (!allDigits) {
                break;
            }
        }

        while (intStart < end) {
            sign = charSequence.charAt(intStart);
            if (!DigitChecks.isDigit(sign)) {
                break;
            }
            intStart++;
        }

        int decimalPos = -1;
        int fracStart = -1;
        // fracStart skips the zeros right after the point so that only significant fraction digits
        // are parsed later, and intStart then moves to the fraction end so it marks the end of the
        // whole mantissa.
        if (sign == '.') {
            decimalPos = intStart;

            for (fracStart = intStart + 1; fracStart < limit; fracStart += block) {
                boolean allZeros = true;
                for (int j = 0; j < block; j++) {
                    allZeros &= '0' == charSequence.charAt(fracStart + j);
                }
                if (!allZeros) {
                    break;
                }
            }
            while (fracStart < end && charSequence.charAt(fracStart) == '0') {
                fracStart++;
            }

            int fracEnd;
            for (fracEnd = fracStart; fracEnd < limit; fracEnd += block) {
                boolean allDigits = true;
                for (int j = 0; j < block; j++) {
                    allDigits &= DigitChecks.isDigit(charSequence.charAt(fracEnd + j));
                }
                if (!allDigits) {
                    break;
                }
            }

            while (fracEnd < end) {
                sign = charSequence.charAt(fracEnd);
                if (!DigitChecks.isDigit(sign)) {
                    break;
                }
                fracEnd++;
            }
            intStart = fracEnd;
        }

        long exponent;
        int digitCount;
        // Without a point the exponent starts at 0 and decimalPos and fracStart both sit at the
        // mantissa end, which leaves no fraction to build. With a point the exponent starts at
        // minus the count of fraction digits, and digitCount counts only significant digits. For
        // "12.345" that gives 2-6+1 = -3 and 6-0-1 = 5. For "0.00123", i equals decimalPos, so the
        // count is 7-4 = 3 and the exponent is -5.
        if (decimalPos < 0) {
            digitCount = intStart - i;
            exponent = 0;
            fracStart = intStart;
            decimalPos = fracStart;
        } else {
            exponent = decimalPos - intStart + 1;
            digitCount = i == decimalPos ? intStart - fracStart : intStart - i - 1;
        }

        long expValue = 0;
        boolean badExponent;
        int expPos;

        // OR-ing with a space folds 'E' to 'e', so either case starts an exponent; a sign after it
        // moves the first exponent digit one place right.
        if ((sign | ' ') == 'e') {
            expPos = intStart + 1;
            int expChar = NumberParserBase.charAtOrZero(charSequence, expPos, end);
            boolean expNeg = expChar == '-';
            if (expNeg || expChar == '+') {
                expPos = intStart + 2;
                expChar = NumberParserBase.charAtOrZero(charSequence, expPos, end);
            }

            // characters below '0' wrap around and count as non-digits
            char digit = (char) (expChar - 48);
            // Set when no digit follows the e and its optional sign.
            badExponent = digit >= 10;

            do {
                // Once the value reaches Integer.MAX_VALUE, further digits are still consumed but
                // no longer added, so the long cannot overflow on a very long exponent.
                if (expValue < Integer.MAX_VALUE) {
                    expValue = expValue * 10 + digit;
                }
                expPos++;
                digit = (char) (NumberParserBase.charAtOrZero(charSequence, expPos, end) - 48);
            } while (digit < 10);

            exponent += expNeg ? -expValue : expValue;
        } else {
            // expPos keeps the index where scanning stopped, for the end check, and intStart
            // becomes end, which the build step takes as the mantissa end.
            expPos = intStart;
            badExponent = false;
            intStart = end;
        }

        // The first argument flags an empty mantissa or an exponent without digits. An empty
        // mantissa means decimalPos is still at the start and equals the mantissa end, as when an
        // exponent directly follows the sign. expPos against end, digitCount and the exponent go
        // along for the base class's checks.
        NumberParserBase.checkParsedNumber((pos == decimalPos && decimalPos == intStart) | badExponent, expPos, end, digitCount, exponent);

        return buildBigDecimal(charSequence, i, decimalPos, fracStart, intStart, negative, (int) exponent);
    }

    /**
     * Same pass as parseCharSequence over chars from offset to offset + length, with the
     * eight-character tests done by DigitChecks and positions counted from offset.
     */
    public static BigDecimal parseCharArray(char[] chars, int offset, int length) {
        int end = offset + length;
        char sign = NumberParserBase.arrayCharAtOrZero(chars, offset, end);
        boolean negative = sign == '-';
        int pos;

        if (!negative && sign != '+') {
            pos = offset;
        } else {
            pos = offset + 1;
            sign = NumberParserBase.arrayCharAtOrZero(chars, pos, end);
            if (sign == 0) {
                throw new NumberFormatException("illegal syntax");
            }
        }

        int block = 8;
        int limit = Math.min(end - block, 1073741824);

        // skip leading zeros, eight at a time and then one by one
        int i;
        for (i = pos; i < limit && DigitChecks.isEightZeros(chars, i); i += block) {
        }
        while (i < end && chars[i] == '0') {
            i++;
        }

        int intStart;
        for (intStart = i; intStart < limit && DigitChecks.isEightDigits(chars, intStart); intStart += block) {
        }

        while (intStart < end) {
            sign = chars[intStart];
            if (!DigitChecks.isDigit(sign)) {
                break;
            }
            intStart++;
        }

        int decimalPos = -1;
        int fracStart = -1;
        if (sign == '.') {
            decimalPos = intStart;

            for (fracStart = intStart + 1; fracStart < limit && DigitChecks.isEightZeros(chars, fracStart); fracStart += block) {
            }
            while (fracStart < end && chars[fracStart] == '0') {
                fracStart++;
            }

            int fracEnd;
            for (fracEnd = fracStart; fracEnd < limit && DigitChecks.isEightDigits(chars, fracEnd); fracEnd += block) {
            }

            while (fracEnd < end) {
                sign = chars[fracEnd];
                if (!DigitChecks.isDigit(sign)) {
                    break;
                }
                fracEnd++;
            }
            intStart = fracEnd;
        }

        long exponent;
        int digitCount;
        if (decimalPos < 0) {
            digitCount = intStart - i;
            fracStart = intStart;
            decimalPos = fracStart;
            exponent = 0;
        } else {
            exponent = decimalPos - intStart + 1;
            digitCount = i == decimalPos ? intStart - fracStart : intStart - i - 1;
        }

        long expValue = 0;
        boolean badExponent;
        int expPos;

        if ((sign | ' ') == 'e') {
            expPos = intStart + 1;
            int expChar = NumberParserBase.arrayCharAtOrZero(chars, expPos, end);
            boolean expNeg = expChar == '-';
            if (expNeg || expChar == '+') {
                expPos = intStart + 2;
                expChar = NumberParserBase.arrayCharAtOrZero(chars, expPos, end);
            }

            // characters below '0' wrap around and count as non-digits
            char digit = (char) (expChar - 48);
            badExponent = digit >= 10;

            do {
                if (expValue < Integer.MAX_VALUE) {
                    expValue = expValue * 10 + digit;
                }
                expPos++;
                digit = (char) (NumberParserBase.arrayCharAtOrZero(chars, expPos, end) - 48);
            } while (digit < 10);

            exponent += expNeg ? -expValue : expValue;
        } else {
            expPos = intStart;
            badExponent = false;
            intStart = end;
        }

        NumberParserBase.checkParsedNumber(badExponent | (pos == decimalPos && decimalPos == intStart), expPos, end, digitCount, exponent);

        return buildBigDecimalFromChars(chars, i, decimalPos, fracStart, intStart, negative, (int) exponent);
    }

    /**
     * intStart..decimalPos is the integer part and fracStart..fracEnd the significant fraction
     * digits. Each part is parsed directly up to 400 digits and recursively with a power-of-ten
     * cache beyond that. For "12.345" the integer part is 12, fracPart is 345 and fracDigits is 3,
     * so the unscaled value is 12 * 10^3 + 345 = 12345 with scale 3.
     */
    public static BigDecimal buildBigDecimal(CharSequence cs, int intStart, int decimalPos, int fracStart, int fracEnd, boolean negative, int exponent) {
        int intLen = decimalPos - intStart;
        // fracDigits counts every digit after the point, including the zeros skipped before
        // fracStart. When the mantissa has no point, fracEnd equals decimalPos, so this is -1 and
        // the fraction branch is skipped.
        int fracDigits = (fracEnd - decimalPos) - 1;
        int totalFracLen = fracEnd - fracStart;
        // The cache is created by whichever part first exceeds 400 digits and is then filled for,
        // and shared with, the other part.
        TreeMap cache = null;

        BigInteger intPart;
        if (intLen > 0) {
            if (intLen > 400) {
                cache = TenPowers.createCache();
                TenPowers.fillCache(cache, intStart, decimalPos);
                intPart = SequenceBigIntegerParser.parseRecursive(cs, intStart, decimalPos, cache);
            } else {
                intPart = SequenceBigIntegerParser.parseChunk(cs, intStart, decimalPos);
            }
        } else {
            intPart = BigInteger.ZERO;
        }

        if (fracDigits > 0) {
            BigInteger fracPart;
            if (totalFracLen > 400) {
                if (cache == null) cache = TenPowers.createCache();
                TenPowers.fillCache(cache, fracStart, fracEnd);
                fracPart = SequenceBigIntegerParser.parseRecursive(cs, fracStart, fracEnd, cache);
            } else {
                fracPart = SequenceBigIntegerParser.parseChunk(cs, fracStart, fracEnd);
            }

            // fracPart excludes the leading fraction zeros, but scaling the integer part by
            // 10^fracDigits, which counts them, keeps every digit in its place. For "1.05" this
            // gives 1 * 100 + 5 = 105 with scale 2. With a zero integer part, fracPart alone is
            // the unscaled value.
            if (intPart.signum() != 0) {
                BigInteger pow = TenPowers.powerOfTen(cache, fracDigits);
                BigInteger scaledInt = BigIntMath.multiply(intPart, pow);
                fracPart = scaledInt.add(fracPart);
            }
            intPart = fracPart;
        }

        return new BigDecimal(negative ? intPart.negate() : intPart, -exponent);
    }

    /**
     * Char-array twin of buildBigDecimal, with the same ranges, 400-digit threshold and scaling,
     * parsing through BigIntegerParser.
     */
    public static BigDecimal buildBigDecimalFromChars(char[] chars, int intStart, int decimalPos, int fracStart, int fracEnd, boolean negative, int exponent) {
        int intLen = decimalPos - intStart;
        int fracDigits = (fracEnd - decimalPos) - 1;
        int totalFracLen = fracEnd - fracStart;
        TreeMap cache = null;

        BigInteger intPart;
        if (intLen > 0) {
            if (intLen > 400) {
                cache = TenPowers.createCache();
                TenPowers.fillCache(cache, intStart, decimalPos);
                intPart = BigIntegerParser.parseRecursive(chars, intStart, decimalPos, cache);
            } else {
                intPart = BigIntegerParser.parseChunk(chars, intStart, decimalPos);
            }
        } else {
            intPart = BigInteger.ZERO;
        }

        if (fracDigits > 0) {
            BigInteger fracPart;
            if (totalFracLen > 400) {
                if (cache == null) cache = TenPowers.createCache();
                TenPowers.fillCache(cache, fracStart, fracEnd);
                fracPart = BigIntegerParser.parseRecursive(chars, fracStart, fracEnd, cache);
            } else {
                fracPart = BigIntegerParser.parseChunk(chars, fracStart, fracEnd);
            }

            if (intPart.signum() != 0) {
                BigInteger pow = TenPowers.powerOfTen(cache, fracDigits);
                BigInteger scaledInt = BigIntMath.multiply(intPart, pow);
                fracPart = scaledInt.add(fracPart);
            }
            intPart = fracPart;
        }

        return new BigDecimal(negative ? intPart.negate() : intPart, -exponent);
    }
}
