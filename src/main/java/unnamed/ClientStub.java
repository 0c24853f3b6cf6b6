/*
 * A MessageAccessor that only hands its ProtoMessage delegate to BaseWrapper.
 */
package unnamed;

public final class ClientStub extends BaseWrapper implements MessageAccessor {
   public ClientStub(ProtoMessage delegate) {
      super(delegate);
   }
}
