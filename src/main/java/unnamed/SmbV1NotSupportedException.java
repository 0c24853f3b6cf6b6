/*
 * Exception with a fixed message stating that SMBv1 is not supported.
 */
package unnamed;

public final class SmbV1NotSupportedException extends i76 {
    public SmbV1NotSupportedException() {
        super("SMBv1 is not supported by SMBJ");
    }
}
