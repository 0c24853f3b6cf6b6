/*
 * Holds two ints that different methods fill in different ways. parse reads from a buffer: it
 * checks a four-byte marker and rejects a missing or NONE compression code. It then skips ahead
 * and stores the buffer's current value. getAlgorithmFlags maps some algorithm codes to other
 * numbers, and loadLayout fills both fields from a view's position.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;

public final class Smb2CompressionTransformHeader implements Pipe {
    public static final byte[] PROTOCOL_ID = {-4, 83, 77, 66};
    public int length;
    public int algorithm;

    public Smb2CompressionTransformHeader(int length, int algorithm) {
        this.length = length;
        this.algorithm = algorithm;
    }

    @Override // unnamed.Pipe
    public void parse(ZeroFilledBuffer zeroFilledBuffer) throws PacketReadException {
        // length is set to the buffer position before the header is read, not to a size.
        this.length = zeroFilledBuffer.position;
        byte[] header = new byte[4];
        zeroFilledBuffer.readBytes(header, 4);
        if (!Arrays.equals(header, PROTOCOL_ID)) {
            ThrowHelper2.throwIllegalArgument("Could not find SMB2 Packet header");
            // This return stops parsing if the helper returns instead of throwing.
            return;
        }
        zeroFilledBuffer.skipPadding();
        CompressionType compressionType = (CompressionType) EnumUtil.fromValue(zeroFilledBuffer.valueReader.readCode(zeroFilledBuffer), CompressionType.class, null);
        // An unknown code comes back from fromValue as the null default and is rejected along with
        // NONE.
        if (compressionType == null || compressionType == CompressionType.NONE) {
            CommandDispatcher2.failIllegalState("The CompressionAlgorithm field of the SMB2_COMPRESSION_TRANSFORM_HEADER should contain a valid value.");
            return;
        }
        zeroFilledBuffer.skip(2);
        zeroFilledBuffer.skipPadding();
        this.algorithm = zeroFilledBuffer.value;
    }

    @Override // unnamed.Pipe
    public int getLength() {
        return this.length;
    }

    @Override // unnamed.Pipe
    public int getAlgorithm() {
        return this.algorithm;
    }

    /**
     * For example, algorithm 5 gives 11, 23 gives 15, and any value not listed gives 0.
     */
    public int getAlgorithmFlags() {
        int i = this.algorithm;
        if (i == 2) {
            return 10;
        }
        if (i == 5) {
            return 11;
        }
        if (i == 29) {
            return 12;
        }
        if (i == 42) {
            return 16;
        }
        if (i == 22) {
            return 1073741824;
        }
        return i != 23 ? 0 : 15;
    }

    public void loadLayout(BaseViewHolder holder) {
        View view = holder.itemView;
        // This overwrites both fields with the view's left and top; right and bottom are read but
        // not kept.
        this.length = view.getLeft();
        this.algorithm = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public Smb2CompressionTransformHeader() {}
}
