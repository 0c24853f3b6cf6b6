package unnamed;

/**
 * A map that keeps every value put under a key (request parameters, upload streams).
 */
public interface KeyedMultimap {
    boolean containsKey(String key);

    boolean put(Object key, Object value);
}
