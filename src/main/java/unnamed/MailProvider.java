/*
 * Holds a mail provider's type, protocol, implementing class and optional vendor and version.
 * toString prints them in a javax.mail.Provider[...] form.
 */
package unnamed;

public class MailProvider { 
    public final String protocol; 
    public final String className;
    public final HandlerNode type;
    public final String vendor;
    public final String version;

    public MailProvider(HandlerNode type, String protocol, String className, String vendor, String version) {
        this.type = type;
        this.protocol = protocol;
        this.className = className;
        this.vendor = vendor;
        this.version = version;
    }

    @Override
    public final String toString() {
        StringBuilder builder;
        builder = new StringBuilder("javax.mail.Provider[");
        builder.append(type);
        builder.append(",");
        builder.append(protocol);
        builder.append(",");
        builder.append(className);
        String vendor = this.vendor;
        if (vendor != null) {
            builder.append(",");
            builder.append(vendor);
        }
        // Vendor and version are each added only when non-null, with no placeholder. So a null
        // vendor with version "1.0" prints [T,imap,Cls,1.0], and the version sits where a vendor
        // would be.
        String version = this.version;
        if (version != null) {
            builder.append(",");
            builder.append(version);
        }
        builder.append("]");
        return builder.toString();
    }
}
