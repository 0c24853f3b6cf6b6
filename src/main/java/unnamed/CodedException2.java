/*
 * ErrorCodeException carrying a message, an optional cause and a byte error code, all passed
 * unchanged to the superclass.
 */
package unnamed;

public final class CodedException2 extends ErrorCodeException {
	public CodedException2(String message, byte errorCode) {
		super(message, errorCode);
	}

	public CodedException2(String message, Throwable cause, byte errorCode) {
		super(message, cause, errorCode);
	}
}
