/*
 * Mail provider registered as a store for the imap protocol.
 */
package unnamed;

public final class ImapProvider extends MailProvider {

    public ImapProvider() {
        super(HandlerNode.STORE, "imap", BaseComponent.class.getName(), "Oracle", null);
    }

}
