package unnamed;

/**
 * The printer's character set: the Java charset name the text is encoded with and the ESC/POS
 * code page number (ESC t n) that selects the same table on the printer.
 */
public final class CharsetSpec {
    public final String name;
    public final int code;

    public CharsetSpec(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /** ESC t n: selects the printer's code page. */
    public byte[] command() {
        return new byte[] {0x1B, 0x74, (byte) this.code};
    }
}
