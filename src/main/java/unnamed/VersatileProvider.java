/*
 * One class serving three interfaces, with kind choosing the branch in get and create; INSTANCE
 * has kind 0 and SECONDARY has kind 2. get reads a measurement flag, a Boolean for kind 0 and
 * otherwise a long narrowed to Integer. insert chooses between a local and a remote module
 * version. create fetches a dependency from the container and then builds a helper.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class VersatileProvider implements ValueSupplier, ComponentFactory, ModuleLoader {
    public static final VersatileProvider INSTANCE;
    public static final VersatileProvider SECONDARY;
    public final byte kind;

    static {
        VersatileProvider h = new VersatileProvider((byte) 0);
        INSTANCE = h;
        VersatileProvider h2 = new VersatileProvider((byte) 2);
        SECONDARY = h2;
    }

    public VersatileProvider(byte b) {
        this.kind = b;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                List names = FlagKeys.NAMES;
                BooleanFlagLoader.LOADER.get();
                return (Boolean) BooleanFlagProvider.INSTANCE.booleanFlag("measurement.test.boolean_flag", 0, false).get();
            default:
                List names2 = FlagKeys.NAMES;
                IntFlagLoader.LOADER.get();
                // The int cast narrows the long, so any value outside int range wraps around.
                return Integer.valueOf((int) ((Long) LongFlagProvider.INSTANCE.longFlag(60, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue());
        }
    }

    @Override
    public AudioFormatInfo insert(Context context, String str, ModuleResolver resolver) {
        AudioFormatInfo result = new AudioFormatInfo();
        int localVersion = resolver.findLocalModule(context, str);
        result.localVersion = localVersion;
        // A nonzero local version wins with status -1, and the remote lookup is skipped. Otherwise
        // a nonzero remote version gives status 1; for example, local 0 and remote 7 give status 1
        // with remoteVersion 7. When both are 0, status keeps whatever value AudioFormatInfo
        // starts with.
        if (localVersion != 0) {
            result.status = -1;
            return result;
        }
        int remoteVersion = resolver.findModule(context, str, true);
        result.remoteVersion = remoteVersion;
        if (remoteVersion != 0) {
            result.status = 1;
        }
        return result;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.kind) {
            // Only kind 1 builds a MediaSourceHelper; kinds 0, 2 and all others take the default
            // branch.
            case 1: {
                MediaDependency dependency = (MediaDependency) container.get(MediaDependency.class);
                return new MediaSourceHelper((byte) 0);
            }
            default: {
                RegistryDependency dependency = (RegistryDependency) container.get(RegistryDependency.class);
                Class<ServiceRegistry> registryClass = ServiceRegistry.class;
                // The inner synchronized on the same class lock is reentrant, so the nesting
                // cannot deadlock. The check-then-assign below runs under that lock, so callers
                // that hold it share one factory.
                synchronized (registryClass) {
                    ConfigRequest configRequest = new ConfigRequest();
                    synchronized (registryClass) {
                        // Lazily create the shared factory.
                        ServiceFactory serviceFactory = ServiceRegistry.ITEM_CONTEXT_MAIN;
                        if (serviceFactory == null) {
                            serviceFactory = new ServiceFactory((byte) 1);
                            ServiceRegistry.ITEM_CONTEXT_MAIN = serviceFactory;
                        }
                        RegisteredService service = (RegisteredService) serviceFactory.get(configRequest);
                    }
                }
                return new TaggedValueHandler((byte) 0);
            }
        }
    }
}
