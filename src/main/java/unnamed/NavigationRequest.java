/*
 * A navigation target made of a destination id, optional options and an optional argument Bundle,
 * compared by value. Bundles are compared by their contents, so two separately built Bundles with
 * the same entries count as equal.
 */
package unnamed;

import android.os.Bundle;

public final class NavigationRequest
{
	public final int id;
	public NavActionOptions navOptions;
	public Bundle args;

	public NavigationRequest(final int id)
	{
		this.id = id;
		this.navOptions = null;
		this.args = null;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof NavigationRequest))
		{
			return false;
		}
		NavigationRequest holder = (NavigationRequest) other;
		// Args match when Equator finds them equal or, when both are non-null, when BundleUtils2
		// finds their contents equal.
		return this.id == holder.id
			   && Equator.areEqual(this.navOptions, holder.navOptions)
			   && (Equator.areEqual(this.args, holder.args)
				   || this.args != null && holder.args != null && BundleUtils2.contentEquals(this.args, holder.args));
	}

	@Override
	public final int hashCode()
	{
		// A null field skips its step instead of adding 0: with id 5 and only args set, the result
		// is 5*31 = 155, then 155*31 = 4805, plus the args hash.
		int result = Integer.hashCode(this.id) * 31;
		if (this.navOptions != null)
		{
			result += this.navOptions.hashCode();
		}
		if (this.args != null)
		{
			result *= 31;
			result += BundleUtils2.contentHashCode(this.args);
		}
		return result;
	}

	@Override
	public final String toString()
	{
		StringBuilder result = new StringBuilder(NavigationRequest.class.getSimpleName() + "");
		int val = this.id;
		// The id is printed in hex, so 255 appears as ff; args never appear in the text.
		result.append(Integer.toHexString(val));
		result.append(")");
		if (this.navOptions != null)
		{
			result.append(" navOptions=");
			result.append(this.navOptions);
		}
		return result.toString();
	}
}
