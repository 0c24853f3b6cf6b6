/*
 * Reads Ogg Opus headers. decodeFrame tells packets apart by their leading signature, turning the
 * identification header into the track format and the first comment packet into metadata merged
 * into that format. readFrame scales a packet's sample count by frameType. The commentsRead flag
 * stops comments from being applied twice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends FrameReader2 {
    public static final byte[] OPUS_HEAD_ID = {};
    public static final byte[] OPUS_TAGS_ID = {};
    public boolean commentsRead;

    // Checks whether the unread bytes start with the given signature, leaving the position unchanged.
    public static boolean peekSignature(ByteHolder byteHolder, byte[] bArr) {
        if (byteHolder.bytesLeft() < bArr.length) {
            return false;
        }
        int i = byteHolder.position;
        byte[] bArr2 = new byte[bArr.length];
        byteHolder.readBytes(0, bArr2, bArr.length);
        // Restores the saved position so the peek consumes nothing.
        byteHolder.setPosition(i);
        return Arrays.equals(bArr2, bArr);
    }

    @Override
    public final long readFrame(ByteHolder byteHolder) {
        byte[] bArr = byteHolder.data;
        // The second byte is passed only if the packet has one, else 0. Multiplying in long avoids
        // int overflow; e.g. frameType 1,000,000 and 960 samples give 960.
        return (((long) this.frameType) * ((long) OpusPackets.parseSamples(bArr[0], bArr.length > 1 ? bArr[1] : 0))) / 1000000;
    }

    @Override
    public final boolean decodeFrame(ByteHolder byteHolder, long j, TypedDelegate delegate) throws ParsingException {
        ByteHolder byteHolder2 = byteHolder;
        TypedDelegate delegate2 = delegate;
        if (peekSignature(byteHolder2, OPUS_HEAD_ID)) {
            byte[] headerBytes = Arrays.copyOf(byteHolder2.data, byteHolder2.limit);
            // The byte at offset 9 is read unsigned, giving a channel count from 0 to 255.
            int channelCount = headerBytes[9] & 255;
            ArrayList initializationData = OpusPackets.parseHeaders(headerBytes);
            // A format is built only when none exists yet; a repeated header leaves it unchanged
            // and still returns true.
            if (delegate2.primary == null) {
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.containerMimeType = MimeTypes.getMimeType("audio/ogg");
                formatBuilder.sampleMimeType = MimeTypes.getMimeType("audio/opus");
                formatBuilder.codecs = MimeTypes.getMimeType("audio/opus");
                formatBuilder.channelCount = channelCount;
                formatBuilder.sampleRate = 48000;
                formatBuilder.initData = initializationData;
                delegate2.primary = new FormatInfo(formatBuilder);
                return true;
            }
        } else if (peekSignature(byteHolder2, OPUS_TAGS_ID)) {
            if (!this.commentsRead) {
                this.commentsRead = true;
                // Skips the 8 leading bytes before reading the comment packet; the format is
                // replaced only when parsing yields metadata.
                byteHolder2.skipBytes(8);
                HeaderSet metadata = VorbisCommentParser.parse(ImmutableList2.copyOf(VorbisReader.readPacket(byteHolder2, false, false).data));
                if (metadata != null) {
                    FormatBuilder builder = ((FormatInfo) delegate2.primary).toBuilder();
                    builder.metadata = metadata.applyTo(((FormatInfo) delegate2.primary).sourceMetadata);
                    delegate2.primary = new FormatInfo(builder);
                    return true;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void reset(boolean z) {
        super.reset(z);
        // Only a reset with z set allows comments to be read again.
        if (z) {
            this.commentsRead = false;
        }
    }
}
