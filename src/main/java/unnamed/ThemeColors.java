/*
 * Reads colour attributes from a context's theme and blends colours. An attribute that points at a
 * colour resource is read through getColor; otherwise its raw data is the colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors
{
	public static int resolveColor(final Context context, final int resourceId)
	{
		final TypedValue typedValue = AttributeResolver.resolve(context.getTheme(), resourceId);
		Integer rgb;
		if (typedValue != null)
		{
			final int index = typedValue.resourceId;
			// A resourceId of 0 means the attribute holds an inline value, so data is the colour
			// itself.
			if (index != 0)
			{
				rgb = context.getColor(index);
			} else
			{
				rgb = typedValue.data;
			}
		} else
		{
			rgb = null;
		}
		if (rgb != null)
		{
			return (int) rgb;
		}
		// An attribute missing from the theme gives 0, which is fully transparent black.
		return 0;
	}

	public static int resolveColorOrThrow(final View view, final int resourceId)
	{
		final Context context = view.getContext();
		final Context context2 = view.getContext();
		final String simpleName = view.getClass().getCanonicalName();
		final TypedValue typedValue = AttributeResolver.resolve(context2.getTheme(), resourceId);
		if (typedValue != null)
		{
			final int index = typedValue.resourceId;
			if (index != 0)
			{
				return context.getColor(index);
			}
			return typedValue.data;
		}
		// A missing attribute is reported through failFormatted with the view's class name and the
		// attribute's resource name; 0 is returned if that call comes back.
		MultiRoleHandler.failFormatted("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]
				{
						simpleName,
						context2.getResources().getResourceName(resourceId)
				});
		return 0;
	}

	public static int blendColors(final float f, final int n, final int n2)
	{
		// The alpha of n2 is scaled by f before n2 is composited over n: f of 0.5 on an alpha of
		// 200 gives round(100.0) = 100.
		return ColorConverter.composite(ColorConverter.withAlpha(n2, Math.round(f * Color.alpha(n2))), n);
	}
}
