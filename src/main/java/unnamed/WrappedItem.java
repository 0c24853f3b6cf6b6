/*
 * Subclass that only forwards an existing TypedWrapper2 to its superclass.
 */
package unnamed;

public final class WrappedItem extends TypedWrapper2 {

    public WrappedItem(TypedWrapper2 original) {
        super(original);
    }
}
