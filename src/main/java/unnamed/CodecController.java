/*
 * Declares the operations a wrapper around an Android MediaCodec exposes: dequeuing and queuing
 * buffers, reading output formats and buffers, installing a callback, setting the surface,
 * parameters and scaling, and the lifecycle calls start2, flush and release.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecController {
    /**
     * By default the task runs on the calling thread and its CodecOperationException reaches the
     * caller unchanged.
     */
    default void execute2(ThrowingRunnable task) throws CodecOperationException {
        task.run();
    }

    /**
     * Returns false unless overridden, so a controller counts as not ready by default.
     */
    default boolean isReady(MultiCallbackHandler multiCallbackHandler) {
        return false;
    }

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void flush();

    ByteBuffer getInputBuffer2(int i);

    MediaFormat getOutputFormat2();

    ByteBuffer getOutputBuffer2(int i);

    void queueInputBuffer2(int i, int i2, long j, int i3);

    void queueSecureInputBuffer2(int i, CryptoInfoHolder cryptoInfo, long j, int i2);

    void release();

    void releaseOutputBuffer2(int i);

    void setCallback(CodecCallbackListener listener, Handler handler);

    void setOutputSurface2(Surface surface);

    void setParameters2(Bundle bundle);

    void setPendingInputs(ArrayList arrayList);

    void setPendingOutputs(ArrayList arrayList);

    void setPresentationTime(int i, long j);

    void setScalingMode(int i);

    void start2();

}
