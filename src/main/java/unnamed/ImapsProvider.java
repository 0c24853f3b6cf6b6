/*
 * Declares an "imaps" MailProvider of the default type that names ServiceBase as its implementing
 * class.
 */
package unnamed;

public final class ImapsProvider extends MailProvider {

    public ImapsProvider() {
        super(ProviderType.DEFAULT_TYPE, "imaps", ServiceBase.class.getName(), "Oracle", null);
    }
}
