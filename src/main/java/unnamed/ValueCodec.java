/*
 * A singleton ValueEncoder. Loading the class registers ErrorCode with ClassRegistry, and accept
 * throws for every input.
 */
package unnamed;

public final class ValueCodec implements ValueEncoder {
	public static final ValueCodec INSTANCE = new ValueCodec();

	static {
		Class<ErrorCode> type = ErrorCode.class;
		ClassRegistry.finish(ClassRegistry.bind(ErrorCode.class, ClassRegistry.withIndex(ClassRegistry.bind(type, new EncodingStrategy(1)), 2)));
	}

	@Override
	public final void accept(Object value, Object config) {
		if (value == null) {
			Builder builder = (Builder) config;
			// throw null raises NullPointerException.
			throw null;
		}
		throw new ClassCastException();
	}
}
