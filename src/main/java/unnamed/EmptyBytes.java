/*
 * Holds one shared SizedBytes built around an empty byte array.
 */
package unnamed;

public abstract class EmptyBytes {

    public static final SizedBytes EMPTY = new SizedBytes(0, new byte[0], 0);

}
