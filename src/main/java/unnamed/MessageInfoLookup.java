/*
 * Message-info source whose mode picks its behaviour. Mode 0, the shared DEFAULT, accepts any
 * subclass of ProtoMessage2 and reads schema info from that type's default instance. Every other
 * mode supports no type and throws if asked for info.
 */
package unnamed;

public final class MessageInfoLookup implements MessageInfoSource {
    public static final MessageInfoLookup DEFAULT = new MessageInfoLookup(((byte)0));
    public final byte mode;

    public MessageInfoLookup(byte mode) {
        this.mode = mode;
    }

    @Override
    public boolean isSupported(Class messageType) {
        switch(mode) {
            case 0: {
                return ProtoMessage2.class.isAssignableFrom(messageType);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public MessageSchemaInfo messageInfoFor(Class messageType) {
        MessageSchemaInfo info = null;
        switch(this.mode) {
            case 0: {
                if(!ProtoMessage2.class.isAssignableFrom(messageType)) {
                    // The null return is reached only if the throw helper returns normally.
                    ThrowHelper2.throwIllegalArgument("Unsupported message type: " + messageType.getName());
                    return null;
                }
                try {
                    // The schema info comes from invokeMethod(3) on the default instance. Any
                    // exception is passed to failRuntime, and null is returned if that call
                    // returns.
                    return (MessageSchemaInfo)ProtoMessage2.getDefaultInstance(messageType.asSubclass(ProtoMessage2.class)).invokeMethod(3);
                }
                catch(Exception exception) {
                    CommandDispatcher2.failRuntime("Unable to get message info for " + messageType.getName(), exception);
                    return info;
                }
            }
            default: {
                throw new IllegalStateException("This should never be called.");
            }
        }
    }
}
