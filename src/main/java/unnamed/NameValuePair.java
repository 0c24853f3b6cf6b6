/*
 * Holds one serializable name and value, both in public mutable fields.
 */
package unnamed;

import java.io.Serializable;

public final class NameValuePair implements Serializable {
    public String Name;
    public String Value;
}
