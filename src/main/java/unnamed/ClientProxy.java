/*
 * ProxyBase variant that only passes its GeneratedMessage3 to the parent constructor.
 */
package unnamed;

public final class ClientProxy extends ProxyBase {

    public ClientProxy(GeneratedMessage3 messageLite) {
        super(messageLite);
    }
}
