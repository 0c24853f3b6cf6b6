/*
 * Identifies a type together with a qualifying annotation type; equality, hashing and printing all
 * use both, and forType uses Unqualified.class to mark that there is no qualifier.
 */
package unnamed;

public final class Key2 {
    public final Class annotationType;
    public final Class type;
    public Key2(Class annotationType, Class type) {
        this.annotationType = annotationType;
        this.type = type;
    }

    public static Key2 forType(Class type) {
        return new Key2(Unqualified.class,type);
   }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Key2 other = (Key2) o;
        return type.equals(other.type)&&(annotationType.equals(other.annotationType));
    }
    @Override
    public int hashCode() {
        // Both fields must be non-null here and in equals. Example: a type hash of 5 and an
        // annotation hash of 2 give 5*31+2 = 157.
        int hash =type.hashCode();
        hash *= 31;
        hash += annotationType.hashCode();
        return hash;
    }
    @Override
    public String toString() {
        Class type=this.type;
        Class annotationType=this.annotationType;
        if (annotationType==Unqualified.class){
            return type.getName();
        };
        return "@" + annotationType.getName() + " " + type.getName();
    }
}
