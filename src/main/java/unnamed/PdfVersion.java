/*
 * Models PDF header versions as major.minor byte pairs, registered in ascending order into a
 * static list, with 1.7 held as LATEST. Ordering, equality and hashing all use the same pair, so
 * equal versions compare as 0 and share a hash.
 */
package unnamed;

import java.util.ArrayList;

public final class PdfVersion implements Comparable {

    public final static ArrayList VERSIONS = new ArrayList<>();

    public final static PdfVersion LATEST;

    static {

        PdfVersion.register(1, 0);
        PdfVersion.register(1, 1);
        PdfVersion.register(1, 2);
        PdfVersion.register(1, 3);
        PdfVersion.register(1, 4);
        PdfVersion.register(1, 5);
        PdfVersion.register(1, 6);
        // LATEST points at 1.7, and 2.0 is still appended to VERSIONS after it.
        LATEST = PdfVersion.register(1, 7);
        PdfVersion.register(2, 0);

    }

    public final byte major;
    public final byte minor;

    public PdfVersion(int major, int minor) {
        // Arguments are narrowed to byte, so only values from -128 to 127 are kept unchanged.
        this.major = (byte) major;
        this.minor = (byte) minor;
    }

    /**
     * Each call appends a new instance, even for a pair that is already registered.
     */
    public static PdfVersion register(int major, int minor) {
        PdfVersion version = new PdfVersion(major, minor);
        VERSIONS.add(version);
        return version;
    }

    public final int compareVersion(PdfVersion other) {
        // Major decides first and minor only on a tie; e.g. 1.7 against 2.0 gives -1 from the
        // majors alone.
        int i = Integer.compare(this.major, other.major);
        if (i == 0) {
            i = Integer.compare(this.minor, other.minor);
        }
        return i;
    }

    @Override
    public final int compareTo(Object o) {
        return this.compareVersion((PdfVersion) o);
    }

    @Override
    public final boolean equals(Object o) {
        // Requires exactly PdfVersion as the class, then compares both parts.
        return o != null && o.getClass() == PdfVersion.class && this.compareVersion((PdfVersion) o) == 0;
    }

    @Override
    public final int hashCode() {
        // e.g. 1.7 hashes to 31 * 1 + 7 = 38.
        return 31 * major + minor;
    }

    @Override
    public final String toString() {
        // e.g. major 1 and minor 7 give PDF-1.7.
        return "PDF-" + major + '.' + minor;
    }
}
