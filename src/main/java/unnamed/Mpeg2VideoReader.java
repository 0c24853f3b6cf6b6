/*
 * Parses an MPEG-2 video elementary stream. consume forwards every byte to the output track, then
 * scans for start codes. The scan builds the track format from the sequence header, passes user
 * data to an optional reader and marks where each sample ends. Samples are committed with
 * timestamps from packetStarted, or extrapolated using the frame duration. createTracks must run
 * before consume. seek clears parsing state but keeps the parsed format.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements ElementaryStreamReader {

    /**
     * Frames per second, indexed by the low four bits of header byte 7 minus one.
     */
    public static final double[] FRAME_RATES = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};

    public long totalBytes;

    public final SequenceHeaderBuffer sequenceHeader;

    public final NalUnitTargetBuffer userData;

    public String trackId;

    public Frame output;

    public final AppComponent userDataReader;

    public final String language;

    public long previousFrameStart;

    public final boolean[] prefixFlags;

    public boolean hasSequenceHeader;

    public boolean seenSequenceHeader;

    public long currentTimeUs;

    public long pendingTimeUs;

    public boolean groupStart;

    public boolean seenPictureStart;

    public final ByteHolder userDataParsable;

    public long frameDurationUs;

    @Override
    public final void packetStarted(int i, long j) {
        this.pendingTimeUs = j;
    }

    public Mpeg2VideoReader(AppComponent appComponent, String str) {
        this.userDataReader = appComponent;
        this.language = str;
        this.prefixFlags = new boolean[4];
        SequenceHeaderBuffer sequenceHeaderBuffer = new SequenceHeaderBuffer();
        sequenceHeaderBuffer.data = new byte[128];
        this.sequenceHeader = sequenceHeaderBuffer;
        if (appComponent != null) {
            this.userData = new NalUnitTargetBuffer(178);
            this.userDataParsable = new ByteHolder();
        } else {
            this.userData = null;
            this.userDataParsable = null;
        }
        // The value -9223372036854775807 marks a time as unset, and both timestamps start unset.
        this.pendingTimeUs = -9223372036854775807L;
        this.currentTimeUs = -9223372036854775807L;
    }

    @Override
    public final void consume(ByteHolder byteHolder) {
        // getClass throws NullPointerException if createTracks has not yet set output.
        this.output.getClass();
        int i = byteHolder.position;
        int i2 = byteHolder.limit;
        byte[] data = byteHolder.data;
        // All bytes go to the output first. The scan below only decides where samples end and
        // feeds the header and user-data buffers.
        this.totalBytes += byteHolder.bytesLeft();
        this.output.appendData(byteHolder.bytesLeft(), byteHolder);
        while (true) {
            int startCodeOffset = NalUnitUtil.findStartCode(data, i, i2, this.prefixFlags);
            SequenceHeaderBuffer sequenceHeaderBuffer = this.sequenceHeader;
            NalUnitTargetBuffer nalUnitTargetBuffer = this.userData;
            // No start code is left in this chunk. The rest goes to the buffers that are still
            // collecting, and the next call continues the scan.
            if (startCodeOffset == i2) {
                if (!this.hasSequenceHeader) {
                    sequenceHeaderBuffer.append(i, data, i2);
                }
                if (nalUnitTargetBuffer != null) {
                    nalUnitTargetBuffer.append(i, data, i2);
                    return;
                }
                return;
            }
            byte[] currentData = byteHolder.data;
            // i4 is the byte after the three-byte prefix and identifies the start code. i5 is how
            // far the code lies past i. It is negative when the prefix began in data already
            // buffered, and then i6 of those bytes are trimmed.
            int i3 = startCodeOffset + 3;
            int i4 = currentData[i3] & 255;
            int i5 = startCodeOffset - i;
            int i6 = 0;
            if (!this.hasSequenceHeader) {
                if (i5 > 0) {
                    sequenceHeaderBuffer.append(i, data, startCodeOffset);
                }
                if (i5 < 0) {
                    i6 = -i5;
                }
                if (sequenceHeaderBuffer.started) {
                    int length = sequenceHeaderBuffer.length -= i6;
                    // A sequence header (179) ends at the next start code, unless that code is 181
                    // and no extension has been seen yet. In that case the length so far is
                    // recorded as extensionLength and collection continues through the extension.
                    if (sequenceHeaderBuffer.extensionLength != 0 || i4 != 181) {
                        sequenceHeaderBuffer.started = false;
                        String str = this.trackId;
                        str.getClass();
                        byte[] header = Arrays.copyOf(sequenceHeaderBuffer.data, sequenceHeaderBuffer.length);
                        // Width and height are the two 12-bit values in bytes 4 to 6, after the
                        // four-byte start code. The high nibble of byte 7 picks the aspect ratio.
                        // Example: width 720, height 576 and nibble 2 give 576*4/(720*3) ≈ 1.067.
                        // Other nibbles leave 1.0.
                        int i7 = (header[4] & 255) << 4;
                        int i8 = header[5];
                        int i9 = i7 | ((i8 & 255) >> 4);
                        int i10 = ((i8 & 15) << 8) | (header[6] & 255);
                        int i11 = (header[7] & 240) >> 4;
                        float f = 1.0f;
                        if (i11 != 2) {
                            if (i11 != 3) {
                                if (i11 == 4) {
                                    f = (float) (i10 * 121) / (i9 * 100);
                                }
                            } else {
                                f = (float) (i10 * 16) / (i9 * 9);
                            }
                        } else {
                            f = (float) (i10 * 4) / (i9 * 3);
                        }
                        FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = str;
                        formatBuilder.language = MimeTypes.normalize(this.language);
                        formatBuilder.sampleMimeType = MimeTypes.normalize("video/mpeg2");
                        formatBuilder.width = i9;
                        formatBuilder.height = i10;
                        formatBuilder.pixelAspectRatio = f;
                        formatBuilder.initializationData = Collections.singletonList(header);
                        Format format = new Format(formatBuilder);
                        int i12 = header[7];
                        int i13 = (i12 & 15) - 1;
                        long frameDuration = 0;
                        // Example: index 2 gives 25 fps. Let n be bits 5–6 and d be bits 0–4 of
                        // the byte at extensionLength + 9. If n = 1 and d = 0, the rate becomes
                        // (1+1)/(0+1)*25 = 50 and the duration 1,000,000/50 = 20,000 µs. If n and
                        // d are equal, the duration stays 40,000 µs. An index outside the table
                        // leaves the duration at 0.
                        if (i13 >= 0 && i13 < FRAME_RATES.length) {
                            double d = FRAME_RATES[i13];
                            int i14 = header[sequenceHeaderBuffer.extensionLength + 9];
                            int i15 = (i14 & 96) >> 5;
                            int i16 = i14 & 31;
                            if (i15 != i16) {
                                i16++;
                                d = (i15 + 1.0d) / i16 * d;
                            }
                            frameDuration = (long) (1000000.0d / d);
                        }
                        Pair formatAndDuration = Pair.create(format, frameDuration);
                        this.output.setFormat((Format) formatAndDuration.first);
                        this.frameDurationUs = ((Long) formatAndDuration.second).longValue();
                        this.hasSequenceHeader = true;
                    } else {
                        sequenceHeaderBuffer.extensionLength = length;
                        sequenceHeaderBuffer.append(0, SequenceHeaderBuffer.PREFIX, 3);
                    }
                } else {
                    // Only code 179 sets started. The prefix bytes are appended after this check,
                    // so a header started here begins with its full start code.
                    if (i4 == 179) {
                        sequenceHeaderBuffer.started = true;
                    }
                    sequenceHeaderBuffer.append(0, SequenceHeaderBuffer.PREFIX, 3);
                }
            }
            if (nalUnitTargetBuffer != null) {
                if (i5 > 0) {
                    nalUnitTargetBuffer.append(i, data, startCodeOffset);
                } else {
                    i6 = -i5;
                }
                // Once the user-data unit is complete, it is unescaped and passed, with the
                // current sample time, to the user-data reader.
                if (nalUnitTargetBuffer.isCompleted(i6)) {
                    int unescapedLength = NalUnitUtil.unescapedLength(nalUnitTargetBuffer.data, nalUnitTargetBuffer.length);
                    String tag = AudioUtils.TAG;
                    byte[] userDataBytes = nalUnitTargetBuffer.data;
                    ByteHolder parsable = this.userDataParsable;
                    parsable.reset(userDataBytes, unescapedLength);
                    this.userDataReader.consumeUserData(this.currentTimeUs, parsable);
                }
                if (i4 == 178 && byteHolder.data[startCodeOffset + 2] == 1) {
                    nalUnitTargetBuffer.onStartCode(i4);
                }
            }
            // A picture start (0) or sequence header (179) ends the previous sample. i17 counts
            // the bytes from this code to the chunk end, which belong to the next sample. Example:
            // 5,000 bytes since previousFrameStart with i17 = 200 commits size 4,800 at offset
            // 200.
            if (i4 == 0 || i4 == 179) {
                int i17 = i2 - startCodeOffset;
                // Nothing is committed before a picture has been seen and the format is known, or
                // while the time is unset. Flag 1 marks a sample that follows a group start code
                // (184).
                if (this.seenPictureStart && this.hasSequenceHeader) {
                    long timeUs = this.currentTimeUs;
                    if (timeUs != -9223372036854775807L) {
                        this.output.sampleMetadata(timeUs, this.groupStart ? 1 : 0, ((int) (this.totalBytes - this.previousFrameStart)) - i17, i17, null);
                    }
                }
                // A new sample starts at the first such code after a seek or after a picture. Its
                // time is the packet time if one arrived, otherwise the previous time plus the
                // frame duration (e.g. 1,000,000 + 40,000 = 1,040,000 µs), otherwise unset.
                if (!this.seenSequenceHeader || this.seenPictureStart) {
                    this.previousFrameStart = this.totalBytes - i17;
                    long nextTimeUs = this.pendingTimeUs;
                    if (nextTimeUs == -9223372036854775807L) {
                        long timeUs = this.currentTimeUs;
                        if (timeUs != -9223372036854775807L) {
                            nextTimeUs = timeUs + this.frameDurationUs;
                        } else {
                            nextTimeUs = -9223372036854775807L;
                        }
                    }
                    this.currentTimeUs = nextTimeUs;
                    this.groupStart = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    this.seenSequenceHeader = true;
                }
                // A sequence header that directly follows another, with no picture between them,
                // does not start a new sample.
                this.seenPictureStart = i4 == 0;
            } else if (i4 == 184) {
                this.groupStart = true;
            }
            i = i3;
        }
    }

    @Override
    public final void seek() {
        // hasSequenceHeader and frameDurationUs are not reset here, so the format is not read
        // again after a seek.
        NalUnitUtil.clearPrefixFlags(this.prefixFlags);
        SequenceHeaderBuffer sequenceHeaderBuffer = this.sequenceHeader;
        sequenceHeaderBuffer.started = false;
        sequenceHeaderBuffer.length = 0;
        sequenceHeaderBuffer.extensionLength = 0;
        NalUnitTargetBuffer nalUnitTargetBuffer = this.userData;
        if (nalUnitTargetBuffer != null) {
            nalUnitTargetBuffer.reset();
        }
        this.totalBytes = 0L;
        this.seenSequenceHeader = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.currentTimeUs = -9223372036854775807L;
    }

    @Override
    public final void packetFinished() {
        this.output.getClass();
        // A sample ends at the next picture or sequence start code (see consume), not at the end of
        // a packet, so nothing is committed here.
    }

    @Override
    public final void createTracks(Stream2 extractorOutput, TrackIdGenerator idGenerator) {
        // A new id is generated before trackId and trackNumber are read, and ensureInitialized
        // runs before each read. The user-data reader, if present, creates its own tracks from the
        // same generator.
        idGenerator.generateNewId();
        idGenerator.ensureInitialized();
        this.trackId = idGenerator.trackId;
        idGenerator.ensureInitialized();
        this.output = extractorOutput.track(idGenerator.trackNumber, 2);
        AppComponent appComponent = this.userDataReader;
        if (appComponent != null) {
            appComponent.createTracks(extractorOutput, idGenerator);
        }
    }
}
