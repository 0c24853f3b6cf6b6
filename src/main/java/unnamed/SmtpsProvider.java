/*
 * Provider entry naming SmtpsTransport as the transport handler for protocol "smtps".
 */
package unnamed;

public final class SmtpsProvider extends MailProvider {
    public SmtpsProvider() {
        super(HandlerNode.TRANSPORT, "smtps", SmtpsTransport.class.getName(), "Oracle", null);
    }
}
