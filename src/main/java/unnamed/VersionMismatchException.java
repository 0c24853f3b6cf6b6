/*
 * ProtocolException whose message names the expected and actual protocol versions in their string
 * forms.
 */
package unnamed;

import java.net.ProtocolException;

public final class VersionMismatchException extends ProtocolException {
	public VersionMismatchException(ProtocolVersion expected, ProtocolVersion actual) {
		super("Protocol version mismatch: expected " + expected + ", got " + actual);
	}
}
