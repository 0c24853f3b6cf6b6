/*
 * Logging contract in which every implementer must write the entry, event, message and clear
 * methods, while the configuration, statistics, metrics and settings getters default to
 * ConfigValue.EMPTY and need overriding only where real values exist.
 */
package unnamed;

import java.io.Serializable;

public interface EventLogger {
    void log(LogEntry ... entries);

    void logEvent(String category, String action, Object value, Serializable details);

    default ConfigValue getConfig() {
        return ConfigValue.EMPTY;
    }

    /**
     * By default ignores logLevel and returns the same empty value for every level.
     */
    default ConfigValue getConfigFor(LogLevel logLevel) {
        return ConfigValue.EMPTY;
    }

    default ConfigValue getStats() {
        return ConfigValue.EMPTY;
    }

    default ConfigValue getMetrics() {
        return ConfigValue.EMPTY;
    }

    void logDebug(String message, Object argument);

    default ConfigValue getSettings() {
        return ConfigValue.EMPTY;
    }

    void onEvent(LoggedEvent event);

    void logError(Exception exception, Object argument, String message);

    void logInfo(String message);

    void logWarning(String message, Object first, Object second);

    void clear();
}
