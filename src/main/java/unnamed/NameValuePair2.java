/*
 * Immutable pairing of a string key with a string value; either may be null.
 */
package unnamed;

public final class NameValuePair2 {
    public final String key;
    public final String value;

    public NameValuePair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
