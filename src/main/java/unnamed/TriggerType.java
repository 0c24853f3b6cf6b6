/*
 * Trigger kinds with numeric codes; UNRECOGNIZED carries -1 but getNumber refuses to return it.
 */
package unnamed;

public enum TriggerType implements Countable {
    UNKNOWN_TRIGGER(0),
    APP_LAUNCH(1),
    ON_FOREGROUND(2),
    UNRECOGNIZED(-1);

    public final int number;

    TriggerType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED is rejected through throwIllegalArgument, so this method never returns -1.
        if (this == UNRECOGNIZED) {
            byte[] empty = EmptyBytes2.EMPTY;
            ThrowHelper2.throwIllegalArgument("Can't get the number of an unknown enum value.");
            return 0;
        }
        return this.number;
    }
}
