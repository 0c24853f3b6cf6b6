package unnamed;

/**
 * The card listener DisplaysFragment's display list (TypedDispatcher kind 20) sets as its
 * adapter's tag, with the handler that loaded the page and the rows; its row clicks
 * (ClickHandler2 28, DeviceClickListener) require it to be set.
 */
public final class DefaultTracker {
    public final byte kind;
    public final Object handler;
    public final Object items;
    public final boolean flag;

    public DefaultTracker(byte kind, Object handler, Object items, boolean flag) {
        this.kind = kind;
        this.handler = handler;
        this.items = items;
        this.flag = flag;
    }
}
