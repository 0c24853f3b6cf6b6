/*
 * Adapts a Bouncy Castle AEAD block cipher for GCM. It builds AEADParameters from a raw key plus
 * the spec's tag length in bits and its IV.
 */
package unnamed;

import javax.crypto.spec.GCMParameterSpec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public final class GcmCipherAdapter extends AeadBlockCipherAdapter {
   public GcmCipherAdapter(AEADBlockCipher cipher) {
      super(cipher);
   }

   @Override
   public final CipherParameters toParameters(byte[] key, GCMParameterSpec spec) {
      return new AEADParameters(new KeyParameter(key), Integer.valueOf(spec.getTLen()).intValue(), spec.getIV());
   }
}
