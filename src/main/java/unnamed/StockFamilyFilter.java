package unnamed;

import java.util.function.Predicate;

/**
 * StockSyncHandler's test of a stock master against StockDatabase.statusCodes: a code passes when
 * it is the master's status. The kind only tells the call sites apart (0-4); all test the same.
 */
public final class StockFamilyFilter implements Predicate<String> {
    private final StockMaster master;
    private final byte kind;

    public StockFamilyFilter(StockMaster master, byte kind) {
        this.master = master;
        this.kind = kind;
    }

    @Override
    public boolean test(String code) {
        return master != null && code != null && code.equalsIgnoreCase(master.status);
    }
}
