/*
 * Mutable holder of four public strings that can be cloned and serialised.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class KeyPair implements Serializable, Cloneable {
    public String first;
    public String third;

    public String fourth;
    public String second;

    @Override
    public Object clone() {

        try {
            // Object.clone makes a shallow field copy; the catch does not run in practice because
            // the class implements Cloneable.
            return (KeyPair) super.clone();
        } catch (CloneNotSupportedException e) {

            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }
    @Override
    public boolean equals(final Object that) {
        // Only first and second take part in equality and in hashCode, so two objects that differ
        // only in third or fourth compare equal.
        return that != null
                && KeyPair.class == that.getClass()
                && Objects.equals(
                first,
                ((KeyPair) that).first
        )
            &&
                Objects.equals(second,
                    ((KeyPair) that).second
                );
    }

    @Override
    public int hashCode() {
        return
            Objects.hash(
            first,
            second
        );
    }
}
