package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value kept either in a "raw" form or in a "resolved" form.
 * The raw value is resolved on first use and the result is cached.
 */
public final class LazyValueHolder {
    public ProtoSchemaProvider schemaFactory;
    public CallbackInterface cachedValue;
    /**
     * The unresolved value; for composite types, a list of LazyValueHolder.
     */
    public Object rawValue;

    public LazyValueHolder(CallbackInterface resolved) {
        cachedValue = resolved;
    }

    public LazyValueHolder(ProtoSchemaProvider schemaFactory, Serializable rawValue) {
        this.schemaFactory = schemaFactory;
        this.rawValue = rawValue;
    }

    public final synchronized CallbackInterface resolve() {
        if (cachedValue == null) {
            final DataType type = schemaFactory.getDataType();
            // kind 3 is composite: each child holder is resolved first
            if (type.kind != 3) {
                cachedValue = type.createValue(rawValue, false);
            } else {
                List<LazyValueHolder> values = (List) rawValue;
                List<CallbackInterface> childValues = new ArrayList<CallbackInterface>();
                for (LazyValueHolder lazyChildValue : values) {
                    childValues.add(lazyChildValue.resolve());
                }
                cachedValue = type.createValue(childValues, false);
            }
        }
        return cachedValue;
    }
}
