package unnamed;

public final class ValueHolder {
    public final TimeRange delegate;

    /**
     * Holds one TimeRange, fixed at construction and never checked for null.
     */
    public ValueHolder(TimeRange timeRange) {
        this.delegate = timeRange;
    }
}
