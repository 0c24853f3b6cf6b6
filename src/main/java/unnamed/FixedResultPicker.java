/*
 * Picker that returns one fixed result for every pick and ignores the arguments; equality and hash
 * follow that result.
 */
package unnamed;

public final class FixedResultPicker extends ResponseFactory {
    public final sy2 result;

    public FixedResultPicker(sy2 result) {
        // Rejecting null here lets equals, hashCode and toString use the result without null
        // checks.
        Preconditions3.requireNonNull("result", result);
        this.result = result;
    }

    @Override
    public final sy2 create(PickArguments args) {
        return this.result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FixedResultPicker)) {
            return false;
        }
        return this.result.equals(((FixedResultPicker) obj).result);
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "FixedResultPicker(" + this.result + ")";
    }
}
