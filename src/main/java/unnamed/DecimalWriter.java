/*
 * Byte buffer used two ways: to render float and double values as short decimal ASCII text, or to
 * hold a raster image and send it to a printer. For numbers, the shortest-digit methods pick
 * candidate digits with table multiplications and pass them to writeFloat or writeDouble. Those
 * lay out plain, leading-zero or E-notation text through writeDigit, writeDigits and writeByte,
 * then trim trailing zeros. For images, the raster constructor pads the image for right or centre
 * alignment, and append2 writes it to a connected printer either unchanged or cut into 24-dot
 * stripes.
 */
package unnamed;

public class DecimalWriter implements AppendableSequence
{
    /**
     * For number text, bytes start at index 1 and length is the index of the last byte written.
     * For a raster, the buffer holds the 8-byte header followed by the pixel rows.
     */
    public final byte[] buffer;
    public int length;
    public final byte kind;
    
    /**
     * Keeps the high product shifted right by 31 and forces the lowest bit to 1 whenever its low
     * 32 bits are nonzero, so an inexact product never looks exact when compared against the
     * bounds.
     */
    public static int multiplyHigh32(final long factor, final long value) {
        final long multiplyHigh = DecimalMath.multiplyHigh(factor, value);
        return (int)((multiplyHigh & 0xFFFFFFFFL) + 4294967295L >>> 32 | multiplyHigh >>> 31);
    }
    
    /**
     * Combines the products of a two-word table entry with value. The lowest result bit is forced
     * to 1 when the low 63 bits of the middle sum are nonzero, so inexact results stay apart from
     * exact ones.
     */
    public static long multiplyHighShifted(final long high, final long low, final long value) {
        final long multiplyHigh = DecimalMath.multiplyHigh(low, value);
        final long multiplyHigh2 = DecimalMath.multiplyHigh(high, value);
        final long sum = (high * value >>> 1) + multiplyHigh;
        return multiplyHigh2 + (sum >>> 63) | (sum & Long.MAX_VALUE) + Long.MAX_VALUE >>> 63;
    }
    
    @Override
    public AppendableSequence append2(final PrinterCommands printerCommands) throws ProcessException {
        final BaseConnection printer = printerCommands.printer;
        // Nothing is sent while the printer is disconnected; the method returns this in both
        // cases.
        if (printer.isConnected()) {
            byte[][] array;
            if (printerCommands.flag) {
                // Converts the raster image into 24-dot column stripes
                final int widthLow = this.buffer[4] & 0xFF;
                final int widthHigh = this.buffer[5] & 0xFF;
                final int heightLow = this.buffer[6] & 0xFF;
                final int heightHigh = this.buffer[7] & 0xFF;
                // Header bytes 4 to 7 give width in bytes and height in rows, low byte first, and
                // pixel rows start at offset 8. Width 48 and height 100 give 384 dots (low 128,
                // high 1), 5 stripes, and commands of 48*24+6 = 1158 bytes.
                final int widthBytes = widthHigh * 256 + widthLow;
                final int widthDots = widthBytes * 8;
                final int widthDotsLow = widthDots % 256;
                final int widthDotsHigh = widthDots / 256;
                final int stripeCount = (int)Math.ceil((heightHigh * 256 + heightLow) / 24.0);
                final int stripeBytes = widthBytes * 24;
                final int commandLength = stripeBytes + 6;
                array = new byte[stripeCount + 2][];
                // The stripes are framed by two line-spacing commands, LINE_SPACING_24 first and
                // LINE_SPACING_30 last, which is why the array holds stripeCount + 2 chunks.
                array[0] = PrinterCommands.LINE_SPACING_24;
                for (int i = 0; i < stripeCount; ++i) {
                    final int stripeTop = i * 24;
                    final byte[] command = new byte[commandLength];
                    // Each stripe command is ESC * with mode 33, then the dot width (low byte,
                    // high byte), then three bytes per dot column, and finally a line feed (10).
                    command[0] = 27;
                    command[1] = 42;
                    command[2] = 33;
                    command[3] = (byte)(widthDotsLow & 0xFF);
                    command[4] = (byte)(widthDotsHigh & 0xFF);
                    for (int j = 5; j < commandLength; ++j) {
                        // Each column takes three consecutive bytes of 8 rows each, top to bottom.
                        // The mask selects the column's source bit, most significant bit first
                        // within its byte.
                        final int column = (j - 5) / 3;
                        final int mask = 1 << 7 - column % 8;
                        final int rowStart = (j - 5) % 3 * 8 + stripeTop;
                        for (int k = 0; k < 8; ++k) {
                            final int index = column / 8 + (rowStart + k) * widthBytes + 8;
                            // An index past the end of the buffer stops the scan, so the part of
                            // the last stripe below the image stays blank.
                            if (index >= this.buffer.length) {
                                break;
                            }
                            if ((this.buffer[index] & mask) == mask) {
                                command[j] |= (byte)(1 << 7 - k);
                            }
                        }
                    }
                    command[stripeBytes + 5] = 10;
                    array[i + 1] = command;
                }
                array[1 + stripeCount] = PrinterCommands.LINE_SPACING_30;
            }
            else {
                array = new byte[][] { this.buffer };
            }
            for (int count = array.length, index = 0; index < count; ++index) {
                // Each chunk is appended and flushed on its own, in array order.
                printer.append(array[index]);
                printer.flush();
            }
        }
        return this;
    }
    
