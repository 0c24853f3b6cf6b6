/*
 * Counts connectivity changes by incrementing one of two AtomicLong counters in the stats builder,
 * depending on whether the new state reports itself enabled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class StatsCounterListener extends StatsListener {
    public final ChainedFactory stats;

    public StatsCounterListener(ChainedFactory stats) {
        super();
        this.stats = stats;
    }

    @Override
    public final void onStateChanged(ConnectivityState state) {
        StatsHolder holder = this.stats.policy;
        boolean connMonitorEnabled = state.isEnabled();
        StatsCounters counters = holder.counters;
        // When neither counter target is set, the change is not counted at all.
        if (counters.primary == null && counters.secondary == null) {
            return;
        }
        ReceiptTextBuilder builder = holder.builder;
        if (connMonitorEnabled) {
            ((AtomicLong) builder.holder).getAndIncrement();
        } else {
            ((AtomicLong) builder.payload).getAndIncrement();
        }
    }
}
