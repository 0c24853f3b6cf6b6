/*
 * Each create call wraps a fresh CCM-mode AES block cipher in the Cipher2 adapter.
 */
package unnamed;

import org.bouncycastle.crypto.modes.CCMBlockCipher;

public final class CcmCipherFactory implements CipherFactory {
	@Override
	public Cipher2 create() {
		return new GcmCipherAdapter(new CCMBlockCipher(new AesEngine((byte) 6)));
	}
}
