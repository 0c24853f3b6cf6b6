/*
 * A mutable box around one public int that callers read and write.
 */
package unnamed;

public final class MutableInt implements Countable, Resettable
{
    public int value;
}
