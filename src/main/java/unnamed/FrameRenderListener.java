/*
 * Forwards MediaCodec frame-rendered callbacks to a HandlerHolder, passing along only the
 * presentation time. Below API 30, the 64-bit time is split into two ints and posted at the front
 * of the holder's handler queue. From API 30, it is dispatched directly on the calling thread.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

/**
* Class that forwards {@link MediaCodec} frame-rendered callbacks.
*/
public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
public final byte mode;
public final HandlerHolder handlerHolder;

public FrameRenderListener(
    CodecController codecController,
    HandlerHolder handlerHolder,
    byte b) {
    this.mode = b;
    this.handlerHolder = handlerHolder;
}

/**
* Before API 30 posts the presentation time to the handler, otherwise dispatches it directly.
*/
@Override
public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
    int i = this.mode;
    HandlerHolder handlerHolder = this.handlerHolder;
    int forwardedId;
    Message message;
    switch (i) {
    case 0:
        if (Build.VERSION.SDK_INT < 30) {
            Handler handler = handlerHolder.handler;
            // A Message holds only int arguments, so arg1 gets the high 32 bits and arg2 the low
            // 32 bits. For example, 0x100000005 µs gives arg1 = 1 and arg2 = 5, and (arg1 << 32) |
            // (arg2 & 0xFFFFFFFFL) rebuilds the long.
            long forwardedId1 = presentationTimeUs >> 32;
            forwardedId = (int) forwardedId1;
            message =
                    Message.obtain(
                    /* h= */ handler, /* what= */ 0, forwardedId, (int) presentationTimeUs);
            // Posting at the front of the queue puts this frame ahead of any messages already
            // waiting.
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            // Here the time stays a long, so no splitting is needed.
            handlerHolder.dispatchFrame(presentationTimeUs);
        }
        return;
    default:
        if (Build.VERSION.SDK_INT < 30) {
            Handler handler = handlerHolder.handler;
            long forwardedId1 = presentationTimeUs >> 32;
            forwardedId = (int) forwardedId1;
            message =
                    Message.obtain(
                    /* h= */ handler, /* what= */ 0, forwardedId, (int) presentationTimeUs);
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            handlerHolder.dispatchFrame(presentationTimeUs);
        }
        return;
    }
}
}
