package unnamed;

/**
 * The outcome MqttService reports to a client for one action (connect, subscribe, ...).
 */
public enum MqttStatus {
    OK,
    ERROR
}