    public void writeByte(final int value) {
        switch (this.kind) {
            default: {
                // Pre-increment leaves index 0 unused: the first byte lands at index 1, and length
                // then equals the number of bytes written.
                this.buffer[++this.length] = (byte)value;
                break;
            }
            case 0: {
                this.buffer[++this.length] = (byte)value;
                break;
            }
        }
    }
    
    // Writes the eight digits of a value below 100000000, with leading zeros
    public void writeDigits(final int value) {
        switch (this.kind) {
            default: {
                // The multiply-high gives a fixed-point fraction with 28 fractional bits. Each
                // pass multiplies by 10, takes the bits above bit 28 as the next digit, and keeps
                // the lower 28 bits for the next pass.
                int scaled = (int)(DecimalMath.multiplyHigh((long)(value + 1) << 28, 193428131138340668L) >>> 20) - 1;
                for (int i = 0; i < 8; ++i) {
                    final int product = scaled * 10;
                    this.writeDigit(product >>> 28);
                    scaled = (product & 0xFFFFFFF);
                }
                break;
            }
            case 0: {
                int scaled = (int)(DecimalMath.multiplyHigh((long)(value + 1) << 28, 193428131138340668L) >>> 20) - 1;
                for (int i = 0; i < 8; ++i) {
                    final int product = scaled * 10;
                    this.writeDigit(product >>> 28);
                    scaled = (product & 0xFFFFFFF);
                }
                break;
            }
        }
    }
    
    /**
     * Adding 48 turns a digit from 0 to 9 into its ASCII character.
     */
    public void writeDigit(final int digit) {
        switch (this.kind) {
            default: {
                this.buffer[++this.length] = (byte)(digit + 48);
                break;
            }
            case 0: {
                this.buffer[++this.length] = (byte)(digit + 48);
                break;
            }
        }
    }
    
    public void trimFraction(final int remainder) {
        // A zero remainder writes nothing, since its eight zero digits would be trimmed anyway.
        if (remainder != 0) {
            this.writeDigits(remainder);
        }
        // Walks back over trailing '0' bytes (48). If that exposes the '.' (46), one zero is
        // restored, so 2.500 becomes 2.5 and 3.000 becomes 3.0.
        while (this.buffer[this.length] == 48) {
            --this.length;
        }
        if (this.buffer[this.length] == 46) {
            ++this.length;
        }
    }
    
    public void trimTrailingZeros() {
        while (this.buffer[this.length] == 48) {
            --this.length;
        }
        if (this.buffer[this.length] == 46) {
            ++this.length;
        }
    }
    
