/*
 * Builder proxy that wraps a GeneratedMessage3 and adds nothing of its own.
 */
package unnamed;

public final class MessageBuilder3 extends ProxyBase {
    public MessageBuilder3(GeneratedMessage3 message) {
        super(message);
    }
}
