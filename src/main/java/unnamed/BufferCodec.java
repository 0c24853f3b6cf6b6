/*
 * Declares the contract for an audio buffer processor: process takes an input audio format and
 * returns the format it will produce, setInput supplies data, getOutput, hasRemaining and
 * isFinished report output and end-of-stream state, and finish and reset control the stream.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface  BufferCodec {

    /**
     * Shared zero-capacity direct buffer in native byte order; interface fields are implicitly
     * static and final, so every implementer sees this one instance.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * Returns the given value unchanged unless overridden.
     * */
    default long passThrough(long input){
        return input;
    }

    AudioFormat3 process(AudioFormat3 inputAudioFormat) throws AudioProcessingException;

    void finish();

    void reset();

    boolean isFinished();

    boolean hasRemaining();

    ByteBuffer getOutput();

    void setInput(ByteBuffer inputBuffer);

    void setListener(Settings2 listener);



}
