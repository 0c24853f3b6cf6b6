/*
 * Wraps a non-null string and caches its JSON-quoted character form the first time that form is
 * requested. Equality and hashing use only the string value, and toString returns the string
 * unchanged.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings("serial")
public final class SerializedString implements Serializable
{
    /**
     * Shared encoder instance used on demand
     */
    public final static JsonQuoteEncoder ENCODER = JsonQuoteEncoder.DEFAULT;
    public final String value;

    /**
     * Lazily-constructed quoted characters, if/when needed.
     */
    public volatile char[] quotedChars;

    public SerializedString(String v) {
        // A null argument fails here at once, so value is never null and the methods below need no
        // null checks.
        value = Objects.requireNonNull(v, "Null String illegal for SerializedString");
    }

    /**
     * Concurrent first calls may each encode the value; the last write wins, and the volatile
     * field makes the array visible to other threads.
     */
    public final char[] getQuotedChars() {
        char[] result = quotedChars;
        if (result == null) {
            result = ENCODER.quoteAsChars(value);
            quotedChars = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        // Requires the exact class, so an object of another type is never equal even if its text
        // matches.
        if (o.getClass() != SerializedString.class) return false;
        SerializedString other = (SerializedString) o;
        return (value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return (value.hashCode());
    }

    @Override
    public String toString() {
        return value;
    }
}
