/*
 * Attaches the saved-state controller kept among a view model's closeables to the lifecycle, then
 * enables state recreation at once or hands it to an observer.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class SavedStateViewModelHelper {
    public static void attachToLifecycle(final ResourceHolder2 savedStateViewModel,
                                         final MultiRoleHandler2 multiRoleHandler,
                                         final ViewModelStore viewModelStore) {
        final EventDispatcher4 controller =
                savedStateViewModel.resources;

        AutoCloseable closeable;
        synchronized (controller.lock) {
            closeable = (AutoCloseable) ((LinkedHashMap) controller.closeables).get("androidx.lifecycle.savedstate.vm.tag");
        }
        SavedStateController savedStateController = (SavedStateController) closeable;
        // Returns early when no controller is stored under the tag or it is already attached, so
        // repeated calls attach it only once.
        if (savedStateController == null || savedStateController.attached) {
            return;
        }
        savedStateController.attachToLifecycle(multiRoleHandler, viewModelStore);


        final LifecycleState currentState = viewModelStore.getCurrentState();
        // INITIALIZED or any state at least STARTED enables recreation immediately; other states
        // register a LifecycleRunnable observer on the store instead.
        if (currentState == LifecycleState.INITIALIZED || currentState.compareTo(LifecycleState.STARTED) >= 0) {
            multiRoleHandler.enableStateRecreation();
        } else {
            viewModelStore.addObserver(new LifecycleRunnable(
                    viewModelStore, multiRoleHandler, (byte) 1));
        }
    }
}
