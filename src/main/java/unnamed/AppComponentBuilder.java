/*
 * Wires an AppComponent from a Context. build() creates each provider, wraps the shared ones in
 * SingletonProvider, and feeds earlier providers into later factories, so the order of these
 * assignments matters. The context field must be set before build() is called, or build() throws
 * IllegalStateException naming the Context class.
 */
package unnamed;

import android.content.Context;

public final class AppComponentBuilder {
    public Context context;

    public AppComponent build() {
        if (this.context != null) {
            AppComponent component = new AppComponent();
            component.executor = SingletonProvider.of(ExecutorFactory.INSTANCE);
            component.contextFactory = new ValueFactory(this.context, (byte) 1);
            component.registry = SingletonProvider.of(new PairFactory(component.contextFactory, new ValueFactory(component.contextFactory, (byte) 0), (byte) 0));
            component.schemaFactory = new ContextBoundFactory(component.contextFactory, (byte) 1);
            InstanceProvider packageProvider = SingletonProvider.of(new ContextBoundFactory(component.contextFactory, (byte) 0));
            // This one store provider is passed in several argument slots below, so the scheduler,
            // uploader and initializer factories all read from the same singleton.
            InstanceProvider store = SingletonProvider.of(new PairFactory(component.schemaFactory, packageProvider, (byte) 1));
            component.eventStore = store;
            // Unlike the store, the scheduler factory is not wrapped in SingletonProvider; it is
            // passed as-is to the uploader and initializer factories.
            ServiceFactory scheduler = new ServiceFactory(component.contextFactory, store, new ConstantFactory((byte) 2), (byte) 0);
            // The runtime singleton combines the scheduler, uploader and initializer factories,
            // all built over the same executor, registry and store.
            component.runtime = SingletonProvider.of(new ServiceFactory(new SchedulerFactory(component.executor, component.registry, scheduler, store, store), new UploaderFactory(component.contextFactory, component.registry, store, scheduler, component.executor, store, store), new InitializerFactory(component.executor, store, scheduler, store), (byte) 1));
            return component;
        } else {
            final StringBuilder sb = new StringBuilder();
            sb.append(Context.class.getCanonicalName());
            sb.append(" must be set");
            throw new IllegalStateException(sb.toString());
        }
    }
}
