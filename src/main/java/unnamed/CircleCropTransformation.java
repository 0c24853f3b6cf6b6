/*
 * Crops a bitmap to a circle whose diameter is the smaller of the requested width and height. The
 * source is scaled to cover that square and centered in it. If it is not already RGBA_F16 or
 * ARGB_8888, it is first redrawn into a pooled ARGB_8888 copy. It is then drawn through a circle
 * onto a pooled output bitmap while a shared lock is held. All instances are equal and share one
 * hash code, and the disk cache key is a fixed byte string.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

/**
 * A transformation that uses an intermediate {@link android.graphics.Bitmap} to crop the source
 * {@link android.graphics.Bitmap} using a {@link BitmapPool}, then draw an inscribed circle inside
 * the bounds of the output {@link android.graphics.Bitmap} using the resulting intermediate
 * {@link android.graphics.Bitmap}.
 */
public final class CircleCropTransformation extends BitmapTransformation {
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(CacheKey.CHARSET);

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public Bitmap transform(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Lock lock = TransformationUtils.BITMAP_DRAWABLE_LOCK;
    int minEdge = Math.min(outWidth, outHeight);
    float edge = minEdge;
    float radius = edge / 2.0F;
    int srcWidth = toTransform.getWidth();
    int srcHeight = toTransform.getHeight();
    float width = srcWidth;
    float height = srcHeight;
    // Scale so the source covers the whole square, then center it.
    float scale = Math.max(edge / width, edge / height);
    float scaledWidth = width * scale;
    float scaledHeight = scale * height;
    // For a 200x100 source and a 100x100 output, scale is max(0.5, 1.0) = 1.0, so left is (100 -
    // 200) / 2 = -50 and top is 0. The rectangle overhangs both sides equally and the middle 100
    // columns land in the square.
    float left = (edge - scaledWidth) / 2.0F;
    float top = (edge - scaledHeight) / 2.0F;
    RectF destRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
    Bitmap.Config f16Config = Bitmap.Config.RGBA_F16;
    Bitmap.Config safeConfig;
    // Only an RGBA_F16 source keeps its config; every other config is handled as ARGB_8888.
    if (f16Config.equals(toTransform.getConfig())) {
      safeConfig = f16Config;
    } else {
      safeConfig = Bitmap.Config.ARGB_8888;
    }
    Bitmap source;
    // A source already in the chosen config is drawn directly; otherwise it is copied into a
    // pooled bitmap of the same size first.
    if (safeConfig.equals(toTransform.getConfig())) {
      source = toTransform;
    } else {
      source = pool.get(toTransform.getWidth(), toTransform.getHeight(), safeConfig);
      new Canvas(source).drawBitmap(toTransform, 0.0F, 0.0F, null);
    }
    // The output config follows the same rule as safeConfig: RGBA_F16 only for RGBA_F16 sources.
    Bitmap result = pool.get(minEdge, minEdge,
        !f16Config.equals(toTransform.getConfig()) ? Bitmap.Config.ARGB_8888 : f16Config);
    // Marked as having alpha so the area outside the circle can be transparent.
    result.setHasAlpha(true);
    lock.lock();
    try {
      Canvas canvas = new Canvas(result);
      // The circle is drawn first and the bitmap over it with its own paint, so the result depends
      // on keeping these two calls in this order.
      canvas.drawCircle(radius, radius, radius, TransformationUtils.CIRCLE_CROP_SHAPE_PAINT);
      canvas.drawBitmap(source, null, destRect, TransformationUtils.CIRCLE_CROP_BITMAP_PAINT);
      // Detaches the canvas from the output bitmap before the lock is released.
      canvas.setBitmap(null);
    } finally {
      lock.unlock();
    }
    // Only the intermediate copy goes back to the pool; the caller's bitmap and the returned
    // result are not pooled here.
    if (!source.equals(toTransform)) {
      pool.put(source);
    }
    return result;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CircleCropTransformation;
  }

  @Override
  public int hashCode() {
    return 1101716364;
  }
}
