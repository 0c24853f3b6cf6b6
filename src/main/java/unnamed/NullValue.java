/*
 * Acts as the script null value: it reads as 0.0, false and the text "null", has no properties,
 * copies to the shared ScriptValue.NULL and throws IllegalStateException on any function call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {
    @Override
    public final Double asNumber() {
        return 0.0;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final String asString() {
        return "null";
    }

    @Override
    public final Iterator propertyIterator() {
        // Returns null rather than an empty iterator, so callers must check for it before
        // iterating.
        return null;
    }

    @Override
    public final ScriptValue copyValue() {
        return ScriptValue.NULL;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Every NullValue equals every other, which agrees with the constant hashCode of 1.
        return obj == this || obj instanceof NullValue;
    }

    @Override
    public final ScriptValue invoke(String functionName, ServiceHub context,
                             ArrayList args) {
        throw new IllegalStateException("null has no function ".concat(functionName));
    }
}
