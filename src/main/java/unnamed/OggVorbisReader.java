/*
 * Reads the header packets of an Ogg stream. The first packet builds the stream info and output
 * format, and a packet of block type 3 adds a seek table and prepares a seeker. The first packet
 * starting with byte -1 ends the header phase and gives that seeker the packet's offset. This
 * state lasts across calls until reset(true) clears it.
 */
package unnamed;

import java.util.Arrays;

public final class OggVorbisReader extends FrameReader2 {
    public StreamInfo identificationHeader;
    public OggSeeker2 pendingPage;

    @Override
    public final void reset(boolean z) {
        super.reset(z);
        if (z) {
            this.identificationHeader = null;
            this.pendingPage = null;
        }
    }

    @Override
    public final boolean decodeFrame(ByteBuffer3 byteBuffer3, long j, TypedDelegate typedDelegate) {
        byte[] bArr = byteBuffer3.data;
        StreamInfo streamInfo = this.identificationHeader;
        if (streamInfo == null) {
            // Stream info is parsed from offset 17 of the packet. The format is built from bytes 9
            // up to limit, with its container type set to audio/ogg.
            this.identificationHeader = new StreamInfo(bArr, 17);
            FormatBuilder c = this.identificationHeader.buildFormat(Arrays.copyOfRange(bArr, 9, byteBuffer3.limit), null).buildUpon();
            c.containerMimeType = MimeTypes.normalize("audio/ogg");
            typedDelegate.primary = new FormatInfo(c);
            return true;
        } else if ((bArr[0] & 127) != 3) {
            // Packets that are neither block type 3 nor start with -1 are passed over by returning
            // true.
            if (bArr[0] != -1) {
                return true;
            }
            OggSeeker2 seeker = this.pendingPage;
            if (seeker != null) {
                seeker.firstFrameOffset = j;
                typedDelegate.secondary = seeker;
            }
            ((FormatInfo) typedDelegate.primary).getClass();
            return false;
        } else {
            CharsetSpec seekTable = FlacHeaderReader.readSeekTable(byteBuffer3);
            streamInfo = new StreamInfo(streamInfo.minBlockSize, streamInfo.maxBlockSize, streamInfo.minFrameSize, streamInfo.maxFrameSize, streamInfo.sampleRate, streamInfo.channels, streamInfo.bitsPerSample, streamInfo.totalSamples, seekTable, streamInfo.metadata);
            this.identificationHeader = streamInfo;
            OggSeeker2 newSeeker = new OggSeeker2();
            newSeeker.streamInfo = streamInfo;
            newSeeker.seekTable = seekTable;
            newSeeker.firstFrameOffset = -1;
            newSeeker.pendingSeekGranule = -1;
            this.pendingPage = newSeeker;
            return true;
        }
    }
}
