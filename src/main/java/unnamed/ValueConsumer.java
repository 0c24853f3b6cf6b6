package unnamed;

/**
 * Takes one value handed on by a call (a result, a response or an error); each implementer
 * casts it by its own kind.
 */
public interface ValueConsumer {
    void accept(Object value);
}
