/*
 * Holds the per-stream state (timing, position, sample count, decoder and output) that subclasses
 * update while decodeFrame parses frames. readFrame sizes a frame when the buffer starts with
 * 0xFF, and reset clears the state either fully or partially.
 */
package unnamed;

/**
 * Base class for readers that parse frames from a byte buffer.
 */
public abstract class FrameReader2 {
    public final FrameScratch scratch;
    public boolean endOfStream;
    public long timeUs;
    public long position;
    public TypedDelegate sampleBuffer;
    public byte state;
    public long frameLength;
    public int sampleRate;
    public long sampleCount;
    public Stream2 decoder;
    public FrameOutput output;
    public boolean released;
    public Frame format;

    public FrameReader2() {
        this.scratch = new FrameScratch();
        this.sampleBuffer = new TypedDelegate((byte) 7, false);
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public abstract boolean decodeFrame(ByteBuffer3 byteBuffer, long offset, TypedDelegate target) throws BitmapDecodeException;

    // Returns the frame size when the buffer starts with a 0xFF sync byte, otherwise -1.
    public long readFrame(ByteBuffer3 byteBuffer) {
        byte[] data = byteBuffer.data;
        if ((data[0] & 0xFF) == 255) {
            // Takes the high nibble of the third byte; for example, 0x6A gives 6, so four bytes
            // are skipped and one value is read before sizing.
            int value = (data[2] & 0xFF) >> 4;
            if (value == 6 || value == 7) {
                byteBuffer.skip(4);
                byteBuffer.readValue();
            }
            long len = FrameSizes.sizeOf(value, byteBuffer);
            // Rewinds to the start so the caller sees the buffer from byte 0 again after the reads
            // above.
            byteBuffer.setPosition(0);
            return len;
        }
        return -1;
    }

    /**
     * When true, this rebuilds the sample buffer and zeroes the sample count and state; when
     * false, it sets state to 1 and keeps them. Both paths set position to -1 and timeUs to 0.
     */
    public void reset(boolean fullyReset) {
        if (fullyReset) {
            this.sampleBuffer = new TypedDelegate((byte) 7, false);
            this.sampleCount = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.position = -1;
        this.timeUs = 0;
    }
}
