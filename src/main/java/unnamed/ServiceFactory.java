/*
 * Builds one of three loader types from a request object, chosen by the kind byte given at
 * construction. Each branch casts the parameters to its own request type, takes the application
 * context from the SdkContext singleton, and looks up the ExecutorProvider registered there. Kind
 * 0 makes a PageLoader and kind 1 a ConfigLoader. Any other kind makes a UrlLoader.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory extends AbstractSink {
    /**
     * Picks the branch in create; 0 and 1 are named cases and every other value falls to the
     * default.
     */
    public final byte kind;

    public ServiceFactory(byte kind) {
        super((byte) 11);
        this.kind = kind;
    }

    @Override
    public final Object create(Object parameters) {
        switch (this.kind) {
            case 0:
                {
                    // Parameters must be a PageRequest here, or the cast throws
                    // ClassCastException.
                    PageRequest pageParam = (PageRequest) parameters;
                    Object lock = PageLoader.LOCK;
                    SdkContext sdkContext = SdkContext.getInstance();
                    Context context = SdkContext.getInstance().getApplicationContext();
                    PageClient client = new PageClient(context, pageParam);
                    Context appContext = sdkContext.getApplicationContext();
                    // The same executor provider is handed to each loader, so all three kinds
                    // share the SDK's executors.
                    ExecutorProvider executors = (ExecutorProvider) sdkContext.get(ExecutorProvider.class);
                    return new PageLoader(appContext, executors, client);
                }
            case 1:
                {
                    ConfigRequest configParam = (ConfigRequest) parameters;
                    Object lock = ConfigLoader.LOCK;
                    SdkContext sdkContext = SdkContext.getInstance();
                    Context context = SdkContext.getInstance().getApplicationContext();
                    ArrayList factories = new ArrayList<>();
                    DelegatingSupplier supplier = new DelegatingSupplier((byte) 5);
                    TransportDestination destination = TransportDestination.INSTANCE;
                    // Sets up the transport registry before the loader is built
                    TransportRegistry.initialize(context);
                    // Creates a factory for the shared transport destination only after the
                    // registry is initialized with the application context.
                    TransportRegistry.getInstance().newFactory(destination);
                    TransportDestination.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"));
                    factories.add(supplier);
                    Context appContext = sdkContext.getApplicationContext();
                    ExecutorProvider executors = (ExecutorProvider) sdkContext.get(ExecutorProvider.class);
                    // Unlike the other branches, the ConfigLoader receives no client; only context
                    // and executors.
                    return new ConfigLoader(appContext, executors);
                }
            // Reached for any kind other than 0 or 1, for example kind 7.
            default:
                {
                    HandlerConfig config = (HandlerConfig) parameters;
                    Object lock = UrlLoader.LOCK;
                    SdkContext sdkContext = SdkContext.getInstance();
                    Context context = SdkContext.getInstance().getApplicationContext();
                    UrlClient client = new UrlClient(context, config);
                    // The config's name is passed on to the UrlLoader along with the client built
                    // from the same config.
                    String name = config.name;
                    Context appContext = sdkContext.getApplicationContext();
                    ExecutorProvider executors = (ExecutorProvider) sdkContext.get(ExecutorProvider.class);
                    return new UrlLoader(appContext, executors, client, name);
                }
        }
    }
}
