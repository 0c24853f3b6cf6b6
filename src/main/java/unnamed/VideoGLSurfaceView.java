/*
 * A GL surface view that draws decoder output buffers through its VideoRenderer. It uses an OpenGL
 * ES 2 context that is kept across pause and renders only on request. setOutputBuffer keeps just
 * the newest pending buffer and asks for one render per call.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoGLSurfaceView extends GLSurfaceView implements OutputBufferRenderer {
    public final VideoRenderer renderer;
    public static final int RENDER_MODE;

    static {
        RENDER_MODE = 0;
    }

    @Deprecated
    public OutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public VideoGLSurfaceView(final Context context) {
        super(context, null);
        this.renderer = new VideoRenderer(this);
        this.setPreserveEGLContextOnPause(true);
        this.setEGLContextClientVersion(2);
        this.setRenderer(this.renderer);
        // Render mode 0 is GLSurfaceView.RENDERMODE_WHEN_DIRTY, so frames are drawn only after
        // requestRender.
        this.setRenderMode(0);
    }

    public void setOutputBuffer(final OutputBuffer outputBuffer) {
        final VideoRenderer renderer = this.renderer;
        // An atomic swap keeps only the newest buffer, even if the renderer thread takes the
        // pending buffer at the same time.
        final OutputBuffer oldBuffer = renderer.pendingBuffer.getAndSet(outputBuffer);
        if (oldBuffer == null) {
            renderer.view.requestRender();
            return;
        }
        // The old pending buffer will never be rendered, so it is released here.
        oldBuffer.release();
        renderer.view.requestRender();
    }
}
