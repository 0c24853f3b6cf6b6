/*
 * Reads boolean system properties with a default. getBooleanProperty looks up the key and passes
 * the value to parseBoolean. When reading the whole properties object is denied, it falls back to
 * a single System.getProperty call.
 */
package unnamed;

import java.util.Properties;

public abstract class SystemProperties {

    public static boolean parseBoolean(Object value, boolean z) {
        if(value != null) {
            if(value instanceof String) {
                // With default true, only "false" (in any case) gives false; with default false,
                // only "true" gives true. For example, "yes" returns the default.
                return z ? !((String)value).equalsIgnoreCase("false") : ((String)value).equalsIgnoreCase("true");
            }
            if(value instanceof Boolean) {
                return ((Boolean)value).booleanValue();
            }
        }
        return z;
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        try {
            Properties properties = System.getProperties();
            Object object = properties.get(key);
            // get sees only the table's own entries, while getProperty also consults its defaults.
            if (object == null) {
                object = properties.getProperty(key);
            }
            return parseBoolean(object, defaultValue);
        } catch (SecurityException e) {
            // Falls back to a single property read when the whole properties object is not accessible.
            try {
                String stringValue = System.getProperty(key);
                if (stringValue != null) {
                    if (defaultValue) {
                        return !stringValue.equalsIgnoreCase("false");
                    }
                    return stringValue.equalsIgnoreCase("true");
                }
            } catch (SecurityException ignored) {
            }
        }
        return defaultValue;
    }

}
