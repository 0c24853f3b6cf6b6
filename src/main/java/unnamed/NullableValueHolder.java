/*
 * Holds a fixed Resolution and always reports itself unresolved, though getResolution still
 * returns the stored value.
 */
package unnamed;

public final class NullableValueHolder implements Resolvable {

    public final Resolution value;

    public NullableValueHolder(Resolution value) {
        this.value = value;
    }

    @Override
    public final boolean isResolved() {
        return false;
    }

    @Override
    public final Resolution getResolution() {
        return value;
    }
}
