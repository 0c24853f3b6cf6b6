/*
 * Creates empty enum collections from a reflected generic type, taking the enum class from the
 * type's first type argument. A type that is not parameterized, or whose first argument is not a
 * plain Class, raises TypedException with code 10.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements InstanceFactory {

    /**
     * kind is only compared with 0, so every other value selects the EnumMap branch.
     */
    public final byte kind;
    public final Type type;

    public EnumCollectionFactory(Type type, byte kind) {
        this.kind = kind;
        this.type = type;
    }

    /** Kind 0 creates an empty EnumSet, any other kind an empty EnumMap, keyed by the type's first type argument. */
    @Override
    public final Object create() {
        Type type = this.type;
        switch (this.kind) {
            case 0: {
                if (!(type instanceof ParameterizedType)) {
                    throw new TypedException("Invalid EnumSet type: " + type, (byte) 10);
                }
                // For EnumSet<Color> the first argument is Color.class and noneOf returns an empty
                // set of Color; a wildcard or type-variable argument is not a Class and reaches
                // the throw.
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 instanceof Class) {
                    return EnumSet.noneOf((Class) type2);
                } else {
                    throw new TypedException("Invalid EnumSet type: " + type, (byte) 10);
                }
            }
            default: {
                if (!(type instanceof ParameterizedType)) {
                    throw new TypedException("Invalid EnumMap type: " + type, (byte) 10);
                }
                Type type4 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type4 instanceof Class) {
                    return new EnumMap((Class) type4);
                } else {
                    throw new TypedException("Invalid EnumMap type: " + type, (byte) 10);
                }
            }
        }
    }
}
