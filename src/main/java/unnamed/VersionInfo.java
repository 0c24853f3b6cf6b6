/*
 * Holds static vendor and version strings that start as fixed defaults; the static block replaces
 * them with the package's implementation metadata when both values are present.
 */
package unnamed;

public abstract class VersionInfo {
    public static String vendor = "Sun Microsystems, Inc.";
    public static String version = "1.0";

    static {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Package pkg = VersionInfo.class.getPackage();
            // Both values must be non-null, so a package that declares only one of them keeps both
            // defaults.
            if (pkg.getImplementationVersion() != null && pkg.getImplementationVendor() != null) {
                version = pkg.getImplementationVersion();
                vendor = pkg.getImplementationVendor();
                pkg.getSpecificationTitle();
            }
        } catch (ClassNotFoundException ignored) {
        }
        // These checks keep vendor and version non-null, using "Unknown" as the fallback.
        if (vendor == null) {
            vendor = "Unknown";
        }
        if (version == null) {
            version = "Unknown";
        }
    }
}
