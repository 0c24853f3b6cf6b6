/*
 * JSON read exception that keeps the parser that raised it as a transient payload, plus a type
 * byte. The three-argument constructor takes the location from the parser, and the four-argument
 * one sets type 1. getPayload and getMessage return the same result for every type.
 */
package unnamed;

public class DetailedException extends JsonReadException {
	public final transient JsonParser2 payload;

	public byte type;

	public DetailedException(JsonParser2 parser, String message, byte type) {
		// With type 1, a null parser is accepted and gives a null location.
		this(parser, message, (type == 1 && parser == null) ? null : parser.currentLocation(), null, (byte) 0);
		this.type = type;
	}

	@Override
	public Object getPayload() {
		switch (this.type) {
			case 1: return this.payload;
			default:
				switch (this.type) {
					default:
						return this.payload;
				}
		}
	}

	public final String getBaseMessage() {
		return super.getMessage();
	}

	@Override
	public String getMessage() {
		switch (this.type) {
			case 1: return this.getBaseMessage();
			default: return this.getBaseMessage();
		}
	}

	/**
	 * The marker byte is not stored, and type stays 0 unless a calling constructor sets it.
	 */
	public DetailedException(JsonParser2 parser, String message, ParserLocation location, NumberFormatException cause, byte marker) {
		super(message, location, cause);
		this.payload = parser;
	}

	public DetailedException(JsonParser2 parser, String message, ParserLocation location, NumberFormatException cause) {
		this(parser, message, location, cause, (byte) 0);
		// Set after delegation, because the delegated constructor leaves type at its default of 0.
		this.type = 1;
	}
}
