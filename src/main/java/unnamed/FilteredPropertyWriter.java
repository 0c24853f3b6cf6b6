/*
 * Writes one property, with a name transformer wrapped around every converter it uses and the
 * wrapped converter cached per runtime type. When a converter unwraps and is an
 * UnwrappingConverter, the writer's transformer is chained with the converter's own before
 * wrapping. Null values and suppressed values write nothing, not even the field name.
 */
package unnamed;

public final class FilteredPropertyWriter
        extends PropertyDescriptor {
    public final Transformer filter;

    public FilteredPropertyWriter(PropertyDescriptor propertyDescriptor, Transformer filter) {
        super(propertyDescriptor, propertyDescriptor.name);
        this.filter = filter;
    }

    @Override
    public final Converter findAndAddDynamic(ConverterCache converterCache, Class type, ContextProvider contextProvider) {
        Converter converter;
        ConverterKey key = typeKey;
        if (key != null) {
            converter = contextProvider.resolve(contextProvider.keyFor(key, type), this);
        } else {
            converter = contextProvider.findConverter(type, this);
        }
        Transformer transformer = filter;
        // The chain applies this writer's filter first, then the converter's own transformer.
        if (converter.isUnwrapping()) {
            if (converter instanceof UnwrappingConverter) {
                transformer = new ChainedTransformer(transformer, ((UnwrappingConverter) converter).transformer);
            }
        }
        Converter wrapped = converter.wrap(transformer);
        serializerCache = serializerCache.with(type, wrapped);
        return wrapped;
    }

    @Override
    public final void assignSerializer(Converter converter) {
        // A null converter is passed through unwrapped.
        if (converter != null) {
            Transformer transformer = filter;
            if (converter.isUnwrapping()) {
                if (converter instanceof UnwrappingConverter) {
                    transformer = new ChainedTransformer(transformer, ((UnwrappingConverter) converter).transformer);
                }
            }
            converter = converter.wrap(transformer);
        }
        super.assignSerializer(converter);
    }

    @Override
    public final PropertyDescriptor unwrappingWriter(Transformer transformer) {
        String transformed = transformer.transform(name.value);
        ChainedTransformer chained = new ChainedTransformer(transformer, filter);
        EncodedName serialized = new EncodedName(transformed);
        return new FilteredPropertyWriter(this, chained, serialized);
    }

    @Override
    public final void serializeAsField(Object bean, OutputWriter writer, ContextProvider contextProvider) {
        try {
            // The value comes from the accessor method when there is one, otherwise straight from
            // the field.
            Object value = accessor == null ? field.get(bean) : accessor.invoke(bean, null);
            if (value == null) {
                return;
            }
            Converter ser1 = this.serializer;
            if (ser1 == null) {
                Class type = value.getClass();
                ConverterCache converterCache = this.serializerCache;
                ser1 = converterCache.get(type);
                if (ser1 == null) {
                    ser1 = this.findAndAddDynamic(converterCache, type, contextProvider);
                }
            }
            Object object = this.suppressableValue;
            // The NON_EMPTY marker suppresses values the converter reports as empty; any other
            // suppressable value suppresses only an equal value, so suppressable 0 with value 0
            // writes nothing.
            if (object == null || (Inclusion.NON_EMPTY == object ? !ser1.isEmpty(contextProvider, value) : !object.equals(value))) {
                if (value != bean || !this.skipSelfReference(bean, writer, contextProvider, ser1)) {
                    // Unwrapping converters write their own fields, so no field name is written
                    // for them.
                    if (!ser1.isUnwrapping()) {
                        writer.writeFieldName(this.name);
                    }
                    TypeInfoWriter tser = this.typeSerializer;
                    if (tser == null) {
                        ser1.serialize(value, writer, contextProvider);
                    } else {
                        ser1.serializeWithType(value, writer, contextProvider, tser);
                    }
                }
                return;
            }
        } catch (Throwable undeclared) {
            // Rethrows the caught Throwable unchanged, checked or not, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    public FilteredPropertyWriter(FilteredPropertyWriter descriptor, ChainedTransformer transformer, EncodedName serializedName) {
        super(descriptor, serializedName);
        this.filter = transformer;
    }

    // Rethrows checked exceptions from reflective access without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
