/*
 * Immutable holder for a start Bound, an end Bound and Settings, stored as given.
 */
package unnamed;

public final class Triplet {
    public final Bound start;
    public final Bound end;
    public final Settings config;

    public Triplet(Bound start, Bound end, Settings config) {
        this.start = start;
        this.end = end;
        this.config = config;
    }
}
