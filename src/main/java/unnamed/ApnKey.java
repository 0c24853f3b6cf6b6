/*
 * A serializable, cloneable key of public string fields whose identity is only its name, apn and
 * type. The client, proxy and mmsc fields are carried along but never affect equality or hashing.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ApnKey implements Serializable, Cloneable
{
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String name   = "";
    public String apn    = "";
    public String proxy  = "";
    public String type  = "";
    public String mmsc   = "";


    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, which is enough because every field is an
            // immutable String.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }

    @Override
    public final boolean equals(Object o)
    {
        // The exact-class check means a subclass instance is never equal, though the class is
        // final anyway.
        if (o == null || ApnKey.class != o.getClass()) return false;
        ApnKey a = (ApnKey) o;
        // apn and type must not be null on this object, or equals throws NullPointerException;
        // name alone is null-tolerant.
        return Objects.equals(name, a.name)
                && apn.equals(a.apn)
                && type.equals(a.type);
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same three fields equals compares, so equal keys always share a hash.
        return Objects.hash(name, apn, type);
    }

}
