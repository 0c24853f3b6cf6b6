/*
 * A property that stores deserialized values through a reflected setter method. Each with-method
 * returns a copy that shares member and method while swapping a serializer, deserializer or name.
 * skipNulls is recomputed whenever a deserializer is supplied and copied otherwise. The read paths
 * take a value from the parser and turn nulls into the deserializer's null value unless nulls are
 * skipped. They then invoke the method on the instance and pass any failure to
 * reportSetterFailure.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodProperty extends PropertyAccessor {


    public final transient Method method;

    public final MemberField member;

    /**
     * True when the value deserializer is a null skipper; then null tokens and null values leave
     * the target untouched.
     */
    public final boolean skipNulls;

    public MethodProperty(SerializationConfig config, ItemRequest setter, ValueReader valueType, Annotations contextAnnotations, MemberField method)
    {
        super(config, setter, valueType, contextAnnotations);
        member = method;
        this.method = method.javaMethod;
        // valueDeserializer is the field filled in by the super constructor, so this line must
        // come after it.
        this.skipNulls = ClassUtil.isNullSkipper(valueDeserializer);
    }


    public MethodProperty(MethodProperty src, NameTransformer newName) {
        super(src, newName);
        member = src.member;
        method = src.method;
        skipNulls = src.skipNulls;
    }

    public MethodProperty(MethodProperty src,
                             ValueSerializer ser, ValueDeserializer deser) {
        super(src, ser, deser);
        member = src.member;
        method = src.method;
        // Recomputed from the new deserializer instead of being copied from src.
        skipNulls = ClassUtil.isNullSkipper(deser);
    }

    @Override
    public final PropertyAccessor withValueDeserializer(ValueDeserializer deser) {
        return new MethodProperty(this, valueSerializer, deser);
    }

    @Override
    public final PropertyAccessor withValueSerializer(ValueSerializer ser) {
        // Returns this when the serializer is the same object, so no copy is made.
        if (valueSerializer == ser) {
            return this;
        }
        ValueDeserializer deser = valueDeserializer;
        // If the deserializer slot held the same object as the old serializer, it is swapped too
        // so the two stay in step.
        if (deser == valueSerializer) {
            deser = ser;
        }
        return new MethodProperty(this, ser, deser);
    }

    @Override
    public final PropertyAccessor withNameTransformer(NameTransformer transformer) {
        return new MethodProperty(this, transformer);
    }

    @Override
    public final AnnotatedMember getMember() { return member; }

    @Override
    public final void fixAccess(ItemView config) {
        member.makeAccessible(config.isEnabled(FeatureFlag4.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
    }

    @Override
    public final void deserializeAndSet(JsonParser2 p, DeserializationContext ctxt, Object instance) {
        Object value;
        // An explicit null token never reaches the reader: it is either skipped or replaced by the
        // null value.
        if (p.hasToken(JsonToken2.VALUE_NULL)) {
            if (skipNulls) {
                return;
            }
            value = valueDeserializer.getNullValue(ctxt);
        } else if (valueReader != null) {
            value =  valueSerializer.deserializeTyped(p, ctxt, valueReader);
        } else {
            value =  valueSerializer.deserialize(p, ctxt);
            // A plain read that yields null is handled the same way as a null token.
            if (value == null) {
                if (skipNulls) {
                    return;
                }
                value = valueDeserializer.getNullValue(ctxt);
            }
        }
        try {
            method.invoke(instance, value);
        } catch (Exception e) {
            reportSetterFailure(p, e, value);
            throw null;
        }
    }

    @Override
    public final Object deserializeSetAndReturn(JsonParser2 p,
            DeserializationContext ctxt, Object instance)
    {
        Object value;
        if (p.hasToken(JsonToken2.VALUE_NULL)) {
            if (skipNulls) {
                return instance;
            }
            value = valueDeserializer.getNullValue(ctxt);

        } else if (valueReader != null) {
            value =  valueSerializer.deserializeTyped(p, ctxt, valueReader);
        } else {
            value =  valueSerializer.deserialize(p, ctxt);
            if (value == null) {
                if (skipNulls) {
                    return instance;
                }
                value = valueDeserializer.getNullValue(ctxt);
            }
        }
        try {
            // Method.invoke gives null for a void setter, so the instance is returned then; a
            // setter that returns a non-null value has that value returned.
            Object result = method.invoke(instance, value);
            return (result == null) ? instance : result;
        } catch (Exception e) {
            reportSetterFailure(p, e, value);
            throw null;
        }
    }

    @Override
    public final void setValue(Object instance, Object value) {
        // Null is dropped only when skipNulls is set; otherwise it goes to the setter unchanged,
        // with no null-value substitution.
        if (value == null) {
            if (skipNulls) {
                return;
            }
        }
        try {
            method.invoke(instance, value);
        } catch (Exception e) {
            // There is no parser here, so null is passed to the failure report in its place.
            reportSetterFailure(null, e, value);
            throw null;
        }
    }

    @Override
    public final Object setAndReturn(Object instance, Object value){
        if (value == null) {
            if (skipNulls) {
                return instance;
            }
        }
        try {
            Object result = method.invoke(instance, value);
            return (result == null) ? instance : result;
        } catch (Exception e) {
            reportSetterFailure(null, e, value);
            throw null;
        }
    }
}
