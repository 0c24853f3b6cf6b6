/*
 * Holds one shared ByteStringUtil instance, built once with the byte 14, for static access.
 */
package unnamed;

public abstract class Defaults3 {
    public static final ByteStringUtil CODEC = new ByteStringUtil((byte) 14);
}
