/*
 * Reads a fixed header, skipping reserved fields and two 8-byte values, then four offset/length
 * ints. It then seeks to the payload offset and copies payloadLength bytes into payload. payload
 * stays null when that length is zero or negative.
 */
package unnamed;

public final class BufferDecoder extends Smb2Message
{

	public byte[] payload;

	@Override
	public final void encodeBody(ZeroFilledBuffer data) throws PacketReadException
	{
		data.skip(2);
		data.skip(2);

		data.readInt();
		byte[] cTime = new byte[8];
		data.readBytes(cTime, 8);

		byte[] aTime = new byte[8];
		data.readBytes(aTime, 8);

		int dataOffset = data.readInt();
		int dataLength = data.readInt();
		int payloadOffset = data.readInt();
		int payloadLength = data.readInt();

		data.skip(4);
		data.skip(4);

		// the data section is stepped over, only the payload section is kept
		if (dataLength > 0)
		{
			// Offsets are absolute positions in the buffer, so each section is reached by seeking
			// rather than by reading on.
			data.position = dataOffset;
			data.advance(dataLength);
		}

		if (payloadLength> 0)
		{
			data.position = payloadOffset;
			byte[] bytes = new byte[payloadLength];
			data.readBytes(bytes, payloadLength);
			payload =bytes;
		}
	}
}
