/*
 * Turns a byte array into a BaseConnection, and separately reports whether given bytes pass
 * validation.
 */
package unnamed;

public interface BinaryReader {
    public BaseConnection read(byte[] data) throws PacketReadException, SmbV1NotSupportedException;

    public boolean validate(byte[] data);
}
