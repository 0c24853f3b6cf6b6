/*
 * Sends every byte written to it first into a Digest from MultiTypeHelper.createHmac and then on
 * to the wrapped delegate. The delegate gets the data unchanged while the digest sees the same
 * bytes. The Digest is built from the key's algorithm name and is given the encoded key bytes
 * through doFinal before any data is written.
 */
package unnamed;

import java.security.Key;

public final class MacOutputStream extends ZeroFilledBuffer {

	public final Digest mac;
	public final ZeroFilledBuffer delegate;

	public MacOutputStream(MacSpec macSpec, ZeroFilledBuffer delegate)
			throws DigestException
	{
		this.delegate = delegate;
		Key macKey = macSpec.key;
		PacketVerifier verifier = (PacketVerifier) macSpec.verifier;
		MultiTypeHelper macProvider = verifier.macProvider;
		String algorithm = macKey.getAlgorithm();
		this.mac = MultiTypeHelper.createHmac(algorithm);

		Digest hmac = this.mac;
		byte[] encoded = macKey.getEncoded();
		hmac.doFinal(encoded);
	}

	@Override
	public final void update(ZeroFilledBuffer p)
	{
		byte[] b = p.buffer;
		int off = p.offset;
		int len = p.remaining();
		mac.putBytes(off, b, len);
		delegate.update(p);
	}

	@Override
	public final DataStream putByte(byte letter)
	{
		this.mac.putByte(letter);
		this.delegate.putByte(letter);
		return this;
	}

	@Override
	public final DataStream putBytes(byte[] bytes, int length)
	{
		mac.putBytes(0, bytes, length);
		delegate.putBytes(bytes, length);
		return this;
	}
}
