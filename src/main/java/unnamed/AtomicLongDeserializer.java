/*
 * Turns a parsed JSON value into an AtomicLong: integer tokens are read directly, other tokens go
 * through the inherited parseLong, and the empty value is a fresh zero counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongDeserializer extends Codec {
	public AtomicLongDeserializer(Class type) {
		super(type);
	}

	@Override
	public final int getLogicalKind() {
		return 6;
	}

	@Override
	public final Object deserialize(JsonParser2 parser, DeserializationContext ctxt) {
		if (parser.isIntToken()) {
			return new AtomicLong(parser.getLongValue());
		} else {
			Long value = this.parseLong(parser, ctxt, AtomicLong.class);
			// A null result from parseLong yields null, not a counter.
			return value == null ? null : new AtomicLong(value);
		}
	}

	@Override
	public final Object getEmptyValue(DeserializationContext ctxt) {
		return new AtomicLong();
	}
}
