/*
 * Builds a key derivation function around Bouncy Castle's counter-mode KDF generator, keyed with
 * HMAC-SHA256. Each call to create builds a new instance.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.KDFCounterBytesGenerator;
import org.bouncycastle.crypto.macs.HMac;

public final class KdfGeneratorFactory implements CipherFactory {
    public static KeyDerivationFunction createKdf() {
        return new KeyDerivationFunction(new KDFCounterBytesGenerator(new HMac(new SHA256Digest())));
    }

    @Override
    public Object create() {
        return createKdf();
    }
}
