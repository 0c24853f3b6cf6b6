/*
 * Represents the AMQP connection.start-ok method, class 10 and method 11. It carries the client
 * properties, the chosen authentication mechanism, the response bytes and a locale. The
 * constructor rejects a null mechanism or response, and writeTo serialises the four fields in
 * argument order. equals and hashCode combine the same four fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConnectionStartOk extends AmqpMethod {
    public final String locale;
    public final ByteArrayKey response;
    public final Map clientProperties;
    public final String mechanism;

    public ConnectionStartOk(Map clientProps, String mech, ByteArrayKey resp, String loc) {
        // If failIllegalState returns instead of throwing, throw null raises a
        // NullPointerException, so no instance is ever built with a null mechanism.
        if (mech == null) {
            CommandDispatcher2.failIllegalState("Invalid configuration: 'mechanism' must be non-null.");
            throw null;
        }
        // The mechanism is checked first, so when both are null the mechanism message is the one
        // reported.
        if (resp != null) {
            // Copying into a new HashMap before wrapping means later changes to the caller's map
            // do not show through. Null properties stay null.
            this.clientProperties = clientProps != null ? Collections.unmodifiableMap(new HashMap(clientProps)) : null;
            this.mechanism = mech;
            this.response = resp;
            // The locale is stored without a null check, unlike the mechanism and response.
            this.locale = loc;
            return;
        }
        CommandDispatcher2.failIllegalState("Invalid configuration: 'response' must be non-null.");
        throw null;
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("(client-properties=").append(this.clientProperties).append(", mechanism=").append(this.mechanism).append(", response=").append(this.response).append(", locale=").append(this.locale).append(")");
    }

    @Override
    public boolean hasContent() {
        // start-ok carries no content body.
        return false;
    }

    @Override
    public String getMethodName() {
        return "connection.start-ok";
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 11;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConnectionStartOk that = (ConnectionStartOk) o;
        if (this.clientProperties != null) {
            if (!this.clientProperties.equals(that.clientProperties)) {
                return false;
            }
        } else if (that.clientProperties != null) {
            return false;
        }
        if (this.mechanism != null) {
            if (!this.mechanism.equals(that.mechanism)) {
                return false;
            }
        } else if (that.mechanism != null) {
            return false;
        }
        if (this.response != null) {
            if (!this.response.equals(that.response)) {
                return false;
            }
        } else if (that.response != null) {
            return false;
        }
        if (this.locale.equals(that.locale)) {
            return true;
        }
        return false;
    }

    @Override
    public void writeTo(DataWriter writer) throws IOException {
        // The order and encodings (table, short string, long string, short string) must match the
        // AMQP argument list for start-ok, or peers will misread the frame.
        writer.writeTable(this.clientProperties);
        writer.writeShortString(this.mechanism);
        writer.writeLongString(this.response);
        writer.writeShortString(this.locale);
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        if (this.clientProperties != null) {
            i = this.clientProperties.hashCode();
        } else {
            i = 0;
        }
        // Each step multiplies the running value by 31 before adding the next field's hash. A null
        // field adds 0.
        i *= 31;
        if (this.mechanism != null) {
            i2 = this.mechanism.hashCode();
        } else {
            i2 = 0;
        }
        i = (i + i2) * 31;
        i2 = 0;
        if (this.response != null) {
            // The response is hashed by the contents of its bytes array, not by the object's
            // identity.
            i2 = Arrays.hashCode(this.response.bytes);
        }
        return ((i + i2) * 31) + this.locale.hashCode();
    }
}
