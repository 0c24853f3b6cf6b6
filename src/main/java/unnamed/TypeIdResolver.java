/*
 * Base for resolvers that map values to string type ids and ids back to types. Subclasses supply
 * the three abstract conversions, while baseType and config are fixed at construction and are null
 * when the no-argument constructor is used.
 */
package unnamed;

import java.lang.annotation.Annotation;

public abstract class TypeIdResolver {

    public final ItemRequest baseType;
    public final TypeFactory config;

    public TypeIdResolver() {
        this((ItemRequest) null, (TypeFactory) null);
    }

    public TypeIdResolver(ItemRequest bt, TypeFactory config) {
        this.baseType = bt;
        this.config = config;
    }

    public static Class enumSafeClass(Class type) {
        Annotation[] annotations = ClassHelper.EMPTY_ANNOTATIONS;

        // An enum constant with a body is an Enum subclass whose isEnum is false, so it maps to
        // its superclass, the declaring enum; every other class is returned unchanged.
        return Enum.class.isAssignableFrom(type) && !type.isEnum() ? type.getSuperclass() : type;
    }

    public abstract String idFromValue(Object value);

    public abstract String idFromValueAndType(Object value, Class type);

    public abstract ItemRequest typeFromId(DeserializationContext context, String id) throws ResolutionException;

    public String getDescForKnownTypeIds() {
        return "class name used as type id";
    }

}
