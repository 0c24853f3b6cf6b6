package unnamed;

/**
 * The card listener UserShiftsFragment's list result (ResultHandler2 kind 25) sets as the shift
 * cards' adapter tag: the row (TenderClickListener 2) and its buttons (ShiftClickListener) reach the page through it.
 */
public final class FeedbackHandler {
    public final Object target;
    public final byte kind;

    public FeedbackHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }
}
