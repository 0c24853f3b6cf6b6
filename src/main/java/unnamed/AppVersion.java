/*
 * Wraps one fixed version code and its display name, and orders and compares versions by that code
 * alone.
 */
package unnamed;

public final class AppVersion implements Comparable {
    public static final AppVersion INSTANCE = new AppVersion();
    public final int versionCode = 131605;

    public AppVersion() {}

    @Override
    public final int compareTo(Object o) {
        AppVersion that = (AppVersion) o;
        that.getClass();
        // The getClass call throws on null before the subtraction. Every instance holds the same
        // code, so the result between any two instances is 0.
        return this.versionCode - that.versionCode;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        AppVersion appVersion = that instanceof AppVersion ? (AppVersion) that : null;
        if (appVersion == null) return false;
        return this.versionCode == appVersion.versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "2.2.21";
    }
}
