package unnamed;

/**
 * A decoded barcode: its raw and display value and its format as a bit (1 Code 128, 2 Code 39,
 * 4 Code 93, 8 Codabar, 16 Data Matrix, 32 EAN-13, 64 EAN-8, 128 ITF, 256 QR code, 512 UPC-A,
 * 1024 UPC-E, 2048 PDF417, 4096 Aztec, 0 unknown).
 */
public final class ValueSource {
    public final String rawValue;
    public final String displayValue;
    public final int format;

    public ValueSource(String rawValue, String displayValue, int format) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.format = format;
    }

    public String getRawValue() {
        return this.rawValue;
    }

    public String getDisplayValue() {
        return this.displayValue;
    }

    public int getFormat() {
        return this.format;
    }
}
