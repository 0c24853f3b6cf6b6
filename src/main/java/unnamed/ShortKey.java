/*
 * Value key wrapping a short taken from a ShortKeyBuilder, compared and hashed by that value
 * alone.
 */
package unnamed;

public final class ShortKey {

    public final short value;

    public ShortKey(ShortKeyBuilder t1) {
        super();
        // The builder value is narrowed through long to short, so only its low 16 bits are kept;
        // for example, 70000 becomes 4464.
        value = (short) (long) t1.value;
    }

    @Override
    public boolean equals(final Object that) {
        return
            this == that
                || that != null && ShortKey.class == that.getClass()
                    && Float.compare(
                        0F,
                        0F
                    ) == 0
                    && (long) value == ((ShortKey) that).value;
    }

    @Override
    public int hashCode() {
        long result = value;
        return 923521000 + (int) (result ^ (result >>> 32));
    }
}
