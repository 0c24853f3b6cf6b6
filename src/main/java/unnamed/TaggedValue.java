/*
 * Immutable pair of a long value and a boolean flag.
 */
package unnamed;

public final class TaggedValue
{
    public final long value;
    public final boolean flag;

    public TaggedValue(long value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
