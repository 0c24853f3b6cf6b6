/*
 * Wraps a Drawable as a cacheable resource, and its behaviour depends on a type tag. Tag 0 treats
 * the drawable as an animated GIF and reaches through its state to the frame loader; any other tag
 * handles it as an ordinary drawable. recycle dismantles the GIF loader and returns its bitmaps
 * and arrays to their pools. getSize estimates memory use, and get hands out a new drawable built
 * from the constant state when one exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements CacheValue, Resource {
    public final byte type;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, byte type) {
        this.type = type;
        Checks.checkNotNull("Argument must not be null", drawable);
        this.drawable = drawable;
    }

    private final void releaseNothing() {
    }

    @Override
    public final void recycle() {
        FrameLoader frameLoader;
        // Only the GIF tag releases anything; every other tag returns without doing any work.
        switch (this.type) {
            case 0: {
                GifDrawable gifDrawable;
                gifDrawable = (GifDrawable) this.drawable;
                gifDrawable.stop();
                gifDrawable.recycled = true;
                frameLoader = (FrameLoader) gifDrawable.state.loader;
                RequestManagerBase requestManager = frameLoader.requestManager;
                frameLoader.callbacks.clear();
                // The current frame bitmap goes back to the bitmap pool, and the field is cleared
                // so it is not handed back a second time.
                Bitmap bitmapFromPool = frameLoader.frameBitmap;
                if (bitmapFromPool != null) {
                    frameLoader.bitmapPool.put(bitmapFromPool);
                    frameLoader.frameBitmap = null;
                }
                frameLoader.started = false;
                // Each of the three frame requests still held is cancelled through the request
                // manager and then cleared.
                FrameRequest firstRequest = frameLoader.currentFrame;
                if (firstRequest != null) {
                    requestManager.cancelRequest(firstRequest);
                    frameLoader.currentFrame = null;
                }
                FrameRequest lastRequest = frameLoader.nextFrame;
                if (lastRequest != null) {
                    requestManager.cancelRequest(lastRequest);
                    frameLoader.nextFrame = null;
                }
                FrameRequest pendingRequest = frameLoader.pendingFrame;
                if (pendingRequest != null) {
                    requestManager.cancelRequest(pendingRequest);
                    frameLoader.pendingFrame = null;
                }
                GifAnimationState animationState = frameLoader.animationState;
                TypedWrapper2 poolWrapper = animationState.poolWrapper;
                animationState.bitmap = null;
                // The decoder's byte and int arrays go back to the array pool only when the pool
                // wrapper holds one; otherwise they are simply dropped.
                byte[] dataBytes = animationState.dataBytes;
                if (dataBytes != null) {
                    ByteArrayPool arrayPool = (ByteArrayPool) poolWrapper.second;
                    if (arrayPool != null) {
                        arrayPool.put(dataBytes);
                    }
                }
                int[] framePointers = animationState.intArray;
                if (framePointers != null) {
                    ByteArrayPool arrayPool = (ByteArrayPool) poolWrapper.second;
                    if (arrayPool != null) {
                        arrayPool.put(framePointers);
                    }
                }
                // The last decoded bitmap is released through the context held as the wrapper's
                // first element, not through the array pool.
                Bitmap frameBitmap = animationState.lastBitmap;
                if (frameBitmap != null) {
                    ((GlideContext) poolWrapper.first).releaseBitmap(frameBitmap);
                }
                animationState.lastBitmap = null;
                animationState.buffer = null;
                animationState.cache = null;
                byte[] extraBytes = animationState.extraBytes;
                if (extraBytes != null) {
                    ByteArrayPool arrayPool = (ByteArrayPool) poolWrapper.second;
                    if (arrayPool != null) {
                        arrayPool.put(extraBytes);
                    }
                }
                frameLoader.destroyed = true;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void prepareToDraw() {
        Drawable drawable = this.drawable;
        switch (this.type) {
            // Each branch prepares the bitmap that will be drawn: the loader's current frame for
            // GIFs, otherwise the bitmap of a BitmapDrawable or a GIF's current frame.
            case 0:
                ((FrameLoader) ((GifDrawable) drawable).state.loader).frameBitmap.prepareToDraw();
                return;
            default:
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((FrameLoader) ((GifDrawable) drawable).state.loader).frameBitmap.prepareToDraw();
                }
                return;
        }
    }

    @Override
    public final int getSize() {
        int totalSize;
        switch (this.type) {
            case 0: {
                GifDrawable gifDrawable = (GifDrawable) this.drawable;
                FrameLoader frameLoader = (FrameLoader) gifDrawable.state.loader;
                GifAnimationState animationState = frameLoader.animationState;
                // GIF size is the encoded buffer's limit, plus the byte array length, plus four
                // bytes per int entry, plus the loader's own byte count. For example, limit 1000,
                // 200 bytes, 50 ints and byteSize 4000 give 1000+200+200+4000 = 5400.
                totalSize = animationState.buffer.limit() + animationState.dataBytes.length + animationState.intArray.length * 4;
                return totalSize + frameLoader.byteSize;
            }
            default:
                int intrinsicWidth = this.drawable.getIntrinsicWidth();
                // Other drawables count four bytes per pixel of intrinsic size, with a floor of 1.
                // For example, 10 by 20 gives 800, while a negative product, as when one side
                // reports -1, becomes 1.
                return Math.max(1, intrinsicWidth * this.drawable.getIntrinsicHeight() * 4);
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0: {
                return GifDrawable.class;
            }
            default:
                return this.drawable.getClass();
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        // Without a constant state the same instance is returned each time; otherwise every call
        // builds a new drawable from the shared state.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        }
        Object newDrawable = constantState.newDrawable();
        return newDrawable;
    }
}
