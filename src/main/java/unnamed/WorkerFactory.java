/*
 * Builds a new ServiceHub on every get by calling each of its four held providers once, in
 * argument order executor, scheduler, config, store, and passing a fixed byte 25.
 */
package unnamed;

import java.util.concurrent.Executor;

/** A {@link ComponentRegistrar2} that builds {@link ServiceHub} instances. */
public final class WorkerFactory implements ComponentRegistrar2 {
    public final ComponentRegistrar2 executorProvider;

    public final ComponentRegistrar2 schedulerProvider;

    public final ConfigHolder3 configProvider;

    public final ComponentRegistrar2 storeProvider;

    public WorkerFactory(
            ComponentRegistrar2 executorProvider,
            ComponentRegistrar2 schedulerProvider,
            ConfigHolder3 configProvider,
            ComponentRegistrar2 storeProvider) {
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Each result is cast to the type ServiceHub takes, so schedulerProvider and storeProvider
        // must yield a LogDatabase and configProvider an AppWorker; a mismatched result throws
        // ClassCastException here.
        return new ServiceHub(
                (Executor) this.executorProvider.get(),
                (LogDatabase) this.schedulerProvider.get(),
                (AppWorker) this.configProvider.get(),
                (LogDatabase) this.storeProvider.get(),
                        (byte) 25);
    }
}
