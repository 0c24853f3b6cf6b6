/*
 * An immutable triple that bundles a MenuWindow, a MenuPresenter and an integer index as one
 * value.
 */
package unnamed;

public final class IndexedPair {
    public final MenuWindow primary;

    public final MenuPresenter secondary;

    public final int index;

    public IndexedPair(MenuWindow primary, MenuPresenter secondary, int index) {
        this.primary = primary;
        this.secondary = secondary;
        this.index = index;
    }
}
