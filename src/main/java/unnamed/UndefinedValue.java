/*
 * Script value for "undefined": false as a boolean, "undefined" as a string, NaN as a number, and
 * no properties.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class UndefinedValue implements ScriptValue {
    @Override
    public final Boolean asBoolean() {
        return false;
    }

    @Override
    public final String asString() {
        return "undefined";
    }

    @Override
    public final Iterator propertyIterator() {
        return null;
    }

    @Override
    public final boolean equals(Object b) {
        if (b == this) {
            return true;
        }
        // Equality is by type alone, so every UndefinedValue equals every other.
        return b instanceof UndefinedValue;
    }

    @Override
    public final int hashCode() {
        // Hashing the class keeps equal instances on one hash, matching equals.
        return UndefinedValue.class.hashCode();
    }

    @Override
    public final Double asNumber() {
        return Double.NaN;
    }

    @Override
    public final ScriptValue invoke(String name, Context2 context, ArrayList args) {
        // Any call on undefined fails at once, with the function name in the message.
        throw new IllegalStateException("Undefined has no function ".concat(name));
    }

    @Override
    public final ScriptValue copyValue() {
        return UNDEFINED;
    }
}
