package unnamed;

/**
 * One step of a record's hashCode chain: the hash so far plus the field's hash, times the
 * multiplier. Chained as combine(combine(a * 31, 31, b), 31, c), it hashes the fields in order.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int hash, int multiplier, String field) {
        return (hash + field.hashCode()) * multiplier;
    }
}
