/*
 * Finds frames in a seekable byte stream by testing each byte position for a two-byte big-endian
 * marker and handing the following bytes to FrameHeaderReader. scanToNextFrame moves only the peek
 * position and returns a time value, either from the shared state or config.totalSamples at the
 * end. search calls it twice to bracket the target between consecutive frames.
 */
package unnamed;

import java.nio.ByteOrder;

public final class MarkerReader implements DigestParams {

    // Bytes at the end of the input that are never scanned for a frame
    private static final int HEADER_LEN = 6;

    public final StreamInfo config;
    public final TimeHolder state;
    public final int marker;

    public MarkerReader(final StreamInfo config, final int marker) {
        this.config = config;
        this.marker = marker;
        this.state = new TimeHolder(0);
    }

    @Override
    public final SeekResult search(final SeekableInput sin, final long targetTimeScaled) {
        // The read position is kept as the fallback result when the target lies before the first
        // frame found.
        final long initialPos = sin.getPosition();
        final long frameBefore = scanToNextFrame(sin);
        // Skip ahead so that the next scan finds the following frame
        final long posBeforeFrame = sin.getPeekPosition();
        // Advances HEADER_LEN, so the second scan starts past the frame just found without
        // skipping the following frame.
        final int readLen = HEADER_LEN;
        sin.advancePeekPosition(readLen);
        final long nextFrame = scanToNextFrame(sin);
        final long posAfterFrame = sin.getPeekPosition();

        // Target time between last and current frame
        if (frameBefore <= targetTimeScaled && nextFrame > targetTimeScaled) {
            return new SeekResult(0, -9223372036854775807L, posBeforeFrame);
        }
        // Target time after the next frame
        if (nextFrame <= targetTimeScaled) {
            return new SeekResult(-2, nextFrame, posAfterFrame);
        }
        return new SeekResult(-1, frameBefore, initialPos);
    }

    public final long scanToNextFrame(final SeekableInput sin) {
        while (sin.getPeekPosition() < sin.getLength() - HEADER_LEN) {
            final long startPos = sin.getPeekPosition();
            boolean valid = false;
            // Room for the two marker bytes plus up to fifteen more for the header reader.
            final ByteHolder header = new ByteHolder(17);
            sin.peekFully(0, header.data, 2);
            final char combined = header.getChar(0, ByteOrder.BIG_ENDIAN);
            if(combined == this.marker) {
                final byte[] h = header.data;
                int total = 0;
                int read;
                // Peeks repeatedly because peek may return fewer bytes than asked for. A return of
                // -1 at end of input stops the loop, leaving total at the bytes actually read.
                for (; total < 15; total += read) {
                    read = sin.peek(2 + total, h, 15 - total);
                    if (read == -1) {
                        break;
                    }
                }
                // Adds the marker bytes, so 15 bytes read gives a limit of 17.
                total += 2;
                header.setLimit(total);

                // Rewinds peeking to the candidate start, so on success the peek position sits on
                // the frame's first byte.
                sin.resetPeekPosition();
                sin.advancePeekPosition((int) (startPos - sin.getPosition()));
                valid = FrameHeaderReader.readHeader(header, config, marker, state);
            } else {
                sin.resetPeekPosition();
                sin.advancePeekPosition((int) (startPos - sin.getPosition()));
            }
            if (valid) {
                break;
            } else {
                sin.advancePeekPosition(1);
            }
        }
        // If no valid frame turns up before the final HEADER_LEN bytes, peeking jumps to the end
        // and the total sample count is returned.
        if (sin.getPeekPosition() >= sin.getLength() - HEADER_LEN) {
            sin.advancePeekPosition((int) (sin.getLength() - sin.getPeekPosition()));
            return config.totalSamples;
        }
        return state.value;
    }
}
