/*
 * Describes a provider entry pairing the alternate handler node with AbstractHandle's class name.
 */
package unnamed;

public final class OracleDriverInfoAlt extends MailProvider {
    public OracleDriverInfoAlt() {
        super(HandlerNode.ALTERNATE, "", AbstractHandle.class.getName(), "Oracle", null);
    }
}
