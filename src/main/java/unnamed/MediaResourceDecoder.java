/*
 * Passes a source straight through as a cache value, with the type byte choosing its kind: 0 a
 * File, 1 a Bitmap, any other type a Drawable. canHandle accepts every source whose cast succeeds,
 * and decode wraps it without reading width, height or options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class MediaResourceDecoder implements SourceDecoder
{
	public final byte type;

	public MediaResourceDecoder(final byte type)
	{
		this.type = type;
	}

	@Override
	public final boolean canHandle(final Object source, final DecodeOptions options)
	{
		switch (this.type)
		{
			case 0:
				// A source of the wrong class fails here with a ClassCastException instead of
				// returning false.
				final File file = (File) source;
				return true;
			case 1:
				final Bitmap bitmap = (Bitmap) source;
				return true;
			default:
				final Drawable drawable = (Drawable) source;
				return true;
		}
	}

	@Override
	public final CacheValue decode(final Object source, final int width, final int height, final DecodeOptions options)
	{
		switch (this.type)
		{
			case 0:
				final File file = (File) source;
				return new WrappedValue(file);
			case 1:
				Bitmap bitmap = (Bitmap) source;
				return new WrappedValue(bitmap, (byte) 3);
			default:
				final Drawable drawable = (Drawable) source;
				// Only the Drawable branch checks for null, and a null Drawable yields no value
				// instead of a wrapper.
				if (drawable != null)
				{
					return new DrawableValue(drawable, (byte) 1);
				}
				return null;
		}
	}
}
