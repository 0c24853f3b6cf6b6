/*
 * Enum of minor version numbers 0 to 3; each exposes its number as a long through getValue.
 */
package unnamed;

public enum WindowsMinorVersion implements LongValueSupplier {
    WINDOWS_MINOR_VERSION_0(0),
    WINDOWS_MINOR_VERSION_1(1),
    WINDOWS_MINOR_VERSION_2(2),
    WINDOWS_MINOR_VERSION_3(3);

    public final long value;

    WindowsMinorVersion(int value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
