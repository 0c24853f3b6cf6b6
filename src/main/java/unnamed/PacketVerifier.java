/*
 * Checks and applies SMB2 message signing. verify recomputes an HMAC over a received packet with
 * the signature field replaced by zeros, then compares the first 16 bytes of the result with the
 * signature stored in the header. wrap turns an outgoing message into a signed one only when a
 * session key exists.
 */
package unnamed;

import java.util.Arrays;

import javax.crypto.SecretKey;

public final class PacketVerifier implements PacketSigner {
    public static final Logger3 LOG = LoggerFactory.getLogger(PacketVerifier.class);
    /**
     * Supplies the HMAC digest for the key's algorithm; it must be set before verify is called.
     */
    public MultiTypeHelper macProvider;

    @Override
    public final boolean verify(SmbPacket packet, SecretKey secretKey) {
        try {
            ZeroFilledBuffer buffer = (ZeroFilledBuffer) packet.buffer;
            Pipe pipe = (Pipe) packet.header;
            SmbPacketState header = (SmbPacketState) pipe;
            MultiTypeHelper multiTypeHelper = this.macProvider;
            String algorithm = secretKey.getAlgorithm();
            multiTypeHelper.getClass();
            Digest mac = MultiTypeHelper.createHmac(algorithm);
            // The encoded key bytes go to the digest before any packet data.
            mac.doFinal(secretKey.getEncoded());
            int start = header.headerStart;
            byte[] data = buffer.data;
            // bytes 48 to 63 are hashed as the fixed block instead of the received signature
            mac.putBytes(start, data, 48);
            // Hashing a zero block in place of the signature reproduces what the sender hashed,
            // because the signature field was zero at the moment the packet was signed.
            mac.update(SmbPacketState.ZERO_SIGNATURE);
            // Continues from offset 64 to the end of the message, so this part hashes messageEnd
            // minus 64 bytes.
            mac.putBytes(64, data, header.messageEnd - 64);
            byte[] digest = mac.digest();
            byte[] signature = header.signature;
            // Only the first 16 digest bytes are compared, which is the size of the SMB2
            // signature. The first differing byte logs both arrays and the header, and the packet
            // is rejected.
            for (int i = 0; i < 16; i++) {
                if (digest[i] != signature[i]) {
                    Logger3 logger = LOG;
                    logger.warnMismatch(packet, Arrays.toString(signature), Arrays.toString(digest));
                    logger.error("Packet {} has header: {}", packet, pipe);
                    return false;
                }
            }
            return true;
        } catch (DigestException e) {
            MultiHandler.throwIllegalStateCause(e);
            return false;
        }
    }

    @Override
    public final Smb2Message wrap(Smb2Message smb2Message, SecretKey secretKey) {
        if (secretKey != null) {
            // With a key, the message is wrapped in a SignedPacket that refers back to this
            // verifier. Without a key, the original message is returned unchanged and a debug line
            // names its command.
            return new SignedPacket(this, smb2Message, secretKey, (byte) 1);
        }
        Smb2Command smb2Command = ((SmbPacketState) smb2Message.getHeader()).command;
        LOG.debug("Not wrapping {} as signed, as no key is set.", smb2Command);
        return smb2Message;
    }
}
