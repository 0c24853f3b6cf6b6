/*
 * CodedException built from a microsecond timestamp and an error code, or by wrapping another
 * exception.
 */
package unnamed;

public final class DecodeException2 extends CodedException {
    public DecodeException2(long timestampUs, String errorCode) {
        super(timestampUs, errorCode);
    }

    public DecodeException2(Exception e) {
        super(e);
    }
}
