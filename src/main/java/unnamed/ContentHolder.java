/*
 * Mutable holder with one public ViewModelStore2 slot, null until assigned.
 */
package unnamed;

public final class ContentHolder {
    public ViewModelStore2 value;
}
