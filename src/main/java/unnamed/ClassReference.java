/*
 * Wraps a Class so that equality and hashing follow the wrapped class, and toString adds a note
 * that Kotlin reflection is not available.
 */
package unnamed;

public final class ClassReference implements ReflectedClass {
    public final Class a;

    @Override
    public boolean equals(Object object) {
        // A null argument or any other type gives false.
        return object instanceof ClassReference ? a.equals(((ClassReference)object).a) :
                false;
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return a.toString() + " (Kotlin reflection is not available)";
    }

    public ClassReference(Class a) {
        this.a = a;
    }
}
