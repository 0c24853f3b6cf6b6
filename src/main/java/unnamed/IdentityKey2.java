/*
 * Hash key that matches an owner by reference identity plus an int slot, so distinct owners never
 * match even if equal; hashCode mixes the identity hash with the slot.
 */
package unnamed;

public final class IdentityKey2 {
    public final Object key;
    public final int slot;

    public IdentityKey2(SlotOwner owner, int slot) {
        this.key = owner;
        this.slot = slot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey2)) {
            return false;
        }
        return this.key == ((IdentityKey2) obj).key && this.slot == ((IdentityKey2) obj).slot;
    }

    @Override
    public final int hashCode() {
        return (System.identityHashCode(this.key) * 65535) + this.slot;
    }
}
