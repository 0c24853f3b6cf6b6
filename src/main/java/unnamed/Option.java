/*
 * An immutable key that pairs a string id with a value class. Two options are equal only when both
 * the id and the class are equal, and hashCode mixes both.
 */
package unnamed;

public final class Option {
    public final String id;
    public final Class valueClass;

    public Option(Class cls, String str) {
        this.id = str;
        // valueClass must be non-null. id is not checked, but a null id makes equals and hashCode
        // throw NullPointerException.
        if (cls == null) {
            Preconditions5.throwNullPointer("Null valueClass");
            throw null;
        }
        this.valueClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Option) {
            Option option = (Option) obj;
            if (this.id.equals(option.id) && this.valueClass.equals(option.valueClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the id and class hashes by xor and multiplication with 1000003, so options that
        // are equal always hash alike.
        return (((this.id.hashCode() ^ 1000003) * 1000003) ^ this.valueClass.hashCode()) * 1000003;
    }

    @Override
    public final String toString() {
        // The token part is always printed as null.
        return "Option{id=" + this.id + ", valueClass=" + this.valueClass + ", token=null}";
    }
}
