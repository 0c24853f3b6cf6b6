/*
 * Releases the holder's navigator, listener, pager and binder, in that order, whenever any event
 * arrives; the event itself is never read.
 */
package unnamed;

public final class ComponentObserver implements Observer {
    public final ScreenComponents holder;

    public ComponentObserver(final ScreenComponents holder) {
        this.holder = holder;
    }

    @Override
    public final void onEvent(final Event2 event) {
        holder.navigator.release();
        holder.listener.release();
        holder.pager.release();
        holder.binder.release();
    }
}
