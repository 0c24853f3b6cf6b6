/*
 * Exposes a ClockState's value as an IntSupplier, reading the field afresh on each call.
 */
package unnamed;

import java.util.function.IntSupplier;

public final class IntFieldSupplier implements IntSupplier {
    public final ClockState source;

    public IntFieldSupplier(ClockState clockState) {
        this.source = clockState;
    }

    @Override
    public final int getAsInt() {
        return source.value;
    }
}
