/*
 * Reads one property of an object by reflection, using the descriptor's getter when it has one and
 * its field otherwise. It also supplies the equivalence, rescoping and key methods of a
 * PropertyAccessor. Rescoping never alters an instance: withScope returns this or a new accessor
 * for the same descriptor.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectivePropertyAccessor extends PropertyAccessor {

    public final PropertyDescriptor property;

    public ReflectivePropertyAccessor(Class pClass, PropertyDescriptor property) {
        super(pClass);
        this.property = property;
    }

    @Override
    public boolean isEquivalent(TypeAdapter other) {
        if (other.getClass() != ReflectivePropertyAccessor.class)
            return false;
        ReflectivePropertyAccessor acc = (ReflectivePropertyAccessor) other;
        // Scope and descriptor are compared by identity, so accessors built from equal but
        // distinct descriptors are not equivalent.
        return acc.scope == this.scope && acc.property == this.property;
    }

    @Override
    public TypeAdapter withScope(Class pClass) {
        // Returning this when the scope is unchanged avoids allocating a duplicate accessor.
        if (pClass == this.scope)
            return this;
        return new ReflectivePropertyAccessor(pClass, property);
    }

    @Override
    public Object generateValue(Object obj) {
        PropertyDescriptor prop = property;
        try {
            Method m = prop.getter;
            if (m == null) {
                Field f = prop.field;
                return f.get(obj);
            } else
                return m.invoke(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Problem accessing property '" + prop.propertyName.simpleName + "': " +
                    e.getMessage(), e);
        }
    }

    @Override
    public TypeValue createKey(Object object) {
        // A null object yields no key rather than a key holding null.
        if (object == null)
            return null;
        return new TypeValue(ReflectivePropertyAccessor.class, scope, object);
    }
}
