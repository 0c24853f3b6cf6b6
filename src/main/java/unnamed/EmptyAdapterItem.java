/*
 * A final BaseAdapterItem subclass that adds no fields or behaviour of its own.
 */
package unnamed;

public final class EmptyAdapterItem extends BaseAdapterItem {
}
