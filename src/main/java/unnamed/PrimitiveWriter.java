/*
 * Writes one JSON primitive to a JsonWriter2: type 0 writes the value as a String, and any other
 * type writes it as a Boolean. A value of another class fails the cast.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveWriter implements ValueEncoderBase
{
	public final byte type;

	public PrimitiveWriter(final byte type)
	{
		this.type = type;
	}

	@Override
	public final void writeValue(final Object value, final Object writer) throws IOException
	{
		switch (this.type)
		{
			case 0:
				final JsonWriter2 writer2 = (JsonWriter2) writer;
				writer2.writeString((String) value);
				break;
			default:
				final JsonWriter2 jsonWriter2 = (JsonWriter2) writer;
				jsonWriter2.writeBoolean((Boolean) value);
				break;
		}
	}
}
