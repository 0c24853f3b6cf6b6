/*
 * Writes one Map.Entry as an object holding its key as the field name and its value. The value is
 * written by a fixed value serializer or by one looked up from the value's runtime class and
 * cached. createContextual resolves the key and content serializers from the property's
 * annotations, turns its inclusion settings into suppressableValue and suppressNulls, and returns
 * a new instance. serialize and serializeWithType both delegate to writeEntry, which skips entries
 * whose value is null or suppressible. dynamicSerializers is reassigned whenever adding a class
 * yields a different cache object.
 */
package unnamed;

import java.util.Map;

public final class MapEntrySerializer extends ValueDeserializer implements ContextualResolver {
    public final ConverterKey keyType;
    public final ConverterKey valueType;
    public final boolean staticTyping;
    public final AnnotationInfo property;
    /**
     * Null means no value check; the InclusionMode.NON_EMPTY marker means ask the value
     * serializer's isEmpty; any other object is compared with equals.
     */
    public final Object suppressableValue;
    /**
     * When true, entries whose value is null are skipped entirely.
     */
    public final boolean suppressNulls;

    /**
     * Key serializer to use, if it can be statically determined.
     */
    public Converter keySerializer;

    /**
     * Value serializer to use, if it can be statically determined;
     * when null, it is looked up by the runtime type of each value.
     */
    public Converter valueSerializer;

    /**
     * If value type cannot be statically determined, mapping from
     * runtime value types to serializers are stored in this object.
     */
    public SerializerCache dynamicSerializers;

    /**
     * Value type serializer, if one is needed.
     */
    public final DeserializationContext2 valueTypeSerializer;

    public MapEntrySerializer(MapEntrySerializer src, Converter keySer, Converter valueSer, Object suppressableValue, boolean suppressNulls) {
        this(src, src.valueTypeSerializer, keySer, valueSer, suppressableValue, suppressNulls);
    }

    /**
     * Copies the types, property and static-typing flag from src, but resets dynamicSerializers to
     * ValueKeys.INSTANCE instead of keeping src's cache.
     */
    private MapEntrySerializer(MapEntrySerializer src, DeserializationContext2 typeSer, Converter keySer, Converter valueSer, Object suppressableValue, boolean suppressNulls) {
        super(0, Map.class);

        keyType = src.keyType;
        valueType = src.valueType;

        staticTyping = src.staticTyping;

        valueTypeSerializer = typeSer;

        keySerializer = keySer;
        valueSerializer = valueSer;

        dynamicSerializers = ValueKeys.INSTANCE;

        property = src.property;
        this.suppressableValue = suppressableValue;
        this.suppressNulls = suppressNulls;
    }

