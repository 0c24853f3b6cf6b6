package unnamed;

import java.util.Comparator;

/**
 * A chained comparison statement. Each comparison returns the chain to continue with, and
 * {@link #result()} gives the outcome of the first comparison that was not equal.
 */
public abstract class ComparisonChain {
    public static final ActiveChain start = new ActiveChain();

    public static final ComparisonOutcome LESS = new ComparisonOutcome(-1);

    public static final ComparisonOutcome GREATER = new ComparisonOutcome(1);

    /**
     * Each call here classifies only its own pair of values. Earlier comparisons on this chain are
     * not consulted.
     */
    public ComparisonChain compareInts(int left, int right) {
        return ActiveChain.classify(Integer.compare(left, right));
    }

    @SuppressWarnings("unchecked")
    public ComparisonChain compareWith(Object left, Object right, Comparator comparator) {
        return ActiveChain.classify(comparator.compare(left, right));
    }

    /**
     * Boolean.compare orders false before true. The reversed form swaps the arguments, so true
     * comes first.
     */
    public ComparisonChain compareBooleans(boolean left, boolean right) {
        return ActiveChain.classify(Boolean.compare(left, right));
    }

    public ComparisonChain compareBooleansReversed(boolean left, boolean right) {
        return ActiveChain.classify(Boolean.compare(right, left));
    }

    /**
     * Zero means every comparison so far was equal.
     */
    public int result() {
        return 0;
    }
}
