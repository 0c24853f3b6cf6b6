/*
 * Holds a non-null default message together with the parser fetched from it once at construction,
 * plus a shared ThreadLocal.
 */
package unnamed;

public final class ProviderHolder {
	public final MessageLite defaultInstance;
	public final MessageParser2 registry;
	
	public ProviderHolder(final MessageLite msg) {
		Preconditions3.checkNotNull("defaultInstance cannot be null", msg);
		defaultInstance = msg;
		// The message must also be a BaseMessage, or the cast throws.
		registry = (MessageParser2) ((BaseMessage) msg).getParser(7);
	}
	
	public static final ThreadLocal threadLocalHolder = new ThreadLocal();
}
