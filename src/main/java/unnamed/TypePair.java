/*
 * Immutable record of two Class values and the TypeConverter paired with them. None of the three
 * is checked.
 */
package unnamed;

public final class TypePair {
    public final Class firstType;

    public final Class secondType;

    public final TypeConverter converter;

    public TypePair(Class a, Class b, TypeConverter c) {
        this.firstType = a;
        this.secondType = b;
        this.converter = c;
    }
}
