/*
 * Int predicate that matches one fixed value; every kind, unknown ones included through the
 * default, returns value == expected, so with expected 5, test(5) is true and test(4) false.
 */
package unnamed;

import java.util.function.IntPredicate;

import za.co.melsania.genesissystems.views.ServerImportActivity;

public final class IntEqualsPredicate implements IntPredicate {
    /**
     * Picks a branch only; no branch changes the comparison.
     */
    public final byte kind;
    public final int expected;

    public IntEqualsPredicate(int expected, byte kind){
        this.kind = kind;
        this.expected = expected;
    }

    public final boolean test(int value){
        switch (kind){
            case 0:
            default:
                return value == expected;
            case 1:
                int mode = ServerImportActivity.DEFAULT_MODE;
                return value == expected;
            case 2:
                mode = ServerImportActivity.DEFAULT_MODE;
                return value == expected;
            case 3:
                return value == expected;
            case 4:
                return value == expected;
            case 5:
                return value == expected;
        }
    }
}
