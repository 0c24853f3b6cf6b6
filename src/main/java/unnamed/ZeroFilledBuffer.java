package unnamed;

import java.util.Arrays;

public class ZeroFilledBuffer extends DataStream {

    public static final byte[] TWO_ZEROS = {0, 0};
    public static final byte[] FOUR_ZEROS = {0, 0, 0, 0};

    public ZeroFilledBuffer() {
        super(Int64Writer.DEFAULT);
    }

    public ZeroFilledBuffer(final byte[] src) {
        super(
            src,
            true,
            Int64Writer.DEFAULT
        );
    }

    /**
     * Writes {@code n} zero bytes to the buffer.
     *
     * @param n number of zero bytes to write
     */
    public final void writeZeros(int n) {
        final byte[] zeros = new byte[n];
        Arrays.fill(zeros, (byte) 0);

        writeBytes(zeros, n);
    }

    /**
     * Writes four zero bytes to the buffer.
     */
    public final void writeFourZeros() {
        writeBytes(
                FOUR_ZEROS,
                FOUR_ZEROS.length
        );
    }

    /**
     * Writes two zero bytes to the buffer.
     */
    public final void writeTwoZeros() {
        writeBytes(
                TWO_ZEROS,
                TWO_ZEROS.length
        );
    }
}