    @Override
    public final Converter createContextual(SerializerProvider provider, AnnotationInfo prop) {

        final AnnotationIntrospectorBase ai = provider.config.getIntrospector();
        final MemberAccessor accessor = (prop == null) ? null : prop.getMember();

        Converter keySer = null;
        Converter contentSer = null;

        Object serDef;

        // Annotation lookups need a member; with a null prop both stay null and only the existing
        // serializers are considered.
        if (accessor != null) {

            // Key serializer declared on the property
            if ((serDef = ai.findSerializationConverter(accessor)) != null) {

                keySer = provider.serializerInstance(accessor, serDef);

            }

            // Content serializer declared on the property
            if ((serDef = ai.findDeserializer(accessor)) != null) {

                contentSer = provider.serializerInstance(accessor, serDef);

            }
        }

        // An annotated content serializer takes precedence over the current valueSerializer, and
        // findConvertingContentSerializer then decides the final contentSer.
        Converter vser = contentSer != null ? contentSer : valueSerializer;

        contentSer = SerializerUtils.findConvertingContentSerializer(provider, prop, vser);

        final ConverterKey vtyp = valueType;

        if (contentSer == null) {

            // With static typing the value serializer can be resolved up front
            if (staticTyping && !vtyp.isStatic()) {

                contentSer = provider.findContentValueSerializer(vtyp, prop);
            }
        }

        if (keySer == null) {

            keySer = keySerializer;
        }

        // Key priority: the annotated serializer, then the existing keySerializer, with either one
        // contextualized for prop; only when both are absent is a key serializer found by keyType.
        if (keySer == null) {

            keySer = provider.findKeySerializer(keyType, prop);

        } else {

            keySer = provider.contextualize(keySer, prop);

        }

        // Work out which values are suppressed from the property's inclusion settings
        Object newSuppressableValue = suppressableValue;
        boolean newSuppressNulls = suppressNulls;

        if (prop != null) {

            InclusionSettings inclV = prop.findInclusion(provider.config, null);

            // Any mode but USE_DEFAULTS starts by suppressing nulls with no value check. The
            // switch may then add a value check, while the default branch turns null suppression
            // back off.
            if (inclV != null && inclV.mode != InclusionMode.USE_DEFAULTS) {

                newSuppressableValue = null;
                newSuppressNulls = true;

                switch (inclV.mode.ordinal()) {

                    case 1:
                        // nulls only
                        break;

                    case 2:
                        if (vtyp.isReferenceType()) {
                            newSuppressableValue = InclusionMode.NON_EMPTY;
                        }
                        break;

                    case 3:
                        newSuppressableValue = InclusionMode.NON_EMPTY;
                        break;

                    case 4: {
                        // suppress values equal to the type's default value
                        newSuppressableValue = ValueAccess.resolve(vtyp);
                        if (newSuppressableValue != null) {
                            Class<?> cls = newSuppressableValue.getClass();
                            newSuppressableValue = (cls.isArray()) ? BufferRecycler.copyArray(newSuppressableValue) : newSuppressableValue;
                        }

                        break;

                    }

                    // If no filter object is produced, nulls stay suppressed and no value is
                    // checked.
                    case 5:
                        // custom filter object
                        newSuppressableValue = provider.filterInstance(inclV.valueSource);
                        if (newSuppressableValue != null) {
                            newSuppressNulls = provider.filterSuppressesNulls(newSuppressableValue);
                        }
                        break;

                    default:
                        newSuppressNulls = false;
                }
            }
        }

        // A new instance is returned each time and the fields of this one are left untouched.
        return new MapEntrySerializer(this, keySer, contentSer, newSuppressableValue, newSuppressNulls);
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, final Object value0) {
        Map.Entry<?, ?> value = (Map.Entry<?, ?>) value0;
        Object valueElem = value.getValue();

        if (valueElem == null) return suppressNulls;
        if (suppressableValue == null) return false;

        Converter ser = valueSerializer;

        if (ser == null) {

            Class<?> cc = valueElem.getClass();
            ser = dynamicSerializers.serializerFor(cc);

            if (ser == null) {

                try {

                    ser = provider.findValueSerializer(cc, property);
                    SerializerCache cache = dynamicSerializers;
                    SerializerCache cache2 = cache.withSerializer(cc, ser);

                    // The field is reassigned only when withSerializer returns a different cache,
                    // so the next value of the same class is found by serializerFor.
                    if (cache != cache2) this.dynamicSerializers = cache2;

                } catch (ExceptionBase ignored) {
                    return false;
                }
            }
        }

        if (suppressableValue == InclusionMode.NON_EMPTY) {
            return ser.isEmpty(provider, valueElem);
        }

        return suppressableValue.equals(valueElem);
    }

