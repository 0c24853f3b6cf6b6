package unnamed;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface FloatConsumer {
    /**
     * Receives a single float value.
     */
    void onFloatValue(float value);
}
