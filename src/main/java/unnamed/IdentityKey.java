/*
 * Wraps an object so hash maps and sets compare it by reference identity instead of equals, with
 * its identity hash cached at construction.
 */
package unnamed;

public final class IdentityKey {
	public final int identityHash;
	public final Object referent;

	public IdentityKey(Object referent) {
		this.identityHash = System.identityHashCode(referent);
		this.referent = referent;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof IdentityKey) {
			IdentityKey key = (IdentityKey)obj;
			// The hash test is a cheap early filter; reference equality decides.
			if (this.identityHash == key.identityHash && this.referent == key.referent) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.identityHash;
	}
}
