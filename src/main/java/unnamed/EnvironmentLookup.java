/*
 * Supplies configuration properties from the process environment. toNormalForm builds an
 * environment variable name from key tokens, while containsProperty and getProperty query
 * System.getenv by key and treat the key as absent, with a logged warning, when a
 * SecurityException denies access.
 */
package unnamed;

/**
 * Provides properties read from the process environment.
 */
public final class EnvironmentLookup implements PropertyProvider {
    public static final InternalLogger logger;

    static {
        LoggerConfig unused = InternalLogger.CONFIG;
        logger = InternalLoggers.INSTANCE;
        new EnvironmentLookup();
    }

    @Override
    public final int getPriority() {
        return 100;
    }

    /**
     * Builds the environment variable name for the given key tokens, or null if there are none.
     */
    @Override
    public final String toNormalForm(Iterable iterable) {
        StringBuilder builder = new StringBuilder("LOG4J");
        boolean empty = true;
        // Each token adds an underscore followed by its upper-cased characters, so the tokens
        // "status" and "level" give LOG4J_STATUS_LEVEL.
        for (CharSequence token : (Iterable<CharSequence>) iterable) {
            builder.append('_');
            for (int i = 0; i < token.length(); i++) {
                builder.append(Character.toUpperCase(token.charAt(i)));
            }
            empty = false;
        }
        // With no tokens the result is null rather than the bare prefix.
        if (empty) {
            return null;
        }
        return builder.toString();
    }

    @Override
    public final boolean containsProperty(String key) {
        try {
            // A denied lookup yields false here and null in getProperty, so the SecurityException
            // never reaches the caller.
            return System.getenv().containsKey(key);
        } catch (SecurityException e) {
            logger.warnWithCause(e, key, "The environment variable {} is not available to Log4j due to security restrictions.");
            return false;
        }
    }

    @Override
    public final String getProperty(String key) {
        try {
            return System.getenv(key);
        } catch (SecurityException e) {
            logger.warnWithCause(e, key, "The environment variable {} is not available to Log4j due to security restrictions.");
            return null;
        }
    }
}
