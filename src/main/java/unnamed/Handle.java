/*
 * Immutable record that pairs a value with a slot, index, version and flags. The shorter
 * constructors fill the missing fields with -1. sameIdentity compares everything except flags,
 * while equals and hashCode also take flags into account. value must not be null, because
 * withValue, sameIdentity and hashCode call methods on it.
 */
package unnamed;

public final class Handle {
    public final Object value;
    public final int slot;
    public final int index;
    public final long version;
    public final int flags;

    public Handle(Object value, int slot, int index, long version, int flags) {
        this.value = value;
        this.slot = slot;
        this.index = index;
        this.version = version;
        this.flags = flags;
    }

    public Handle(long version, Object value) {
        this(value, -1, -1, version, -1);
    }

    public Handle(Object value, long version, int flags) {
        this(value, -1, -1, version, flags);
    }

    public Handle(Object value) {
        this(-1L, value);
    }

    /**
     * An equal value gives back this same instance; only a different value creates a new Handle
     * that keeps the other fields.
     */
    public final Handle withValue(Object newValue) {
        if (value.equals(newValue)) {
            return this;
        }
        return new Handle(newValue, slot, index, version, flags);
    }

    public final boolean sameIdentity(Handle other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        return value.equals(other.value)
            && slot == other.slot
            && index == other.index
            && version == other.version;
    }

    /**
     * Only slot is tested, so a Handle with slot 0 and index -1 still counts as assigned.
     */
    public final boolean isAssigned() {
        return slot != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Handle)) {
            return false;
        }
        Handle other = (Handle) o;
        return sameIdentity(other) && flags == other.flags;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + value.hashCode();
        result = 31 * result + slot;
        result = 31 * result + index;
        // Only the low 32 bits of version enter the hash, so versions that differ only in their
        // high bits collide, although equals still tells them apart.
        result = 31 * result + (int) version;
        result = 31 * result + flags;
        return result;
    }
}
