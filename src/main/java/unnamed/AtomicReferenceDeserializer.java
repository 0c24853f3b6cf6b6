/*
 * Wraps whatever a content deserializer produces in an AtomicReference. createContextual first
 * settles the content deserializer and type deserializer for the property. After that, deserialize
 * either reads a value and wraps it, or, when a null accessor is set, hands the accessor's
 * resolved object to the updating overload. The updating overload writes into an existing
 * AtomicReference. It merges into the held value only when the content deserializer supports
 * updates and no type deserializer is present.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceDeserializer extends ContainerDeserializerBase implements ContextualDeserializer
{
    public final NullAccessor nullAccessor;
    public final ItemRequest property;
    public final ValueSerializer valueDeserializer;
    public final ValueReader typeDeserializer;
    
    public AtomicReferenceDeserializer(final ValueSerializer ser, final ItemRequest prop, final ValueReader typeDeser, final NullAccessor nvp) {
        super(prop);
        this.nullAccessor = nvp;
        this.property = prop;
        this.valueDeserializer = ser;
        this.typeDeserializer = typeDeser;
    }

    @Override
    public final ValueSerializer createContextual(final DeserializationContext ctxt, final AnnotationInfo property) {
        ValueSerializer contentDeser = this.valueDeserializer;
        // The content deserializer goes through resolveContentDeserializer first. A null result
        // means a contextual one is looked up by the property name. Otherwise the existing one
        // gets secondary contextualization for this property.
        contentDeser = resolveContentDeserializer(ctxt, property, contentDeser);
        ValueSerializer src;
        if (contentDeser == null) {
            src = ctxt.findContextualValue(this.property.getName(), property);
        } else {
            src = ctxt.handleSecondaryContextualization(contentDeser, property, this.property.getName());
        }
        ValueReader td = this.typeDeserializer;
        if (td != null) {
            td = td.withAnnotations(property);
        }
        // These are identity checks: when neither the content deserializer nor the type
        // deserializer changed, this instance is returned instead of an equal copy.
        if (src == this.valueDeserializer && td == this.typeDeserializer) {
            return this;
        }
        return new AtomicReferenceDeserializer(src, this.property, td, this.nullAccessor);
    }

    @Override
    public final Object getEmptyValue(final DeserializationContext ctxt) {
        // Each call builds a new AtomicReference around the content deserializer's empty value, so
        // no two callers share one mutable holder.
        return new AtomicReference(this.valueDeserializer.getEmptyValue(ctxt));
    }

    @Override
    public final Object getDefaultValue(final DeserializationContext ctxt) {
        // The default value is built exactly like the empty value, from the content deserializer's
        // getEmptyValue.
        return new AtomicReference(this.valueDeserializer.getEmptyValue(ctxt));
    }

    @Override
    public final Object deserialize(final JsonParser2 p, final DeserializationContext ctxt) {
        final NullAccessor nvp = this.nullAccessor;
        Object deserialize;
        // With a null accessor, its resolved object becomes the update target. The updating
        // overload casts that object to AtomicReference before it returns.
        if (nvp != null) {
            deserialize = this.deserialize(p, ctxt, nvp.resolve(ctxt));
        }
        else {
            final ValueSerializer valueDeserializer = this.valueDeserializer;
            final ValueReader typeDeserializer = this.typeDeserializer;
            Object deserialize2;
            if (typeDeserializer == null) {
                deserialize2 = valueDeserializer.deserialize(p, ctxt);
            }
            else {
                deserialize2 = valueDeserializer.deserializeWithType(p, ctxt, typeDeserializer);
            }
            deserialize = new AtomicReference<Object>(deserialize2);
        }
        return deserialize;
    }

    @Override
    public final Object deserialize(final JsonParser2 p, final DeserializationContext ctxt, final Object o) {
        Object o2;
        // A fresh read replaces the held value when the content deserializer reports FALSE for
        // updates or a type deserializer is set. For example, with a type deserializer present,
        // the held value is overwritten through set and never merged.
        if (this.valueDeserializer.supportsUpdate(ctxt.view).equals(Boolean.FALSE) || this.typeDeserializer != null) {
            final ValueReader typeDeserializer = this.typeDeserializer;
            Object deserialize;
            if (typeDeserializer == null) {
                deserialize = this.valueDeserializer.deserialize(p, ctxt);
            }
            else {
                deserialize = this.valueDeserializer.deserializeWithType(p, ctxt, typeDeserializer);
            }
            o2 = deserialize;
        }
        else {
            final Object value = ((AtomicReference)o).get();
            // An empty reference has nothing to merge into. A new AtomicReference with the fresh
            // value is returned, and the passed-in reference is left unchanged.
            if (value == null) {
                final ValueSerializer valueDeserializer = this.valueDeserializer;
                final ValueReader typeDeserializer2 = this.typeDeserializer;
                Object deserialize2;
                if (typeDeserializer2 == null) {
                    deserialize2 = valueDeserializer.deserialize(p, ctxt);
                }
                else {
                    deserialize2 = valueDeserializer.deserializeWithType(p, ctxt, typeDeserializer2);
                }
                return new AtomicReference<Object>(deserialize2);
            }
            // The held value is updated in place by the content deserializer, then stored back
            // into the same reference, which is the return value.
            o2 = this.valueDeserializer.deserialize(p, ctxt, value);
        }
        ((AtomicReference<Object>)o).set(o2);
        return o;
    }

    @Override
    public final Object deserializeWithType(final JsonParser2 p, final DeserializationContext ctxt, final ValueReader typeDeserializer) {
        // A JSON null token yields a reference holding the content's empty value, and the type
        // deserializer is not consulted.
        if (p.hasToken(JsonToken2.VALUE_NULL)) {
            return new AtomicReference(this.valueDeserializer.getEmptyValue(ctxt));
        }
        // The typeDeserializer argument is not read. The instance's own field decides between the
        // plain path and type-based reading.
        if (this.typeDeserializer == null) {
            return this.deserialize(p, ctxt);
        }
        final Object deserialize = this.typeDeserializer.deserialize(p, ctxt);
        return new AtomicReference<Object>(deserialize);
    }

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final ItemRequest getProperty() {
        return this.property;
    }

    @Override
    public final int getDepth() {
        // The depth comes from the content deserializer, or is 0 when none is set.
        final ValueSerializer valueDeserializer = this.valueDeserializer;
        int depth;
        if (valueDeserializer == null) {
            depth = 0;
        }
        else {
            depth = valueDeserializer.getDepth();
        }
        return depth;
    }

    @Override
    public final Boolean supportsUpdate(final ItemView view) {
        return Boolean.TRUE;
    }

    @Override
    public final NullAccessor getNullAccessor() {
        return this.nullAccessor;
    }

    @Override
    public final Object getNullValue(final DeserializationContext ctxt) {
        return null;
    }
}
