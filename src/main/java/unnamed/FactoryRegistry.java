/*
 * Delegates message-info creation to the first factory in the array that supports a class, checked
 * in array order.
 */
package unnamed;

public final class FactoryRegistry implements MessageFactory {
    public MessageFactory[] factories;

    @Override // unnamed.MessageFactory
    public final MessageInfo create(Class cls) {
        // With no supporting factory, or an empty array, create throws and isSupported returns
        // false.
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return messageFactory.create(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override // unnamed.MessageFactory
    public final boolean isSupported(Class cls) {
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
