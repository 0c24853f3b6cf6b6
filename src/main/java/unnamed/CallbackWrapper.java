/*
 * Passes a GeneratedMessage3 to the ProxyBase constructor and adds nothing else.
 */
package unnamed;

public final class CallbackWrapper extends ProxyBase {

	public CallbackWrapper(GeneratedMessage3 signerInfoGenerator) {
		super(signerInfoGenerator);
	}
}
