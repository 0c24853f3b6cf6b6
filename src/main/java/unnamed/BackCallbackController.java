/*
 * Builds a callback holder on demand through a factory and registers two back handlers on a
 * dispatcher, one at the default priority and one at the overlay priority.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackController {
    public final LazyValue controllerRef;
    public final Runnable onBackInvoked;

    /**
     * The holder is not created here; getController obtains it from controllerRef, which wraps a
     * factory that is given this instance.
     */
    public BackCallbackController(final Runnable onBackInvoked) {
        this.onBackInvoked = onBackInvoked;
        final var factory = new ControllerFactory(this, (byte)7);
        LazyValue lazyController = new LazyValue(factory);
        this.controllerRef = lazyController;
    }

    public final BackCallbackHolder getController() {
        return (BackCallbackHolder) this.controllerRef.getValue();
    }

    // 0 and 1000000 are the default and overlay dispatcher priorities
    public final void registerCallbacks(final OnBackInvokedDispatcher dispatcher) {
        var callbacks = this.getController().callbacks;
        BackCallbackHandler handler = new BackCallbackHandler(dispatcher, 0);

        callbacks.register(handler, 1);
        // The controller is looked up again before the second registration instead of reusing the
        // earlier callbacks reference.
        callbacks = this.getController().callbacks;
        handler = new BackCallbackHandler(dispatcher, 1000000);

        callbacks.register(handler, 0);
    }
}
