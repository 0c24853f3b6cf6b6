package unnamed;

/**
 * The card listener UserShiftsFragment's list result (ResultHandler2 kind 25) sets as the shift
 * cards' adapter tag: the row buttons (ShiftClickListener) only require it to be set.
 */
public final class FeedbackHandler {
    public final Object target;
    public final byte kind;

    public FeedbackHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
