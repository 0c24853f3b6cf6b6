/*
 * Condition that hands the row value straight to the matcher's matches check.
 */
package unnamed;

public final class RowPredicate implements RowCondition {
    @Override
    public final boolean test(RowMatcher matcher, RowValue value) {
        return matcher.matches(value);
    }
}
