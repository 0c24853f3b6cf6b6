/*
 * Immutable settings snapshot copied from a Settings2Builder; DEFAULT holds an untouched builder's
 * values. A policy that is not Metadata throws ClassCastException.
 */
package unnamed;

public final class Settings2 {
    public static final Settings2 DEFAULT = new Settings2Builder().build();
    public final long timeout;
    public final Metadata policy;
    public final Object payload;

    public Settings2(Settings2Builder builder) {
        this.timeout = builder.timeout;
        this.policy = (Metadata) builder.policy;
        this.payload = builder.payload;
    }
}
