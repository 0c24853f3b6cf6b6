/*
 * Base for an audio processing stage that is configured with an input format, accepts input and
 * hands out output buffers. process stores the input format and asks onConfigure for the output
 * format; the stage counts as active only when that output format is set. setListener flushes
 * buffered state, finish marks the end of input, and reset returns everything to NOT_SET, each
 * then calling its subclass hook.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements BufferCodec {
    public AudioFormat3 inputAudioFormat;
    public AudioFormat3 outputAudioFormat = AudioFormat3.NOT_SET;
    public AudioFormat3 pendingInputAudioFormat;
    public AudioFormat3 pendingOutputAudioFormat;
    public ByteBuffer buffer;
    public boolean inputEnded;
    public ByteBuffer outputBuffer = EMPTY_BUFFER;

    public BaseAudioProcessor() {
        AudioFormat3 audioFormat = AudioFormat3.NOT_SET;
        this.inputAudioFormat = audioFormat;
        this.pendingInputAudioFormat = audioFormat;
        this.pendingOutputAudioFormat = audioFormat;
        this.buffer = EMPTY_BUFFER;
    }

    @Override
    public final void setListener(Settings2 settings2) {
        this.outputBuffer = EMPTY_BUFFER;
        this.inputEnded = false;
        // A flush copies the current formats into the pending ones.
        this.pendingInputAudioFormat = this.inputAudioFormat;
        this.pendingOutputAudioFormat = this.outputAudioFormat;
        onFlush();
    }

    @Override
    public boolean hasRemaining() {
        return this.outputAudioFormat != AudioFormat3.NOT_SET;
    }

    public void onFlush() {
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Each buffer is handed out once, and the next call returns EMPTY_BUFFER until a new
        // buffer is produced.
        this.outputBuffer = EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public boolean isEnded() {
        // The stage ends only after end of input is queued and the last output buffer has been
        // taken.
        return this.inputEnded && this.outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public final void finish() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    public void onQueueEndOfStream() {
    }

    public final ByteBuffer replaceOutputBuffer(int bufferSize) {
        // Reuses the buffer when it is large enough: with capacity 4096, a request for 1024 just
        // clears it, while a request for 8192 allocates a new direct buffer in native byte order.
        if (this.buffer.capacity() < bufferSize) {
            this.buffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.buffer).clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    public void onReset() {
    }

    @Override
    public final AudioFormat3 process(AudioFormat3 audioFormat) throws AudioProcessingException {
        this.inputAudioFormat = audioFormat;
        this.outputAudioFormat = onConfigure(audioFormat);
        return hasRemaining() ? this.outputAudioFormat : AudioFormat3.NOT_SET;
    }

    @Override
    public final void reset() {
        this.outputBuffer = EMPTY_BUFFER;
        this.inputEnded = false;
        this.buffer = EMPTY_BUFFER;
        this.inputAudioFormat = AudioFormat3.NOT_SET;
        this.outputAudioFormat = AudioFormat3.NOT_SET;
        this.pendingInputAudioFormat = AudioFormat3.NOT_SET;
        this.pendingOutputAudioFormat = AudioFormat3.NOT_SET;
        onReset();
    }

    public AudioFormat3 onConfigure(AudioFormat3 audioFormat) throws AudioProcessingException {
        // Only two-channel input is accepted. A sample rate of -1 yields NOT_SET, which leaves the
        // stage inactive, and any other channel count throws.
        if (audioFormat.channelCount == 2)
            return audioFormat.sampleRate == -1 ? AudioFormat3.NOT_SET : audioFormat;
        throw new AudioProcessingException(audioFormat);
    }
}
