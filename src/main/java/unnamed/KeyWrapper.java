/*
 * Equality rejects anything that is not a KeyWrapper before deferring to WrapperBase.
 */
package unnamed;

public final class KeyWrapper extends WrapperBase {
    public static KeyWrapper EMPTY;

    @Override
    public final boolean equals(Object other) {
        return other instanceof KeyWrapper ? super.equals(other) : false;
    }
}
