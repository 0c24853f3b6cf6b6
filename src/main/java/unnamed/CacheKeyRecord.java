/*
 * Holds a record whose identity rests on four fields. equals and hashCode look only at key, code,
 * region and version, so the many coordinate, size and text fields never affect lookups in a
 * hash-based collection. clone returns a shallow field-by-field copy through Object.clone.
 */
package unnamed;

import java.io.Serializable;

public final class CacheKeyRecord implements Serializable, Cloneable {

    public String key;
    public String code;
    public String region;
    public int version;
    public String title;
    public String author;
    public String summary;
    public String url;
    public int id;
    public double offsetX;
    public double offsetY;
    public double scale;
    public double minLat;
    public double minLng;
    public double maxLat;
    public double maxLng;
    public double weight;
    public double opacity;
    public double rotation;
    public double width;
    public double height;
    public double tilt;
    public double elevation;
    public double startX;
    public double startY;
    public double endX;
    public double endY;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Exact class match rather than instanceof, so subclasses never compare equal. After this
        // point key, code and region must be non-null on this record or equals throws
        // NullPointerException; a null on the other record just gives false.
        if (obj == null || CacheKeyRecord.class != obj.getClass())
            return false;

        CacheKeyRecord other = (CacheKeyRecord) obj;
        return this.version == other.version
                && this.key.equals(other.key)
                && this.code.equals(other.code)
                && this.region.equals(other.region);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields equals compares, so equal records always share a hash. A
        // null key throws NullPointerException here.
        return HashCodes.combine(HashCodes.combine(key.hashCode() * 31, 31, code), 31, region) + this.version;
    }
}
