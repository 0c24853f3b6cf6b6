/*
 * The present case of an optional-style result: it always holds a value, compares and hashes by
 * that value, and prints as Optional.of(value).
 */
package unnamed;

public final class PresentOptional extends GmsResult {

    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object getPresentValue() {
        return value;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof PresentOptional)) {
            return false;
        }
        PresentOptional other = (PresentOptional) object;
        // Both equals and hashCode dereference value, so value must not be null.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        int result = value.hashCode();
        // A wrapped value whose hash is 0 gives 1502476572.
        return result + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + value + ")";
    }
}
