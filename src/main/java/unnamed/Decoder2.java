/*
 * Declares decoding of a byte array into an Object, with getType returning a Class.
 */
package unnamed;

public interface Decoder2 {
    Object decode(byte[] data);

    Class getType();
}
