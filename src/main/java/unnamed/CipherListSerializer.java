/*
 * Reads and writes a negotiate-context body made of a 16-bit count followed by that many 16-bit
 * cipher values. readBody maps each value to an EncryptionCipher through EnumUtil, and writeBody
 * turns each cipher back into its value and returns the body length in bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CipherListSerializer extends NegotiateContext {

    public List cipherList = new ArrayList();

    @Override
    public final void readBody(ZeroFilledBuffer buf) throws BufferException {
        var ciphersCount = buf.byteOrder.readUInt16(buf);
        for (var i = 0; i < ciphersCount; i++) {
            cipherList.add((EncryptionCipher)
                    EnumUtil.fromValue(
                            buf.byteOrder.readUInt16(buf),
                            EncryptionCipher.class,
                            null));
        }
    }

    public CipherListSerializer(NegotiateContextType ctxType) {
        super(ctxType);
    }

    @Override
    public final int writeBody(ZeroFilledBuffer buf) {
        if (cipherList != null && !cipherList.isEmpty()) {
            var count = cipherList.size();
            buf.putUInt16(count);
            var iterator = cipherList.iterator();
            while (iterator.hasNext()) {
                var cipher = (EncryptionCipher) iterator.next();
                buf.putUInt16((int) (long) cipher.value);
            }

            // The length is two bytes for the count plus two per cipher. For example, 3 ciphers
            // give 2 + 2 * 3 = 8.
            return 2 + 2 * count;
        } else {
            // A null or empty list is reported through CommandDispatcher2.fail, and 0 is returned
            // if that call returns.
            CommandDispatcher2.fail("Cannot serialize an empty or null cipherList");
            return 0;
        }
    }
}
