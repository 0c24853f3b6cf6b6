/*
 * Remapping function that keeps the stored array when its contents equal this array, so equal
 * contents share one instance, and otherwise stores this array.
 */
package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

public final class ByteArrayInterner implements BiFunction {
    public final byte[] bytes;

    public ByteArrayInterner(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final Object apply(Object key, Object current) {
        byte[] dedup = (byte[]) current;
        if (Arrays.equals(dedup, bytes)) {
            return dedup;
        }
        return bytes;
    }
}
