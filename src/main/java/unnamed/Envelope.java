/*
 * Immutable holder of a delivery tag, a redeliver flag, an exchange and a routing key, with a
 * toString that lists all four.
 */
package unnamed;

public final class Envelope {
    public final String exchange;
    public final String routingKey;
    public final long deliveryTag;
    public final boolean redeliver;

    /**
     * The tag and flag come first here, unlike the field order.
     */
    public Envelope(long deliveryTag, boolean redeliver, String exchange, String routingKey) {
        this.deliveryTag = deliveryTag;
        this.redeliver = redeliver;
        this.exchange = exchange;
        this.routingKey = routingKey;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder("Envelope(deliveryTag=")).append(this.deliveryTag).append(", redeliver=").append(this.redeliver).append(", exchange=").append(this.exchange).append(", routingKey=");
        // The builder holds everything up to "routingKey=", and StringHelpers.concat receives the
        // routing key, a closing parenthesis and that builder.
        return StringHelpers.concat(this.routingKey, ")", builder);
    }
}
