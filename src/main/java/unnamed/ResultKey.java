package unnamed;

import java.io.Serializable;
import java.util.Objects;

/**
 * Serializable record of string fields that default to empty plus an int code; its identity rests
 * on key alone.
 */
public final class ResultKey implements Serializable
{
    public String title = "", status = "", subtitle = "", detail = "", message = "", key = "", label = "";
    public String reference = "", region = "", source = "", target = "", owner = "";
    public int code = 0;

    @Override
    public final boolean equals(Object o)
    {
        if(o == null) return false;
        // Only an exact ResultKey with the same key is equal, so two results that differ in title
        // but share a key match.
        if(ResultKey.class.equals(o.getClass()))
        {
            ResultKey bk = (ResultKey)o;
            return Objects.equals(key, bk.key);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return Objects.hashCode(key);
    }
}
