/*
 * Immutable key pairing a Key2 with a boolean, equal only when both the key and the flag match.
 */
package unnamed;

public final class ValueKey {
	public final Key2 key;
	public final boolean flag;

	public ValueKey(Key2 key, boolean flag) {
		this.key = key;
		this.flag = flag;
	}

	public final boolean equals(Object object) {
		if (!(object instanceof ValueKey)) {
			return false;
		}
		ValueKey valueKey = (ValueKey) object;
		if (valueKey.key.equals(this.key)) {
			return valueKey.flag == this.flag;
		}
		return false;
	}

	public final int hashCode() {
		// Combines both parts so keys that differ only in flag usually hash differently.
		return (((this.key.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.flag).hashCode());
	}
}
