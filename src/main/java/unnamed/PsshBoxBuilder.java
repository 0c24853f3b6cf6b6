/*
 * Serialises a UUID, optional key IDs and an optional payload into one big-endian byte array whose
 * first int is its own total length.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.UUID;

public abstract class PsshBoxBuilder {
    public static byte[] buildPsshBox(UUID uuid, UUID[] keyIds, byte[] data) {
        int dataLength = data != null ? data.length : 0;
        // Two key IDs and ten data bytes give 32 + 10 + (2 * 16 + 4) = 78; the 32 covers four ints
        // (size, fixed tag, flags word, data length) and the 16-byte UUID.
        int psshBoxLength = 32 + dataLength + (keyIds != null ? (keyIds.length * 16) + 4 : 0);
        ByteBuffer psshBox = ByteBuffer.allocate(psshBoxLength);
        psshBox.putInt(psshBoxLength);
        psshBox.putInt(1886614376);
        psshBox.putInt(keyIds != null ? 16777216 : 0);
        psshBox.putLong(uuid.getMostSignificantBits());
        psshBox.putLong(uuid.getLeastSignificantBits());
        if (keyIds != null) {
            psshBox.putInt(keyIds.length);
            for (UUID keyId : keyIds) {
                psshBox.putLong(keyId.getMostSignificantBits());
                psshBox.putLong(keyId.getLeastSignificantBits());
            }
        }
        // Null or empty data both write a zero length and no bytes, which still fills the buffer
        // exactly.
        if (data != null && data.length != 0) {
            psshBox.putInt(data.length);
            psshBox.put(data);
        } else {
            psshBox.putInt(0);
        }
        return psshBox.array();
    }
}
