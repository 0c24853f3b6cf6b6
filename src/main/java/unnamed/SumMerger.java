package unnamed;

import java.util.function.BiFunction;

/**
 * The merge function of the dashboard's hourly and weekday totals (ReportStatsTask): a bucket that
 * already holds a total gets the new amount added to it.
 */
public final class SumMerger implements BiFunction {
    public final byte kind;

    public SumMerger(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object total, Object amount) {
        return Float.valueOf(((Float) total).floatValue() + ((Float) amount).floatValue());
    }
}
