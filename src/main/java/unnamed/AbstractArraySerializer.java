/*
 * Base for serializers that write a value as an array. Subclasses write the elements in
 * serializeContents and build configured copies in withResolved. createContextual, called for a
 * property, picks three things: the element serializer, the property-bound type serializer and the
 * single-element unwrap setting. It returns this instance when none of them differs and a fresh
 * copy otherwise. serializeWithType wraps the array in a type id prefix and suffix, while
 * _findAndAddDynamic resolves writers for runtime element types through the PropertyView cache.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Objects;

public abstract class AbstractArraySerializer extends BaseValueSerializer implements ContextualValueSerializer {
    public final ItemRequest _elementType;

    public final Boolean _unwrapSingle;

    /**
     * Not final: it starts empty in both constructors and is replaced by _findAndAddDynamic
     * whenever a lookup extends the cache.
     */
    public PropertyView _dynamicSerializers;

    public final boolean _staticTyping;

    public final ValueWriter _elementSerializer;

    public final BoundProperty _property;

    public final Binding _valueTypeSerializer;

    public AbstractArraySerializer(Class<?> cls, ItemRequest javaType, boolean bool, Binding jsonTypeSerializer, ValueWriter jsonSerializer) {
        super(0, cls);
        this._elementType = javaType;
        // Static typing is also assumed when the element's raw class is final, because no subclass
        // of it can appear at runtime; with a null element type only the flag counts.
        this._staticTyping = bool || (_elementType != null && Modifier.isFinal(_elementType.rawClass.getModifiers()));
        this._valueTypeSerializer = jsonTypeSerializer;
        _property = null;
        this._elementSerializer = jsonSerializer;
        this._dynamicSerializers = PropertyViews.EMPTY;
        this._unwrapSingle = null;
    }

    /**
     * Copy constructor for contextual copies: element type and static typing come from the source,
     * the property, type serializer, element serializer and unwrap setting are replaced, and the
     * dynamic cache starts empty again.
     */
    public AbstractArraySerializer(AbstractArraySerializer abstractArraySerializer, BoundProperty beanProperty, Binding jsonTypeSerializer, ValueWriter jsonSerializer, Boolean unwrapSingle) {
        super(0, abstractArraySerializer.handledType);
        this._elementType = abstractArraySerializer._elementType;
        this._staticTyping = abstractArraySerializer._staticTyping;
        this._valueTypeSerializer = jsonTypeSerializer;
        this._property = beanProperty;
        this._elementSerializer = jsonSerializer;
        this._dynamicSerializers = PropertyViews.EMPTY;
        this._unwrapSingle = unwrapSingle;
    }

    public abstract void serializeContents(Object value, JsonOutputWriter jsonWriter, SerializationSession serializerProvider);

    public abstract AbstractArraySerializer withResolved(BoundProperty property, Binding jsonTypeSerializer, ValueWriter jsonSerializer, Boolean unwrapSingle);

    @Override
    public final void serializeWithType(Object value, JsonOutputWriter jg, SerializationSession provider, Binding typeSer) {
        // The prefix is written before the array starts, and the marker it returns is handed back
        // to writeTypeSuffix so the suffix closes the same type wrapper.
        TypeIdMarker prev = typeSer.writeTypePrefix(jg, typeSer.typeId(JsonToken2.START_ARRAY, value));
        jg.writeStartArray(value);
        serializeContents(value, jg, provider);
        typeSer.writeTypeSuffix(jg, prev);
    }

    public final ValueWriter _findAndAddDynamic(PropertyView map, ItemRequest javaType, SerializationSession provider) {
        MultiRoleHandler2 search = map.findOrCreate(javaType, provider, _property);
        // findOrCreate returns the writer as primary and a possibly extended view as secondary;
        // keeping a differing view lets later lookups of the same type hit the cache.
        if (map != ((PropertyView) search.secondary)) {
            _dynamicSerializers = (PropertyView) search.secondary;
        }
        return (ValueWriter) search.primary;
    }

    @Override
    public final ValueWriter createContextual(SerializationSession provider, BoundProperty scope) {
        Binding typeSerializer;
        Boolean unwrapSingle;
        // The value type serializer is rebound to this property; when there is none it stays null.
        if (_valueTypeSerializer != null)
            typeSerializer = _valueTypeSerializer.forProperty(scope);
        else
            typeSerializer = _valueTypeSerializer;
        ValueWriter elementSerializer = null;

        // A serializer named by an annotation on the property's member takes precedence over the
        // configured element serializer; without a property or member none is looked up.
        if (scope != null) {
            final AnnotationIntrospectorBase intr = provider.config.getAnnotationIntrospector();
            StateInfo member = scope.getMember();
            if (member != null) {
                Object serDef = intr.findSerializer(member);
                if (serDef != null) {
                    elementSerializer = provider.serializerInstance(member, serDef);
                }
            }
        }
        // Without a format override unwrapSingle stays null, meaning no setting was given for this
        // property.
        FormatOverride format = SerializerUtils.findFormatOverride(provider, scope, handledType);
        if (format != null) {
            unwrapSingle = format.getFeature(UnwrapFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        } else {
            unwrapSingle = null;
        }

        ValueWriter copyBuffer = SerializerUtils.resolveSerializer(provider, scope, elementSerializer==null?_elementSerializer:elementSerializer);

        // If nothing has resolved yet, a writer is fetched eagerly only when element typing is
        // static and the element type is not dynamic; otherwise the element serializer stays null.
        if (copyBuffer == null && _elementType != null && _staticTyping
                && !_elementType.isDynamic()) {
            copyBuffer = provider.findValueSerializer(_elementType, scope);
        }

        // nothing changed for this property: reuse this instance
        if (copyBuffer == _elementSerializer
                && scope == _property) {
            // Type serializers are compared by reference and the Boolean by Objects.equals, so two
            // nulls count as equal; any difference leads to a new instance from withResolved.
            @SuppressWarnings("unlikely-arg-type")
            final boolean isIdentical =
                    (_valueTypeSerializer == typeSerializer)
                            && Objects.equals(_unwrapSingle, unwrapSingle);
            if (isIdentical) {
                return this;
            }
        }
        return withResolved(scope, typeSerializer, copyBuffer, unwrapSingle);
    }
}
