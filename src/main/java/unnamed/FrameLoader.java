/*
 * Drives frame-by-frame decoding of an animated GIF through a bitmap request builder.
 * loadNextFrame reads the current frame's delay, advances animationState.framePointer, and starts
 * a request into nextFrame. When a frame arrives, onFrameReady makes it current, invalidates the
 * registered GifDrawables, counts completed loops, sends the replaced frame to the main-thread
 * handler, and asks for the next frame. The started, running and destroyed flags gate this cycle:
 * running allows one request at a time, a frame that arrives while not started waits in
 * pendingFrame, and after destruction frames go straight to the handler.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class FrameLoader {
    /**
     * Byte size of the bitmap passed to setFrameBitmap, as computed by BitmapSizes.
     */
    public int byteSize;

    public final RequestManager requestManager;

    /**
     * Raw list whose elements onFrameReady casts to GifDrawable and visits from last to first.
     */
    public final ArrayList callbacks;
    public final GifAnimationState animationState;
    public final GlideContext bitmapPool;
    public final Handler handler;
    /**
     * Unless set, loadNextFrame does nothing, and onFrameReady parks arriving frames instead of
     * showing them.
     */
    public boolean started;
    /**
     * True from the start of a frame request until onFrameReady; while true, loadNextFrame starts
     * no second request.
     */
    public boolean running;
    public boolean destroyed;
    /**
     * Bitmap given to setFrameBitmap; it goes back to bitmapPool as soon as the first decoded
     * frame with a resource is shown.
     */
    public Bitmap frameBitmap;
    public RequestBuilder requestBuilder;
    public FrameRequest currentFrame;
    public FrameRequest nextFrame;
    /**
     * A frame that arrived while not started; the next loadNextFrame delivers it instead of
     * requesting a new one.
     */
    public FrameRequest pendingFrame;

    public int width;
    public int height;

    public FrameLoader(Glide glide, GifAnimationState animationState, int frameWidth, int frameHeight, Bitmap bitmap) {
        GlideContext bitmapPool = glide.bitmapPool;
        ContextWrapper contextWrapper = glide.glideContext;
        RequestManager requestManager = Glide.with(contextWrapper.getBaseContext());
        RequestManager builderManager = Glide.with(contextWrapper.getBaseContext());
        // Decodes to Bitmap at the frame size, with disk caching off, the memory cache skipped and
        // the animation pool in use, so every frame is decoded fresh.
        RequestBuilder<Bitmap> builder = new RequestBuilder<>(
                builderManager.glide, builderManager, Bitmap.class, builderManager.context)
                .apply(RequestManager.DECODE_TYPE_BITMAP)
                .apply(new RequestOptions().diskCacheStrategy(CacheStrategy.NONE).useAnimationPool().skipMemoryCache()
                        .override(frameWidth, frameHeight));
        this.callbacks = new ArrayList();
        this.requestManager = requestManager;
        // Handler on the main looper; frames that are replaced or arrive after destruction are
        // sent to it as message 2.
        Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this, (byte) 2));
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = builder;
        this.animationState = animationState;
        // Must come after requestBuilder is assigned, because setFrameBitmap applies its
        // transformation to that builder.
        this.setFrameBitmap(IdentityTransformation.INSTANCE, bitmap);
    }

    public void loadNextFrame() {
        if (this.started && !this.running) {
            if (this.pendingFrame != null) {
                FrameRequest frameRequest = this.pendingFrame;
                this.pendingFrame = null;
                this.onFrameReady(frameRequest);
            } else {
                this.running = true;
                GifAnimationState state = this.animationState;
                GifFrameHeader header = state.header;
                int frameCount = header.frameCount;
                int delay;
                // Delay rules: with no frames, or a negative pointer before the first frame, the
                // delay is 0; a pointer past the end gives -1; otherwise it is the current frame's
                // own delay. For example, a pointer of -1 at the start requests frame 0 at once.
                if (frameCount > 0 && state.framePointer >= 0) {
                    if (state.framePointer >= 0 && state.framePointer < frameCount) {
                        delay = ((GifFrame) header.frames.get(state.framePointer)).delay;
                    } else {
                        delay = -1;
                    }
                } else {
                    delay = 0;
                }

                long targetTime = SystemClock.uptimeMillis() + (long) delay;
                // Wraps around the frame count: with 5 frames, pointer 4 becomes 0, so the
                // animation restarts.
                int frameIndex = state.framePointer = (state.framePointer + 1) % state.header.frameCount;
                this.nextFrame = new FrameRequest(this.handler, frameIndex, targetTime);
                RequestBuilder builder = this.requestBuilder;
                // A new random signature gives each request its own key, so successive loads of
                // the same state are not treated as the same request.
                builder = builder.apply(new RequestOptions().signature(new RandomKey(Math.random())));
                builder = builder.load(state);
                builder.into(this.nextFrame, builder);
            }
        }

    }

    public void onFrameReady(FrameRequest frameRequest) {
        // Cleared first so that the loadNextFrame call at the end can start the next request.
        this.running = false;
        if (this.destroyed) {
            // After destruction the frame is not displayed; it goes straight to the handler.
            this.handler.obtainMessage(2, frameRequest).sendToTarget();
        } else if (!this.started) {
            this.pendingFrame = frameRequest;
        } else {
            // A frame with a null resource is not shown, but loadNextFrame below still keeps the
            // cycle going.
            if (frameRequest.resource != null) {
                if (this.frameBitmap != null) {
                    this.bitmapPool.put(this.frameBitmap);
                    this.frameBitmap = null;
                }

                FrameRequest frameRequest2 = this.currentFrame;
                this.currentFrame = frameRequest;

                for (int i4 = this.callbacks.size() - 1; i4 >= 0; --i4) {
                    GifDrawable gifDrawable = (GifDrawable) this.callbacks.get(i4);
                    Drawable.Callback callback = gifDrawable.getCallback();

                    // Walks up through wrapping drawables to the outermost callback that is not a
                    // Drawable; a null result means the drawable is not attached, so it is
                    // stopped.
                    while (callback instanceof Drawable) {
                        callback = ((Drawable) callback).getCallback();
                    }

                    if (callback == null) {
                        gifDrawable.stop();
                        gifDrawable.invalidateSelf();
                    } else {
                        gifDrawable.invalidateSelf();
                        FrameLoader frameLoader = (FrameLoader) gifDrawable.state.frameLoader;
                        FrameRequest frameRequest1 = frameLoader.currentFrame;
                        int frameIndex;
                        if (frameRequest1 != null) {
                            frameIndex = frameRequest1.index;
                        } else {
                            frameIndex = -1;
                        }

                        // one more loop is complete once the last frame is shown
                        if (frameIndex == frameLoader.animationState.header.frameCount - 1) {
                            ++gifDrawable.loopCount;
                        }

                        // A maxLoopCount of -1 means loop forever; with a maximum of 2, the
                        // drawable stops when the last frame is shown for the second time.
                        if (gifDrawable.maxLoopCount != -1 && gifDrawable.loopCount >= gifDrawable.maxLoopCount) {
                            gifDrawable.stop();
                        }
                    }
                }

                // The frame just replaced goes to the handler; for the first frame there is none.
                if (frameRequest2 != null) {
                    this.handler.obtainMessage(2, frameRequest2).sendToTarget();
                }
            }

            this.loadNextFrame();
        }

    }

    public void setFrameBitmap(ResourceTransformation transformation, Bitmap bitmap) {
        // Fails fast on a null bitmap, before any field is changed.
        Preconditions.checkNotNull("Argument must not be null", bitmap);
        this.frameBitmap = bitmap;
        // The transformation is applied to the shared builder, so every later frame request uses
        // it.
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation, true));
        this.byteSize = BitmapSizes.byteSizeOf(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

}
