/*
 * Subclass of MessageBuilder whose one constructor passes a ProtoMessage2 straight to the
 * superclass.
 */
package unnamed;

public final class ServiceException extends MessageBuilder {
    public ServiceException(final ProtoMessage2 message) { super(message); }
}
