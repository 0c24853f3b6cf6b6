/*
 * Applies a bitmap-level ResourceTransformation to a drawable resource. The drawable is converted
 * through DrawableConverter using Glide's bitmap store, the wrapped transformation runs on the
 * result, and that result is wrapped back as a DrawableResource2. Digest, equality and hash code
 * all delegate to the wrapped transformation, so requireBitmap never affects cache keys or
 * equality.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableUnwrapTransform implements ResourceTransformation {
    /**
     * Decides what happens when the drawable cannot be converted. When true, the failure goes
     * through ThrowHelper with a message naming the drawable. When false, the input passes through
     * unchanged.
     */
    public final boolean requireBitmap;
    public final ResourceTransformation wrapped;

    public DrawableUnwrapTransform(ResourceTransformation resourceTransformation, boolean z) {
        this.wrapped = resourceTransformation;
        this.requireBitmap = z;
    }

    @Override // unnamed.ResourceTransformation
    public final CacheValue transform(Context context, CacheValue cacheValue, int i, int i2) {
        BitmapStore bitmapStore = com.bumptech.glide.a.a(context).c;
        Drawable drawable = (Drawable) cacheValue.get();
        DrawableResource2 drawableResource2 = DrawableConverter.convert(bitmapStore, drawable, i, i2);
        if (drawableResource2 == null) {
            if (!this.requireBitmap) {
                return cacheValue;
            }
            ThrowHelper.throwIllegalArgumentPair("Unable to convert ", drawable, " to a Bitmap");
            return null;
        }
        CacheValue transform = this.wrapped.transform(context, drawableResource2, i, i2);
        // If the wrapped transformation hands back the converted resource itself, nothing changed.
        // The intermediate is recycled and the original drawable resource is returned rather than
        // re-wrapped.
        if (transform.equals(drawableResource2)) {
            transform.recycle();
            return cacheValue;
        }
        Resources resources = context.getResources();
        // A changed result is wrapped with the context's Resources so callers receive a drawable
        // again.
        return new DrawableResource2(resources, transform);
    }

    @Override // unnamed.ResourceTransformation
    public final void updateDigest(MessageDigest messageDigest) {
        this.wrapped.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DrawableUnwrapTransform) {
            return this.wrapped.equals(((DrawableUnwrapTransform) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
