package unnamed;

/**
 * Holds the set-up screen for the profile dialog's save button (SaveProfileClickListener reads
 * owner as the SetupActivity).
 */
public final class SetupActivityHolder {
    public final Object owner;

    public SetupActivityHolder(Object owner) {
        this.owner = owner;
    }
}
