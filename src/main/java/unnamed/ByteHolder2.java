/*
 * Wraps one final byte, which the only constructor sets to zero.
 */
package unnamed;

public final class ByteHolder2 {

    public final byte value;

    public ByteHolder2() {
        this.value = (byte) 0;
    }

    private final void handle(FieldKey fieldKey, Object obj, ContextFormatter formatter) {
    }
}
