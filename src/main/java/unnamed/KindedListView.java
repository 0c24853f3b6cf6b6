/*
 * Shows one side of an ImmutableSet as list items. The mode byte chooses between keys, a per-index
 * ElementView, or values.
 */
package unnamed;

public final class KindedListView extends AbstractListView {
    public final byte mode;
    public final ImmutableSet source;
    public KindedListView(ImmutableSet src, byte someMode) { super(src); source = src; mode = someMode; }
    @Override
    public final Object getItem(int p0) {
        switch(mode) {
            case 0:
                return source.keyArray()[p0];

            case 1:
                return new ElementView(source, p0);

            // Any mode other than 0 or 1 reads the value array.
            default:
                return source.valueArray()[p0];
        }
    }
}