    public void writeFloat(final int significand, final int exponent) {
        // Estimates the decimal digit count from the bit length, then raises it by one when the
        // significand reaches the table entry at that estimate.
        final int estimate = (int)((32 - Integer.numberOfLeadingZeros(significand)) * 661971961083L >> 41);
        int digitCount = estimate;
        if (significand >= DecimalMath.POWERS_OF_TEN[estimate]) {
            digitCount = estimate + 1;
        }
        // Scales the significand to nine digits: leading is the first digit, and rest is what
        // remains after removing leading * 100000000.
        final int normalized = (int)(significand * DecimalMath.POWERS_OF_TEN[9 - digitCount]);
        // pointPosition is the number of digits before the decimal point. Values 1 to 7 print
        // plain digits, -2 to 0 print "0." followed by -pointPosition zeros, and anything else
        // uses E notation.
        final int pointPosition = exponent + digitCount;
        final int leading = (int)(normalized * 1441151881L >>> 57);
        final int rest = normalized - 100000000 * leading;
        if (0 < pointPosition && pointPosition <= 7) {
            this.writeDigit(leading);
            int scaled = (int)(DecimalMath.multiplyHigh((long)(rest + 1) << 28, 193428131138340668L) >>> 20) - 1;
            // With pointPosition 3, this writes the leading digit and two digits of rest, then the
            // point, then the other six digits of rest, and finally trims.
            for (int j = 1; j < pointPosition; ++j) {
                final int product = scaled * 10;
                this.writeDigit(product >>> 28);
                scaled = (product & 0xFFFFFFF);
            }
            this.writeByte(46);
            for (int k = pointPosition; k <= 8; ++k) {
                final int product = scaled * 10;
                this.writeDigit(product >>> 28);
                scaled = (product & 0xFFFFFFF);
            }
            this.trimTrailingZeros();
        }
        else if (-3 < pointPosition && pointPosition <= 0) {
            this.writeDigit(0);
            this.writeByte(46);
            // With pointPosition -1, one zero follows the point, giving 0.0 and then the nine
            // digits.
            for (int j = pointPosition; j < 0; ++j) {
                this.writeDigit(0);
            }
            this.writeDigit(leading);
            this.writeDigits(rest);
            this.trimTrailingZeros();
        }
        else {
            this.writeDigit(leading);
            this.writeByte(46);
            this.writeDigits(rest);
            this.trimTrailingZeros();
            // The printed exponent is pointPosition - 1 because one digit stands before the point,
            // so pointPosition -6 prints E-7.
            int decimalExponent = pointPosition - 1;
            this.writeByte(69);
            if (decimalExponent < 0) {
                this.writeByte(45);
                decimalExponent = -decimalExponent;
            }
            if (decimalExponent < 10) {
                this.writeDigit(decimalExponent);
            }
            else {
                // For two-digit exponents this multiply-and-shift gives the tens digit: for
                // example, 38 * 103 = 3914, shifted right by 10 gives 3, and 8 is written after
                // it.
                final int tens = decimalExponent * 103 >>> 10;
                this.writeDigit(tens);
                this.writeDigit(decimalExponent - tens * 10);
            }
        }
    }
    
