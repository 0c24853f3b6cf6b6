/*
 * Terminal kinds with codes 0 to 3, stored as bytes and widened to int by getCode.
 */
package unnamed;

public enum TerminalType implements ProtoEnum {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final byte code;

    TerminalType(int i) {
        this.code = (byte) i;
    }

    @Override
    public final int getCode() {
        return (int) this.code;
    }
}
