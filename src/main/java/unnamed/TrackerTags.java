/*
 * Holds the log tag that Log2.makeTag builds for "ConstraintTracker".
 */
package unnamed;

public abstract class TrackerTags {
    public static final String TAG = Log2.makeTag("ConstraintTracker");
}
