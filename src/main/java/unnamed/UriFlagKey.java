/*
 * Value key that pairs a Uri with a dnsFirst flag; equality and hash both use the two fields, so
 * equal keys hash alike.
 */
package unnamed;

import android.net.Uri;

public final class UriFlagKey
{
    public final Uri uri;
    public final boolean dnsFirst;
    public UriFlagKey(Uri uri, boolean dnsFirst)
    {
        this.uri = uri;
        this.dnsFirst = dnsFirst;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this != other)
        {
            // A null other gives a null class, which fails the check, so equals(null) returns
            // false.
            Class otherClass = other != null ? other.getClass() : null;
            if (UriFlagKey.class.equals(otherClass))
            {
                UriFlagKey key = (UriFlagKey) other;
                if (this.uri.equals(key.uri) && this.dnsFirst == key.dnsFirst)
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // uri must be non-null, or hashCode and equals throw.
        int result = this.uri.hashCode();
        // 31 times the Uri hash, plus 1231 for true or 1237 for false.
        result = result * 31 + Boolean.hashCode(this.dnsFirst);
        return result;
    }
}
