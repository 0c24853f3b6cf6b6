/*
 * Abstract resolver lifecycle, started with a RequestFactory listener, plus a shared attribute key
 * for a backend service.
 */
package unnamed;

public abstract class NameResolver {
   public static final AttributeKey ATTR_BACKEND_SERVICE = new AttributeKey("io.grpc.NameResolver.ATTR_BACKEND_SERVICE", (byte) 0);

   public abstract void refresh();

   public abstract void start(RequestFactory listener);

   public abstract String getServiceAuthority();

   public abstract void shutdown();
}
