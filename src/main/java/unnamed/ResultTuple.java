/*
 * Casts an AppWorker's primary, secondary and tertiary values to header, entry and bundle; a
 * mismatched type throws ClassCastException.
 */
package unnamed;

public final class ResultTuple {
    public final ResultHeader header;
    public final ResultEntry entry;
    public final ResultBundle bundle;

    public ResultTuple(AppWorker appWorker) {
        this.header = (ResultHeader)appWorker.primary;
        this.entry = (ResultEntry)appWorker.secondary;
        this.bundle = (ResultBundle)appWorker.tertiary;
    }
}
