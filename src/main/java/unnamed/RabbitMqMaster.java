package unnamed;

import java.io.Serializable;

/**
 * A message-broker queue setting (RabbitMQ master row).
 */
public class RabbitMqMaster implements Serializable {

}
