/*
 * Models the basic.return method (class 60, method 50), which carries content. It holds a reply
 * code and three short strings that are read from and written to the wire in the same order.
 * Equality and the text form use the same four fields.
 */
package unnamed;

import java.io.IOException;

public final class BasicReturn extends AmqpMethod {
    public final int replyCode;
    public final String replyText;
    public final String exchange;
    public final String routingKey;

    /**
     * Field order must match writeTo: the reply code as a short, then the reply text, exchange and
     * routing key as short strings.
     */
    public BasicReturn(DataReader2 dataReader2) throws IOException {
        this.replyCode = dataReader2.readShort();
        this.replyText = dataReader2.readShortString();
        this.exchange = dataReader2.readShortString();
        this.routingKey = dataReader2.readShortString();
    }

    @Override
    public final void appendTo(StringBuilder sb) {
        sb.append("(reply-code=");
        sb.append(this.replyCode);
        sb.append(", reply-text=");
        sb.append(this.replyText);
        sb.append(", exchange=");
        sb.append(this.exchange);
        sb.append(", routing-key=");
        sb.append(this.routingKey);
        sb.append(")");
    }

    /**
     * Returns true, so transmitCommand makes sending this method wait while awaitingReply is set.
     */
    @Override
    public final boolean hasContent() {
        return true;
    }

    @Override
    public final int getClassId() {
        return 60;
    }

    @Override
    public final int getMethodId() {
        return 50;
    }

    @Override
    public final String getProtocolName() {
        return "basic.return";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BasicReturn.class != obj.getClass()) {
            return false;
        }
        BasicReturn basicReturn = (BasicReturn) obj;
        return this.replyCode == basicReturn.replyCode && this.replyText.equals(basicReturn.replyText) && this.exchange.equals(basicReturn.exchange) && this.routingKey.equals(basicReturn.routingKey);
    }

    @Override
    public final void writeTo(DataWriter dataWriter) throws IOException {
        dataWriter.writeShort(this.replyCode);
        dataWriter.writeShortString(this.replyText);
        dataWriter.writeShortString(this.exchange);
        dataWriter.writeShortString(this.routingKey);
    }

    @Override
    public final int hashCode() {
        // Folds the reply code, reply text and exchange through combineHash with multiplier 31,
        // then adds the routing key's hash. This covers the same fields that equals compares.
        return this.routingKey.hashCode() + MessageBuilder2.combineHash(MessageBuilder2.combineHash(this.replyCode * 31, 31, this.replyText), 31, this.exchange);
    }
}
