/*
 * Unchecked exception that carries a missing feature version; its message is "Missing " followed
 * by the key.
 */
package unnamed;

public final class MissingValueException extends UnsupportedOperationException {
    public final FeatureVersion key;

    public MissingValueException(FeatureVersion key) {
        this.key = key;
    }

    @Override
    public final String getMessage() {
        return "Missing " + key;
    }
}
