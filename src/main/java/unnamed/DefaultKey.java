/*
 * Singleton key whose instances all compare equal and hash to 0, so any DefaultKey acts as the
 * same map key.
 */
package unnamed;

public final class DefaultKey {

    public static final DefaultKey INSTANCE;

    static {
        INSTANCE = new DefaultKey();

        // Static setup also calls AudioUtils.keyForField for indices 0 to 2 and discards the
        // results.
        AudioUtils.keyForField(0);
        AudioUtils.keyForField(1);
        AudioUtils.keyForField(2);
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        if (!(obj instanceof DefaultKey)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        return 0;
    }
}
