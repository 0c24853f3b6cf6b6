/*
 * Immutable pair of an int value and an enabled flag; the first constructor argument is discarded.
 */
package unnamed;

public final class FlaggedValue {
    public final int value;
    public final boolean enabled;

    public FlaggedValue(int ignored, int i, boolean z) {
        this.value = i;
        this.enabled = z;
    }
}
