/*
 * Holds one shared static logger, created once when the class loads.
 */
package unnamed;

public abstract class VerificationLogTags {
    public static final ListenerLogger logTag = new ListenerLogger("PhoneskyVerificationUtils", (byte) 1);
}
