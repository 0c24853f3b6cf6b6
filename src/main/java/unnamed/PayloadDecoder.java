/*
 * Decodes a byte buffer into a HeaderSet, choosing the format by kind. Kind 0 parses a table
 * section made of entries that carry descriptors. For each entry it joins a text from a tag-2
 * descriptor with protocol 3 and a text from a tag-21 descriptor into one AitRequest. It yields
 * null when the table id is not 116 or when no entry has both parts. Every other kind reads a
 * single TrackInfo from the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class PayloadDecoder extends Equator
{
	public final byte kind;
	
	public PayloadDecoder(final byte kind) {
		super();
		this.kind = kind;
	}
	
	public static TrackInfo readTrackInfo(final ByteHolder holder) {
		final String value = holder.readString();
		// getClass() on each string throws NullPointerException when readString returns null,
		// before any long is read.
		value.getClass();
		final String secondValue = holder.readString();
		secondValue.getClass();
		return new TrackInfo(value, secondValue, holder.readLong(), holder.readLong(), Arrays.copyOfRange(holder.data, holder.start, holder.end));
	}
	
	@Override
	public final HeaderSet decode(final DecodeContext decodeContext, final ByteBuffer byteBuffer) {
		switch (this.kind) {
			case 0: {
				final byte tableId = byteBuffer.get();
				HeaderSet result = null;
				if (tableId == 116) {
					final BitReader bitReader = new BitReader(byteBuffer.array(), byteBuffer.limit());
					bitReader.skipBits(12);
					final int sectionLength = bitReader.readBits(12);
					// bitPosition() is added to byte counts here and the sums are later multiplied
					// by 8 for seekTo, so it is used as a byte offset. The last 4 bytes of the
					// section are kept out of the entry loop; for example, a length of 100 read at
					// offset 3 gives an end of 99.
					final int sectionEnd = bitReader.bitPosition() + sectionLength - 4;
					bitReader.skipBits(44);
					bitReader.skipBytes(bitReader.readBits(12));
					bitReader.skipBits(16);
					ArrayList<AitRequest> list = new ArrayList<AitRequest>();
					while (bitReader.bitPosition() < sectionEnd) {
						bitReader.skipBits(48);
						final int entryCode = bitReader.readBits(8);
						bitReader.skipBits(4);
						final int entryEnd = bitReader.bitPosition() + bitReader.readBits(12);
						String prefix = null;
						String suffix = null;
						while (bitReader.bitPosition() < entryEnd) {
							final int tag = bitReader.readBits(8);
							final int length = bitReader.readBits(8);
							final int descriptorEnd = bitReader.bitPosition() + length;
							if (tag == 2) {
								final int protocolId = bitReader.readBits(16);
								bitReader.skipBits(8);
								if (protocolId == 3) {
									// Each pass reads a length-prefixed ASCII string and then
									// skips that string's length-prefixed extensions; if several
									// strings appear, the last one becomes the prefix.
									while (bitReader.bitPosition() < descriptorEnd) {
										final int textLength = bitReader.readBits(8);
										final Charset charset = StandardCharsets.US_ASCII;
										final byte[] array = new byte[textLength];
										bitReader.readBytes(array, textLength);
										prefix = new String(array, charset);
										for (int extensionCount = bitReader.readBits(8), i = 0; i < extensionCount; ++i) {
											bitReader.skipBytes(bitReader.readBits(8));
										}
									}
								}
							}
							else if (tag == 21) {
								final Charset charset = StandardCharsets.US_ASCII;
								final byte[] array = new byte[length];
								bitReader.readBytes(array, length);
								suffix = new String(array, charset);
							}
							// Seeking to the descriptor's end realigns the reader whatever the
							// tag, so unknown tags and partly read descriptors are skipped as a
							// whole.
							bitReader.seekTo(descriptorEnd * 8);
						}
						bitReader.seekTo(entryEnd * 8);
						if (prefix != null && suffix != null) {
							list.add(new AitRequest(entryCode, prefix + suffix));
						}
					}
					if (!list.isEmpty()) {
						result = new HeaderSet(list);
					}
				}
				return result;
			}
			default: {
				final Header[] headers = { readTrackInfo(new ByteHolder(byteBuffer.array(), byteBuffer.limit())) };
				return new HeaderSet(headers);
			}
		}
	}
}
