/*
 * Privileged action that, when run, returns a ServiceLoader for ServiceProvider using the stored
 * class loader. ServiceLoader finds providers lazily, only as the result is iterated.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader loader;

    public ServiceLoaderAction(final ClassLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public Object run() {
        return ServiceLoader.load(
            ServiceProvider.class,
            loader
        );
    }
}
