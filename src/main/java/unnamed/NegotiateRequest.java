/*
 * Writes the body of an SMB2 NEGOTIATE request. First comes a fixed part with the inherited
 * dialect value, the dialect count, the capability mask and the client GUID. When SMB 3.1.1 is
 * offered, the offset and count of negotiate contexts follow. Next come the dialect list and
 * padding to an 8-byte boundary. For 3.1.1, each context then follows with its own header and with
 * padding between entries.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class NegotiateRequest extends Smb2Message {
    public EnumSet dialects;
    public UUID clientGuid;
    public EnumSet capabilities;
    public List contexts;

    @Override
    public final void writeBody(ZeroFilledBuffer zeroFilledBuffer) {
        byte dialect;
        List list = this.contexts;
        dialect = this.dialect;
        zeroFilledBuffer.writeUInt16(dialect);
        Set set = this.dialects;
        zeroFilledBuffer.writeUInt16(set.size());
        zeroFilledBuffer.writeUInt16(1);
        zeroFilledBuffer.writeZeros(2);
        // Capabilities are sent only when requiresCapabilities accepts the offered dialects.
        // Otherwise four zero bytes take their place.
        if (Smb2Session.requiresCapabilities(set)) {
            zeroFilledBuffer.writeUInt32(EnumUtil.toMask(this.capabilities));
        } else {
            zeroFilledBuffer.writeFourZeros();
        }

        UUID guid = this.clientGuid;


        // The GUID's high 64 bits are split into a 32-bit field and two 16-bit fields, followed by
        // the low 64 bits written through Int64Writer.DEFAULT.
        long lsb = guid.getLeastSignificantBits();
        long msb = guid.getMostSignificantBits();
        zeroFilledBuffer.writeUInt32(msb >>> 32);
        zeroFilledBuffer.writeUInt16((int) (msb >>> 16 & 65535));
        zeroFilledBuffer.writeUInt16((int) (msb & 65535));
        Int64Writer.DEFAULT.writeLong(zeroFilledBuffer, lsb);
        boolean hasSmb311 = set.contains(Smb2Session.SMB_3_1_1);
        if (hasSmb311) {
            byte dialectByte = (byte) dialect;
            // The context offset is the dialect value plus two bytes per dialect plus 64, padded
            // to a multiple of 8. Example with dialect value 20 and three dialects: 20 + 6 + 64 =
            // 90, plus padding (8 - 26 % 8) % 8 = 6, gives 96.
            zeroFilledBuffer.writeUInt32((dialectByte + ((set.size() * 2) + 64) + (8 - ((set.size() * 2) + dialectByte) % 8) % 8));
            zeroFilledBuffer.writeUInt16(list.size());
            zeroFilledBuffer.writeTwoZeros();
        } else {
            zeroFilledBuffer.writeZeros(8);
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            zeroFilledBuffer.writeUInt16(((Smb2Session) it.next()).value);
        }
        // Pads the dialect list using the same remainder of (count * 2 + dialect) as the offset
        // above. This keeps the first context exactly where that offset points.
        if (((set.size() * 2) + dialect) % 8 > 0) {
            zeroFilledBuffer.writeZeros(8 - ((set.size() * 2) + dialect) % 8);
        }
        if (hasSmb311) {
            for (int i = 0; i < list.size(); i++) {
                NegotiateContext negotiateContext = (NegotiateContext) list.get(i);
                negotiateContext.getClass();
                ZeroFilledBuffer contextBuffer = new ZeroFilledBuffer();
                int length = negotiateContext.writeTo(contextBuffer);
                // Each context is first written to its own buffer so its length is known for the
                // header. The header holds the type, the length and four reserved zero bytes, and
                // the data follows it.
                zeroFilledBuffer.writeUInt16((int) negotiateContext.type.value);
                zeroFilledBuffer.writeUInt16(length);
                zeroFilledBuffer.writeFourZeros();
                zeroFilledBuffer.writeBuffer(contextBuffer);
                // Padding goes only between contexts, never after the last one. (length + 8) % 8
                // equals length % 8, so a 13-byte context is followed by 3 zero bytes.
                if (i < list.size() - 1) {
                    int i2 = (length + 8) % 8;
                    if (i2 != 0) {
                        zeroFilledBuffer.writeZeros(8 - i2);
                    }
                }
            }
        }
    }

    public NegotiateRequest(int i, Smb2Session smb2Session, Smb2Command smb2Command, long j, long j2) {
        super(i, smb2Session, smb2Command, j, j2);
    }
}