    @Override
    public final void serialize(final Object value, JsonGenerator2 gen, SerializerProvider provider) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
        gen.writeStartObject(entry);
        writeEntry(entry, gen, provider);
        gen.writeEndObject();
    }

    @Override
    public final void serializeWithType(final Object value, JsonGenerator2 jgen, SerializerProvider provider, DeserializationContext2 typeSer) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;

        jgen.writeTypedStart(entry);

        // The type id is written around the entry with START_OBJECT shape; the context returned by
        // writeTypePrefix is the one that must go to writeTypeSuffix.
        WriteContext typeIdDef = typeSer.typeId(JsonToken2.START_OBJECT, entry);
        typeIdDef = typeSer.writeTypePrefix(jgen, typeIdDef);
        writeEntry(entry, jgen, provider);
        typeSer.writeTypeSuffix(jgen, typeIdDef);
    }

    @Override
    public final ValueDeserializer withValueTypeSerializer(DeserializationContext2 typeSer) {
        // Keeps the key and value serializers and the suppression settings and replaces only the
        // type serializer.
        return new MapEntrySerializer(this, typeSer, keySerializer, valueSerializer, suppressableValue, suppressNulls);
    }

    /**
     * Writes the key and value of a single entry.
     */
    public final void writeEntry(Map.Entry<?, ?> entry, JsonGenerator2 gen, SerializerProvider provider) {

        Converter str = keySerializer;
        Object key = entry.getKey();
        // A null key always uses the provider's null-key serializer, whatever keySerializer holds.
        str = (key == null) ? provider.nullKeySerializer : str;

        /* And then value
         */

        Object value = entry.getValue();
        Converter ser;

        if (value != null) {

            if ((ser = valueSerializer) == null) {

                Class<?> cc = value.getClass();
                ser = dynamicSerializers.serializerFor(cc);

                if (ser == null) {

                    // For typed value types, a key specialised by the runtime class is resolved
                    // through the cache. The returned pair supplies the serializer as primary and
                    // the possibly new cache as secondary.
                    if (valueType.isTyped()) {

                        ConverterKey typ = provider.specializeType(valueType, cc);
                        SerializerCache cache = dynamicSerializers;
                        SerializerPair pair = cache.findAndAddSerializer(typ, provider, property);
                        SerializerCache cache2 = (SerializerCache) pair.secondary;

                        if (cache != cache2) this.dynamicSerializers = cache2;

                        ser = (Converter) pair.primary;

                    } else {

                        SerializerCache cache = dynamicSerializers;
                        ser = provider.findValueSerializer(cc, property);
                        SerializerCache cache2 = cache.withSerializer(cc, ser);

                        if (cache != cache2) this.dynamicSerializers = cache2;
                    }
                }
            }

            // Suppression is checked only after the serializer is known, because NON_EMPTY needs
            // its isEmpty. A suppressed entry returns before anything is written.
            if (suppressableValue != null) {

                if (suppressableValue == InclusionMode.NON_EMPTY) {

                    if (ser.isEmpty(provider, value)) return;

                } else if (suppressableValue.equals(value)) return;
            }

        } else { // null

            if (suppressNulls) return;

            // null values go through the provider's null serializer
            ser = provider.nullValueSerializer;
        }

        // The key is written only once the value has passed suppression, so skipped entries leave
        // no field name behind.
        str.serialize(key, gen, provider);

        try {

            if (valueTypeSerializer == null) {

                ser.serialize(value, gen, provider);

            } else {

                ser.serializeWithType(value, gen, provider, valueTypeSerializer);

            }
        } catch (Exception e) {
            // The path element is the key's string form: key 42 gives "42", and a null key gives
            // "null".
            SerializerUtils.wrapAndThrow(provider, e, entry, "" + key);
        }
    }

    /**
     * Suppression starts off and dynamicSerializers starts at ValueKeys.INSTANCE; keySerializer
     * and valueSerializer stay null until createContextual supplies them.
     */
    public MapEntrySerializer(ConverterKey keyType, ConverterKey valueType, ConverterKey lazy, boolean staticTyping, BindingBase vts, AnnotationInfo property) {

        super(keyType);

        this.keyType = valueType;
        this.valueType = lazy;
        this.staticTyping = staticTyping;
        valueTypeSerializer = vts;
        this.property = property;
        dynamicSerializers = ValueKeys.INSTANCE;
        suppressableValue = null;
        suppressNulls = false;
    }
}
