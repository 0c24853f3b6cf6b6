/*
 * Flags a reproducible build when the SOURCE_DATE_EPOCH environment variable is set, read once at
 * class load.
 */
package unnamed;

public abstract class BuildEnvironment {
    public static final boolean REPRODUCIBLE_BUILD = System.getenv("SOURCE_DATE_EPOCH") != null;
}
