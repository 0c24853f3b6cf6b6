/*
 * Ranks candidate navigation matches so that the better match compares greater. compareTo
 * delegates to compareToTask, which checks the criteria in a fixed priority order and returns at
 * the first difference.
 */
package unnamed;

import android.os.Bundle;

public final class PendingTask implements Comparable {

    public final NavDestination destination;
    public final Bundle arguments;
    public final boolean primaryMatch;
    public final int matchCount;
    public final boolean secondaryMatch;
    public final int matchLevel;

    public PendingTask(final NavDestination destination, final Bundle arguments, final boolean primaryMatch, final int matchCount, final boolean secondaryMatch, final int matchLevel) {
        this.destination = destination;
        this.arguments = arguments;
        this.primaryMatch = primaryMatch;
        this.matchCount = matchCount;
        this.secondaryMatch = secondaryMatch;
        this.matchLevel = matchLevel;
    }

    /**
     * The priority is primaryMatch, then the larger matchCount, then having arguments, then more
     * argument entries, then secondaryMatch, then matchLevel. For example, two primary matches
     * with counts 3 and 2 give 1 without looking further.
     */
    public final int compareToTask(final PendingTask pendingTask) {
        // This throws a NullPointerException when the other task is null.
        pendingTask.getClass();
        final boolean otherSecondary = pendingTask.secondaryMatch;
        final boolean otherPrimary = pendingTask.primaryMatch;
        final Bundle otherArguments = pendingTask.arguments;
        if (this.primaryMatch && !otherPrimary) {
            return 1;
        }
        if (!this.primaryMatch && otherPrimary) {
            return -1;
        }
        final int n = this.matchCount - pendingTask.matchCount;
        if (n > 0) {
            return 1;
        }
        if (n < 0) {
            return -1;
        }
        final Bundle ownArguments = this.arguments;
        if (ownArguments != null && otherArguments == null) {
            return 1;
        }
        if (ownArguments == null && otherArguments != null) {
            return -1;
        }
        // If own arguments are set at this point, the other's are too, because the mixed cases
        // have already returned.
        if (ownArguments != null) {
            ownArguments.getClass();
            final int size = ownArguments.size();
            otherArguments.getClass();
            final int n2 = size - otherArguments.size();
            if (n2 > 0) {
                return 1;
            }
            if (n2 < 0) {
                return -1;
            }
        }
        if (this.secondaryMatch && !otherSecondary) {
            return 1;
        }
        if (!this.secondaryMatch && otherSecondary) {
            return -1;
        }
        // This is a plain difference, so only its sign matters: levels 5 and 2 give 3.
        return this.matchLevel - pendingTask.matchLevel;
    }

    @Override
    public final int compareTo(final Object o) {
        return this.compareToTask((PendingTask) o);
    }
}
