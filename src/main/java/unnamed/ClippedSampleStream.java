/*
 * Wraps another sample reader so reads stop at a clip's end bound and reported formats carry
 * adjusted encoder delay and padding. Each readData call first checks the shared ClipSource state,
 * then delegates to the wrapped reader, then rewrites the result. Format results lose their delay
 * or padding when the clip has a start or an end bound. Samples at or past endUs become a one-time
 * end-of-stream result, latched in endOfStreamSent so later reads repeat it without calling the
 * wrapped reader.
 */
package unnamed;

public final class ClippedSampleStream implements SampleReader {
    public boolean endOfStreamSent;
    public final ClipSource clipSource;
    public final SampleReader sampleStream;
    public final boolean markSyncFrames;

    public ClippedSampleStream(ClipSource clipSource, SampleReader sampleStream, boolean markSyncFrames) {
        this.clipSource = clipSource;
        this.sampleStream = sampleStream;
        this.markSyncFrames = markSyncFrames;
    }

    @Override
    public final int readData(CharsetSpec charsetSpec, SampleBuffer decoderInputBuffer, int readFlags) {
        ClipSource clipSource = this.clipSource;
        // While the clip source reports ended, nothing is read and -3 is returned. isReady and
        // skipData check the same condition.
        if (clipSource.isEnded()) {
            return -3;
        }
        if (this.endOfStreamSent) {
            decoderInputBuffer.flags = 4;
            return -4;
        }
        long position = clipSource.getPosition();
        int data = this.sampleStream.readData(charsetSpec, decoderInputBuffer, readFlags);
        long pendingResetUs = clipSource.pendingResetUs;
        // Any result other than -3 clears the pending reset value held on the clip source.
        if (pendingResetUs != -9223372036854775807L && data != -3) {
            clipSource.pendingResetUs = -9223372036854775807L;
        }
        if (data == -5) {
            long startUs = clipSource.startUs;
            long endUs = clipSource.endUs;
            FormatInfo formatInfo = (FormatInfo) charsetSpec.format;
            formatInfo.getClass();
            int encoderPadding = formatInfo.encoderPadding;
            int encoderDelay = formatInfo.encoderDelay;
            // The format is rebuilt only if delay or padding is nonzero. A start after zero clears
            // the delay, and a set end bound clears the padding. Example: delay 529, padding 0,
            // startUs 1000000 and no end bound give a new format with delay 0 and padding 0.
            if (encoderDelay != 0 || encoderPadding != 0) {
                if (startUs != 0) {
                    encoderDelay = 0;
                }
                if (endUs != Long.MIN_VALUE) {
                    encoderPadding = 0;
                }
                FormatBuilder formatBuilderBuildUpon = formatInfo.buildUpon();
                formatBuilderBuildUpon.encoderDelay = encoderDelay;
                formatBuilderBuildUpon.encoderPadding = encoderPadding;
                charsetSpec.format = new FormatInfo(formatBuilderBuildUpon);
            }
            return -5;
        }
        long clipEndUs = clipSource.endUs;
        // With no end bound (Long.MIN_VALUE) every result passes through. Otherwise a -4 sample at
        // or after endUs, or a -3 result when getPosition gave Long.MIN_VALUE on a non-key-frame
        // buffer, becomes end of stream. Example: with endUs 5000000, a -4 sample at 5000000 is
        // cleared and ends the stream.
        if (clipEndUs == Long.MIN_VALUE || ((data != -4 || decoderInputBuffer.timeUs < clipEndUs) && (data != -3 || position != Long.MIN_VALUE || decoderInputBuffer.keyFrame))) {
            return data;
        }
        decoderInputBuffer.clearData();
        decoderInputBuffer.flags = 4;
        this.endOfStreamSent = true;
        return -4;
    }

    @Override
    public final boolean isReady() {
        return !this.clipSource.isEnded() && this.sampleStream.isReady();
    }

    @Override
    public final int getReadOffset() {
        int readOffset = this.sampleStream.getReadOffset();
        if (this.clipSource.endUs != Long.MIN_VALUE) {
            readOffset |= 1;
        }
        // An end bound ors in 1, and markSyncFrames then clears the 2 bit and sets the 4 bit.
        // Example: an inner offset of 2 with an end bound gives 3, and with markSyncFrames (3 &
        // ~2) | 4 = 5.
        return this.markSyncFrames ? (readOffset & (-3)) | 4 : readOffset;
    }

    @Override
    public final void maybeThrowError() {
        this.sampleStream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        if (this.clipSource.isEnded()) {
            return -3;
        }
        return this.sampleStream.skipData(positionUs);
    }
}
