/*
 * Holds one boolean flag, created through the shared FlagFactory and defaulting to false.
 */
package unnamed;

public final class ExperimentFlags {
   public static final BooleanFlag experimentFlag = FlagFactory.instance.booleanFlag("45836881", false);
}
