/*
 * Supplies one of three objects chosen by the type byte; each is pulled from source and
 * null-checked before it is returned.
 */
package unnamed;

import android.app.Application;

public final class FactoryProvider2 implements InstanceProvider {
    public final byte type;
    public final Object source;

    /**
     * Ignores the module argument and always acts as type 1.
     */
    public FactoryProvider2(InfoCallback module, ContextSupplier contextSupplier) {
        this.type = 1;
        this.source = contextSupplier;
    }

    public FactoryProvider2(Object source, byte type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        Object source = this.source;
        switch(type) {
            // Type 0 returns the Application held in an Action2's value.
            case 0: {
                Application application = (Application)((Action2)source).value;
                NullChecks.checkNonNull(application);
                return application;
            }
            // Type 1 returns the result of the Glide call on the Application from the
            // ContextSupplier.
            case 1: {
                ImageRequestManager requestManager = com.bumptech.glide.a.d(((Application)((ContextSupplier)source).get()));
                NullChecks.checkNonNull(requestManager);
                return requestManager;
            }
            // Any type other than 0 or 1 returns the SharedComponent held in a
            // CallbackDispatcher's value.
            default: {
                SharedComponent component = (SharedComponent)((CallbackDispatcher)source).value;
                NullChecks.checkNonNull(component);
                return component;
            }
        }
    }
}
