/*
 * Observer holding a mutable flag beside the Controller it was built with.
 */
package unnamed;

public final class StateHolder implements Observer {

    public boolean flag;
    public final Controller controller;

    public StateHolder(Controller controller) {
        this.controller = controller;
    }
}
