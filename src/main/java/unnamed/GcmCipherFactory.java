/*
 * Each create call returns a new BouncyCastle GCM cipher over a fresh AesEngine, wrapped in a
 * BlockCipherAdapter.
 */
package unnamed;

import org.bouncycastle.crypto.modes.GCMBlockCipher;

public final class GcmCipherFactory implements CipherFactory {

  @Override
  public final Cipher2 create() {
    final GCMBlockCipher c = new GCMBlockCipher(new AesEngine((byte) 6));
    return new BlockCipherAdapter(c);
  }

}
