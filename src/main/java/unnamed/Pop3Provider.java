/*
 * Registers a store-type mail provider for the "pop3" protocol, with Pop3Store as its
 * implementation class.
 */
package unnamed;

public final class Pop3Provider extends MailProvider {
    public Pop3Provider() {
        super(ProviderType.STORE, "pop3", Pop3Store.class.getName(), "Oracle", null);
    }
}
