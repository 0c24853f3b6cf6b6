/*
 * Describes a provider entry pairing the primary handler node with DriverHandle's class name.
 */
package unnamed;

public final class OracleDriverInfo extends MailProvider {
    public OracleDriverInfo() {
        super(HandlerNode.PRIMARY, "", DriverHandle.class.getName(), "Oracle", null);
    }
}
