/*
 * Keeps option values keyed by Option2 and feeds each one into a MessageDigest through that
 * option's own callback. getValue falls back to an option's default when the option is not in the
 * map. Equality and hashing depend only on the stored values.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements DigestInput {
    public final IndexedMap values = new IndexedMap(0);

    @Override // DigestInput
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option2 option = (Option2) this.values.keyAt(i);
            KeyUpdater keyUpdater = option.callback;
            Object valueAt = this.values.valueAt(i);
            // The encoded key bytes are cached on the option the first time they are needed, so
            // later digests reuse them.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(DigestInput.CHARSET);
            }
            keyUpdater.update(option.keyBytes, valueAt, messageDigest);
        }
    }

    public final Object getValue(Option2 option) {
        return this.values.containsKey(option) ? this.values.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
