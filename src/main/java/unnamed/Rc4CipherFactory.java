/*
 * Each call creates a new stream cipher by wrapping a fresh Bouncy Castle RC4 engine in a
 * StreamEngineCipher.
 */
package unnamed;

import org.bouncycastle.crypto.engines.RC4Engine;

public final class Rc4CipherFactory implements CipherFactory {
    @Override
    public final CipherInstance createCipher() {
        RC4Engine engine = new RC4Engine();
        EngineCipher cipher = new StreamEngineCipher();
        cipher.engine = engine;
        return cipher;
    }
}
