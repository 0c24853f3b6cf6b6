/*
 * Mutable holder pairing any payload object with a size and an offset.
 */
package unnamed;

public final class SizedPayload {
    public Object payload;
    public int size;
    public long offset;
}
