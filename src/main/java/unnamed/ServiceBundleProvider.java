/*
 * Factory that assembles a BundleBuilder on each get call from seven injected providers plus two
 * objects it creates itself. Every call queries each provider anew and makes new ConfigProvider
 * and TaggedSingleton instances, so nothing is cached between calls. The builder is returned as it
 * is, and no build step runs here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceBundleProvider implements ComponentRegistrar2 {

    public final ComponentRegistrar2 contextProvider;
    public final ComponentRegistrar2 settingsProvider;
    public final ComponentRegistrar2 repositoryProvider;
    /**
     * This is the only provider typed as ValueProvider; its value is cast to PickerCallback2.
     */
    public final ValueProvider storageProvider;
    public final ComponentRegistrar2 executorProvider;
    public final ComponentRegistrar2 remoteRepositoryProvider;
    public final ComponentRegistrar2 localRepositoryProvider;

    public ServiceBundleProvider(
        ComponentRegistrar2 contextProvider, ComponentRegistrar2 settingsProvider,
        ComponentRegistrar2 repositoryProvider, ValueProvider storageProvider,
        ComponentRegistrar2 executorProvider, ComponentRegistrar2 remoteRepositoryProvider,
        ComponentRegistrar2 localRepositoryProvider)
    {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.remoteRepositoryProvider = remoteRepositoryProvider;
        this.localRepositoryProvider = localRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Each provider result is cast to a fixed type, so a provider that returns another type
        // makes get throw ClassCastException.
        Context context = (Context) this.contextProvider.get();
        BackendRegistry backendRegistry = (BackendRegistry) this.settingsProvider.get();
        TaskDispatcher repository = (TaskDispatcher) this.repositoryProvider.get();
        PickerCallback2 navigationProvider =
            (PickerCallback2) this.storageProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        TaskDispatcher remoteRepository =
            (TaskDispatcher) this.remoteRepositoryProvider.get();
        // These two objects are constructed locally instead of coming from a provider, with fixed
        // byte arguments 23 and 22.
        ConfigProvider settingsRepository =
            new ConfigProvider((byte) 23);
        TaggedSingleton userRepository =
            new TaggedSingleton((byte) 22);
        TaskDispatcher localRepository =
            (TaskDispatcher) this.localRepositoryProvider.get();
        // Each builder field gets exactly one value. For example, builder.context receives the
        // BackendRegistry, while the Context goes to contextOrNull.
        BundleBuilder builder = new BundleBuilder();
        builder.contextOrNull = context;
        builder.context = backendRegistry;
        builder.useSharedPreferences = repository;
        builder.track = navigationProvider;
        builder.protocolHost = executor;
        builder.forcedVersion = remoteRepository;
        builder.provider = settingsRepository;
        builder.relocateStorage = userRepository;
        builder.controller = localRepository;
        // Returning the unbuilt builder leaves the final construction to the caller.
        return builder;
    }
}
