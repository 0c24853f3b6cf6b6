/*
 * A NumericId subclass whose shared NONE instance holds the value -1.
 */
package unnamed;

public final class SentinelId extends NumericId {
    public static final SentinelId NONE = new SentinelId(-1);

    public SentinelId(int i) {
        super(i);
    }
}
