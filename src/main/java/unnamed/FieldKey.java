/*
 * Describes a named, typed field whose name must be an ASCII identifier, and gives each instance a
 * sparse 64-bit mask drawn from its identity hash. toString renders the class, name and type. The
 * visit methods pass the name with each value to a ContextFormatter, one call per value.
 */
package unnamed;

import java.util.Iterator;

public class FieldKey {
    public final String name;
    public final Class type;
    public final boolean nullable;
    public final boolean required;
    public final long bitmask;

    public FieldKey(String name, Class type, boolean nullable, boolean required) {
        // The first character must be an ASCII letter, and later ones may be letters, digits or
        // underscore. For example, "row_2" passes, while "2row" and "row-2" are rejected. An empty
        // name throws from charAt before any check.
        if ((name.charAt(0) >= 'a' && name.charAt(0) <= 'z') || (name.charAt(0) >= 'A' && name.charAt(0) <= 'Z')) {
            for (int index = 1; index < name.length(); index++) {
                char c = name.charAt(index);
                if (c < 'a' || c > 'z') {
                    if (c < 'A' || c > 'Z') {
                        if (c < '0' || c > '9') {
                            if (c != '_') {
                                ThrowHelper2.throwIllegalArgument("identifier must contain only ASCII letters, digits or underscore: ".concat(name));
                                throw null;
                            }
                        }
                    }
                }
            }
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.required = required;
            // Sets up to five bits chosen from the identity hash
            int hash = System.identityHashCode(this);
            long mask = 0;
            for (int time = 0; time < 5; time++) {
                // Each round takes the low six bits as a bit index from 0 to 63 and shifts them
                // off, so five rounds use 30 hash bits. Repeated indexes leave fewer bits set; for
                // example, hash 0 sets only bit 0.
                mask |= 1L << (hash & 63);
                hash >>>= 6;
            }
            this.bitmask = mask;
            return;
        }
        ThrowHelper2.throwIllegalArgument("identifier must start with an ASCII letter: ".concat(name));
        throw null;
    }

    @Override
    public final String toString() {
        String className = this.getClass().getName();
        String typeName = this.type.getName();
        int classNameLength = className.length();
        int typeNameLength = typeName.length();
        String name = this.name;
        // The capacity fits exactly the class name, '/', name, '[', type name and ']', as in
        // "a.B/x[int]".
        StringBuilder builder = new StringBuilder(name.length() + (classNameLength + 1) + 1 + typeNameLength + 1);
        builder.append(className);
        builder.append('/');
        builder.append(name);
        builder.append('[');
        builder.append(typeName);
        builder.append(']');
        return builder.toString();
    }

    public void visit(Object value, ContextFormatter formatter) {
        formatter.appendContext(this.name, value);
    }

    /**
     * Uses up the iterator, visiting each value under this field's name; an empty iterator does
     * nothing.
     */
    public void visitAll(Iterator iterator, ContextFormatter formatter) {
        while (iterator.hasNext()) {
            Object value = iterator.next();
            this.visit(value, formatter);
        }
    }
}
