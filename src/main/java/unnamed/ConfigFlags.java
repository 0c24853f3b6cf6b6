/*
 * Holds a single boolean flag created through FlagFactory with default false.
 */
package unnamed;

public final class ConfigFlags {
    public static final BooleanFlag flag = FlagFactory.instance.booleanFlag("45771870", false);
}
