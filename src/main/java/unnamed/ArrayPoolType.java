/*
 * Describes one of two array kinds by its type byte: 0 means byte arrays and any other value means
 * int arrays. Each method switches on that byte to give an array's length, the element size in
 * bytes or the pool name.
 */
package unnamed;

public final class ArrayPoolType {
    public final byte type;

    public ArrayPoolType(byte type) {
        this.type = (byte) type;
    }

    public final int lengthOf(Object array) {
        switch (type) {
            default:
                return ((int[]) array).length;
            case 0:
        }
        return ((byte[]) array).length;
    }

    public final int elementSize() {
        switch (type) {
            default:
                return 4;
            case 0:
        }
        return 1;
    }

    public final String poolName() {
        switch (type) {
            default:
                return "IntegerArrayPool";
            case 0:
        }
        return "ByteArrayPool";
    }
}
