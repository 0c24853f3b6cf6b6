package unnamed;

import java.io.Serializable;

/**
 * A message-broker (RabbitMQ) queue setting: RecordParsers.mapMessageBrokerConfig fills it from the
 * server, HubDatabase keeps it (saveRabbitMqMaster, getRabbitMqMasters, findQueue). Rows are the
 * same queue when their codes match.
 */
public class RabbitMqMaster implements Serializable {

    public String code = "";
    public String consumerTag = "";
    public String description = "";
    public String host = "";
    public String lastConnectDevice = "";
    public String lastConnectTime = "";
    public String lastDisconnectTime = "";
    public String lastErrorMessage = "";
    public String name = "";
    public String password = "";
    public String paymentCardUrl = "";
    public String paymentUrl = "";
    public int port;
    public String serviceName = "";
    public String tokenClientId = "";
    public String tokenClientSecret = "";
    public String tokenUrl = "";
    public String userName = "";
    public String vasApiKey = "";
    public String vasUrl = "";
    public String virtualHost = "";

    @Override
    public boolean equals(Object other) {
        return other instanceof RabbitMqMaster && code.equals(((RabbitMqMaster) other).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
