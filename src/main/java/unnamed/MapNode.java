/*
 * A map entry that cannot be changed and carries left and right links for building a tree of
 * nodes. The hash follows the Map.Entry rule of key hash XOR value hash. Equality compares key and
 * value, accepts only other MapNodes, and ignores the links.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public final Object key;
    public final MapValue value;
    public MapNode left;
    public MapNode right;

    public MapNode(Object key, MapValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // A null key or value throws here and in equals, since neither method handles null.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof MapNode)) {
            return false;
        }
        MapNode other = (MapNode) object;
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    @Override
    public final Object setValue(Object value) {
        // The value is final, so any attempt to replace it always throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
}
