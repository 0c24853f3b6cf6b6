/*
 * Adapts a ByteDecoder to the generic buffer-based decoder. Each queued input buffer's bytes are
 * passed whole to the wrapped decoder. The decoded frame and the buffer's timing are then written
 * into the paired output buffer. The constructor builds pools of two input and two output buffers
 * and grows every input buffer to 1024 bytes before any decoding.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class AudioDecoder extends SimpleDecoder implements TimedSink {
    public final ByteDecoder decoder;

    public AudioDecoder(ByteDecoder decoder) {
        super(new AudioInputBuffer[2], new AudioOutputBuffer[2]);
        // Every input buffer must still be available here, so each can be given its capacity
        // before any is handed out.
        Preconditions3.checkState(this.availableInputBufferCount == this.inputBuffers.length);
        for (DecoderInputBuffer buffer : this.inputBuffers) {
            buffer.ensureCapacity(1024);
        }
        this.decoder = decoder;
    }

    @Override
    public final void setTimestamp(long startPositionUs) {
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new AudioInputBuffer(1);
    }

    @Override
    public final DecoderOutputBuffer createOutputBuffer() {
        return new AudioOutputBuffer(this);
    }

    @Override
    public final DecodeResult createDecodeException(Throwable error) {
        return new AudioDecodeException("Unexpected decode error", error);
    }

    @Override
    public final DecodeResult decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset) {
        AudioInputBuffer input = (AudioInputBuffer) inputBuffer;
        AudioOutputBuffer output = (AudioOutputBuffer) outputBuffer;
        try {
            ByteBuffer inputData = input.data;
            inputData.getClass();
            byte[] encoded = inputData.array();
            int encodedSize = inputData.limit();
            // A reset clears the wrapped decoder before this buffer is decoded, so state from
            // earlier buffers is not used.
            if (reset) {
                this.decoder.reset();
            }
            DecodedFrame frame = this.decoder.decode(0, encoded, encodedSize);
            long endTimeUs = input.timeUs;
            long initialLastTimeUs = input.lastTimeUs;
            output.timeUs = endTimeUs;
            output.frame = frame;
            // Long.MAX_VALUE marks an unset last time, and then the buffer's own time is used
            // instead. For example, lastTimeUs unset and timeUs 5000 give outTimeUs 5000.
            output.outTimeUs = initialLastTimeUs != Long.MAX_VALUE ? initialLastTimeUs : endTimeUs;
            output.decodeOnly = false;
            // Null signals success. A caught AudioDecodeException is returned rather than thrown.
            return null;
        } catch (AudioDecodeException e) {
            return e;
        }
    }
}
