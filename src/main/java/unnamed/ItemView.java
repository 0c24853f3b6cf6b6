/*
 * An item view that adds an integer type mask and a ConfigHolder to BaseItemView. hasFlag tests an
 * ItemType's mask bits against viewType. The two find-or-create methods ask the host's
 * ResourceResolver for an existing view, then a root, and only then wrap a newly created target.
 */
package unnamed;

public final class ItemView extends BaseItemView {

    /**
     * Every view made by the main constructor takes this id as its viewType, so hasFlag tests
     * masks against it.
     */
    public static final int classId = TypeIds.idOf(ItemType.class);

    public final int viewType;
    public final ConfigHolder config;

    public ItemView(Session element,
                    Repository delegate,
                    Timer2 connector,
                    Cache attributes,
                    Listener3 targetFactory,
                    ConfigHolder options,
                    Options2 destinationSpec) {

        super(element, delegate, connector, attributes, targetFactory, destinationSpec);

        this.viewType = classId;
        this.config = options;
    }

    /**
     * Simplify view check
     *
     * @param flag flag
     * @return true if the flag's bit is set else false.
     */

    public boolean hasFlag(final ItemType flag) {

        // For example, viewType 6 with a flag mask of 2 gives true, and with a mask of 1 gives
        // false.
        return ((viewType & flag.mask) != 0);
    }



    @Override
    public boolean accepts(final EventData message) {
        return matcher.matches(message);
    }

    public ResolvedItem findOrCreateView(ItemRequest request) {
        ResourceResolver resolver = (ResourceResolver) host.resolver;
        ResolvedItem view = resolver.findView(this, request);
        if (view == null) {
            view = resolver.findRoot(this, request);
        }
        // A new target is created only when neither lookup finds a view, and it is wrapped so
        // callers always get a ResolvedItem.
        if (view == null) {
            ItemTarget cachedPipe = resolver.createTarget(this, request, this, false);
            return new ResolvedItem(cachedPipe);
        }
        return view;
    }

    /**
     * Same lookup order as findOrCreateView: view, then root, then a new target.
     */
    public ResolvedItem findOrCreateRoot(ItemRequest request) {
        ResourceResolver resolver = (ResourceResolver) host.resolver;
        ResolvedItem view = resolver.findView(this, request);
        if (view == null) {
            view = resolver.findRoot(this, request);
        }


        if (view == null) {
            ItemTarget pipe = resolver.createTarget(this, request, this, false);

            return new ResolvedItem(pipe);
        }

        return view;
    }

    /**
     * Copy constructor that keeps the source's config but sets viewType to forwarders, so flag
     * checks on the copy use the new mask.
     */
    public ItemView(ItemView source, long key, int forwarders) {
        super(source, key);
        this.viewType = forwarders;

        this.config = source.config;
    }
}