    public void writeDouble(final int exponent, final long significand) {
        final int estimate = (int)((64 - Long.numberOfLeadingZeros(significand)) * 661971961083L >> 41);
        int digitCount = estimate;
        if (significand >= DecimalMath.POWERS_OF_TEN[estimate]) {
            digitCount = estimate + 1;
        }
        // Doubles use 17 digits: upperPart holds the first nine, split into leading and rest as in
        // writeFloat, and lowerPart holds the last eight, which trimFraction writes only when
        // nonzero.
        final long normalized = significand * DecimalMath.POWERS_OF_TEN[17 - digitCount];
        final int pointPosition = exponent + digitCount;
        final long upperPart = DecimalMath.multiplyHigh(normalized, 193428131138340668L) >>> 20;
        final int lowerPart = (int)(normalized - 100000000L * upperPart);
        final int leading = (int)(1441151881L * upperPart >>> 57);
        final int rest = (int)(upperPart - 100000000 * leading);
        if (0 < pointPosition && pointPosition <= 7) {
            this.writeDigit(leading);
            int scaled = (int)(DecimalMath.multiplyHigh((long)(rest + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (int j = 1; j < pointPosition; ++j) {
                final int product = scaled * 10;
                this.writeDigit(product >>> 28);
                scaled = (product & 0xFFFFFFF);
            }
            this.writeByte(46);
            for (int k = pointPosition; k <= 8; ++k) {
                final int product = scaled * 10;
                this.writeDigit(product >>> 28);
                scaled = (product & 0xFFFFFFF);
            }
            this.trimFraction(lowerPart);
        }
        else if (-3 < pointPosition && pointPosition <= 0) {
            this.writeDigit(0);
            this.writeByte(46);
            for (int j = pointPosition; j < 0; ++j) {
                this.writeDigit(0);
            }
            this.writeDigit(leading);
            this.writeDigits(rest);
            this.trimFraction(lowerPart);
        }
        else {
            this.writeDigit(leading);
            this.writeByte(46);
            this.writeDigits(rest);
            this.trimFraction(lowerPart);
            int decimalExponent = pointPosition - 1;
            this.writeByte(69);
            if (decimalExponent < 0) {
                this.writeByte(45);
                decimalExponent = -decimalExponent;
            }
            if (decimalExponent < 10) {
                this.writeDigit(decimalExponent);
            }
            else {
                if (decimalExponent >= 100) {
                    // Three-digit exponents first take off the hundreds digit; for example, 324 *
                    // 1311 >>> 17 = 3, leaving 24 for the tens and units.
                    final int hundreds = decimalExponent * 1311 >>> 17;
                    this.writeDigit(hundreds);
                    decimalExponent -= hundreds * 100;
                }
                final int tens = decimalExponent * 103 >>> 10;
                this.writeDigit(tens);
                this.writeDigit(decimalExponent - tens * 10);
            }
        }
    }
    
    // Finds the shortest decimal digits that round back to the given float value
    public void writeFloatShortest(final int binaryExponent, final int significand, final int exponentOffset) {
        final int odd = significand & 0x1;
        // Works at four times the significand, so the midpoints to the neighbouring values fall on
        // whole numbers at scaled - 2 and scaled + 2.
        final long scaled = significand << 2;
        final long upper = scaled + 2L;
        long lower;
        long log10Scaled;
        // For significand 8388608 with any exponent other than -149, the lower bound moves to
        // scaled - 1 instead of scaled - 2, and the exponent estimate takes an extra offset.
        if ((significand != 8388608) | (binaryExponent == -149)) {
            lower = scaled - 2L;
            log10Scaled = binaryExponent * 661971961083L;
        }
        else {
            lower = scaled - 1L;
            log10Scaled = binaryExponent * 661971961083L + -274743187321L;
        }
        final int decimalExponent = (int)(log10Scaled >> 41);
        final int shift = (int)(-decimalExponent * 913124641741L >> 38) + binaryExponent + 33;
        // The table is indexed in pairs of longs by decimalExponent + 324. The float path uses
        // only the first word, plus one.
        final long pow5 = DecimalMath.POW5_PAIRS[decimalExponent + 324 << 1] + 1L;
        final int value = multiplyHigh32(pow5, scaled << shift);
        final int lowerBound = multiplyHigh32(pow5, lower << shift);
        final int upperBound = multiplyHigh32(pow5, upper << shift);
        // value, lowerBound and upperBound are in quarter units, so shifting value right by 2
        // gives the integer digit candidate.
        final int digits = value >> 2;
        // With three or more digits, it first tries a multiple of ten. If exactly one of
        // roundedDown and roundedUp lies within the bounds, that shorter candidate is written.
        if (digits >= 100) {
            final int tenths = (int)(digits * 1717986919L >>> 34);
            final int roundedDown = 10 * tenths;
            final int roundedUp = roundedDown + 10;
            // Adding odd makes the bounds exclusive for odd significands, so a candidate lying
            // exactly on a bound is rejected.
            final int lowerInside = (lowerBound + odd <= roundedDown << 2) ? 1 : 0;
            if (lowerInside != (((roundedUp << 2) + odd <= upperBound) ? 1 : 0)) {
                int chosen = roundedDown;
                if (lowerInside == 0) {
                    chosen = roundedUp;
                }
                this.writeFloat(chosen, decimalExponent);
                return;
            }
        }
        final int next = digits + 1;
        final int lowerInside = (lowerBound + odd <= digits << 2) ? 1 : 0;
        // Otherwise, if exactly one of digits and digits + 1 lies within the bounds, that one is
        // written.
        if (lowerInside != (((next << 2) + odd <= upperBound) ? 1 : 0)) {
            int chosen = digits;
            if (lowerInside == 0) {
                chosen = next;
            }
            this.writeFloat(chosen, decimalExponent + exponentOffset);
            return;
        }
        // When both or neither fit, remainder compares value with the midpoint 4 * digits + 2.
        // Above it rounds up, below it rounds down, and an exact tie rounds up only when digits is
        // odd, so the last digit comes out even.
        final int remainder = value - (next + digits << 1);
        if (remainder >= 0 && (remainder != 0 || (digits & 0x1) != 0x0)) {
            this.writeFloat(next, decimalExponent + exponentOffset);
            return;
        }
        this.writeFloat(digits, decimalExponent + exponentOffset);
    }
    
    // Finds the shortest decimal digits that round back to the given double value
    public void writeDoubleShortest(final int binaryExponent, final int exponentOffset, final long significand) {
        // Same steps as writeFloatShortest on a long significand, using both words of the table
        // entry through multiplyHighShifted.
        final int odd = (int)significand & 0x1;
        final long scaled = significand << 2;
        final long upper = scaled + 2L;
        long lower;
        long log10Scaled;
        if ((significand != 4503599627370496L) | (binaryExponent == -1074)) {
            lower = scaled - 2L;
            log10Scaled = binaryExponent * 661971961083L;
        }
        else {
            lower = scaled - 1L;
            log10Scaled = binaryExponent * 661971961083L + -274743187321L;
        }
        final int decimalExponent = (int)(log10Scaled >> 41);
        final int shift = (int)(-decimalExponent * 913124641741L >> 38) + binaryExponent + 2;
        final int tableIndex = decimalExponent + 324 << 1;
        final long[] pow5Pairs = DecimalMath.POW5_PAIRS;
        final long pow5High = pow5Pairs[tableIndex];
        final long pow5Low = pow5Pairs[tableIndex | 0x1];
        final long value = multiplyHighShifted(pow5High, pow5Low, scaled << shift);
        final long lowerBound = multiplyHighShifted(pow5High, pow5Low, lower << shift);
        final long upperBound = multiplyHighShifted(pow5High, pow5Low, upper << shift);
        final long digits = value >> 2;
        if (digits >= 100L) {
            final long roundedDown = DecimalMath.multiplyHigh(digits, 1844674407370955168L) * 10L;
            final long roundedUp = roundedDown + 10L;
            final long oddBit = odd;
            final boolean lowerInside = lowerBound + oddBit <= roundedDown << 2;
            if (lowerInside != ((roundedUp << 2) + oddBit <= upperBound)) {
                long chosen;
                if (lowerInside) {
                    chosen = roundedDown;
                }
                else {
                    chosen = roundedUp;
                }
                this.writeDouble(decimalExponent, chosen);
                return;
            }
        }
        final long next = digits + 1L;
        final long oddBit = odd;
        final boolean lowerInside = lowerBound + oddBit <= digits << 2;
        if (lowerInside != ((next << 2) + oddBit <= upperBound)) {
            long chosen;
            if (lowerInside) {
                chosen = digits;
            }
            else {
                chosen = next;
            }
            this.writeDouble(decimalExponent + exponentOffset, chosen);
            return;
        }
        final long remainder = value - (next + digits << 1);
        if (remainder >= 0L && (remainder != 0L || (digits & 0x1L) != 0x0L)) {
            this.writeDouble(decimalExponent + exponentOffset, next);
            return;
        }
        this.writeDouble(decimalExponent + exponentOffset, digits);
    }
    
    @Override
    public int length() {
        return this.length;
    }
    
    /**
     * Number writers get a 15-byte buffer for kind 1 and a 24-byte buffer for any other kind.
     */
    public DecimalWriter(final byte kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.buffer = new byte[24];
                break;
            }
            case 1: {
                this.buffer = new byte[15];
                break;
            }
        }
    }
    
    public DecimalWriter(final ReceiptTextBuilder receiptTextBuilder, final String alignment, final byte[] buffer) {
        this.kind = 2;
        final PrinterState providers = ((PrinterSession)((OptionCallback)receiptTextBuilder.holder).session).providers;
        final int widthLow = buffer[4] & 0xFF;
        final int widthHigh = buffer[5] & 0xFF;
        final int heightLow = buffer[6] & 0xFF;
        final int heightHigh = buffer[7] & 0xFF;
        final int widthBytes = widthHigh * 256 + widthLow;
        final int height = heightHigh * 256 + heightLow;
        // Free space is the paper width minus the image width in dots, counted in whole bytes. For
        // example, 576 minus 384 dots gives 24 bytes, which is used in full for R, halved to 12
        // for C, and dropped for any other alignment.
        int padding = (int)Math.floor((providers.paperWidth - widthBytes * 8) / 8.0f);
        switch (alignment) {
            default: {
                padding = 0;
                break;
            }
            case "R": {
                break;
            }
            case "C": {
                padding = Math.round(padding / 2.0f);
                break;
            }
        }
        byte[] rasterHeader = buffer;
        // Only a positive padding rebuilds the raster: each row is copied padding bytes further
        // right into a wider header made by createRasterHeader.
        if (padding > 0) {
            final byte[] paddedRaster = PrinterCommands.createRasterHeader(widthBytes + padding, height);
            for (int i = 0; i < height; ++i) {
                System.arraycopy(buffer, i * widthBytes + 8, paddedRaster, (widthBytes + padding) * i + padding + 8, widthBytes);
            }
            rasterHeader = paddedRaster;
        }
        // length holds the image width in characters: the original, unpadded width in dots divided
        // by dotsPerChar, rounded up.
        this.length = (int)Math.ceil(widthBytes * 8.0f / providers.dotsPerChar);
        this.buffer = rasterHeader;
    }
}
