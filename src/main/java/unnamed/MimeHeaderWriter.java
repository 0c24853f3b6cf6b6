/*
 * Builds a mail header list from session properties. The constructor reads the
 * mail.mime.address.strict flag (default true) and mail.mime.allowutf8 (default false). The
 * setters then format values and store them in headers. Address headers are formatted as Unicode
 * or plain text depending on allowUtf8, and a null formatted result removes the header instead.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Properties;

public final class MimeHeaderWriter implements TimestampedValue, Provider3 {
    public boolean strictAddress;
    public boolean allowUtf8;
    public final HeaderList headers;

    static {
        new MailDateFormatter("EEE, d MMM yyyy HH:mm:ss Z (z)", Locale.US);
    }

    public MimeHeaderWriter(KeyStoreHolder holder) {
        this.strictAddress = true;
        this.allowUtf8 = false;
        this.headers = new HeaderList();
        // Properties.get returns any object stored in the table itself; when that is null,
        // getProperty also consults the Properties defaults.
        Properties properties = holder.properties;
        Object parseStatus = properties.get("mail.mime.address.strict");
        if(parseStatus == null) {
            parseStatus = properties.getProperty("mail.mime.address.strict");
        }

        this.strictAddress = SystemProperties.parseBoolean(parseStatus, true);
        Object allowStatus = properties.get("mail.mime.allowutf8");
        if(allowStatus == null) {
            allowStatus = properties.getProperty("mail.mime.allowutf8");
        }

        this.allowUtf8 = SystemProperties.parseBoolean(allowStatus, false);
    }

    @Override
    public final void removeHeader(String name) {
        this.headers.remove(name);
    }

    public final void addAddressHeader(String name, MailAddress[] addresses) {
        String headerValue;
        if(this.allowUtf8) {
            // The offset is the header name plus the two characters of ": ", so folding counts
            // from where the value starts.
            headerValue = EmailAddress.formatUnicode(addresses, name.length() + 2);
        }
        else {
            headerValue = EmailAddress.format(addresses, name.length() + 2);
        }

        if(headerValue == null) {
            this.removeHeader(name);
            return;
        }

        this.headers.set(name, headerValue);
    }

    public final void setFrom(EmailAddress from) {
        this.addAddressHeader("From", new MailAddress[]{from});
    }

    public final void setSubject(String subject) throws MailException {
        try {
            // 9 is the length of "Subject: ", the same offset rule that addAddressHeader uses.
            String encodedSubject = MimeEncoder.fold(9, MimeEncoder.encodeText(subject, false));
            this.headers.set("Subject", encodedSubject);
        }
        catch (UnsupportedEncodingException e) {
            throw new MailException(e, "Encoding error");
        }
    }
}
