/*
 * Writes String[] values to an output generator. serialize either unwraps a one-element array into
 * its single value or brackets the elements with startArray and endArray. Both paths call
 * serializeContents, which writes each element through elementSerializer when one is set, or as a
 * plain string or null otherwise. createForProperty works out a per-property element converter and
 * unwrap setting, and returns this instance when neither changes, else a copy made by the copy
 * constructor.
 */
package unnamed;

import java.util.Objects;

public final class StringArraySerializer
    extends BaseDeserializer
{
    public static final StringArraySerializer INSTANCE;

    /**
     * Serializer used for the elements; when null, elements are written as plain strings.
     */
    public final Converter elementSerializer;

    static {
		TypeBound elemType = TypeFactory.EMPTY_BOUND;
		// the created type is not kept
		if (!elemType.isEmpty() || TypeFactory.findKnownType(String.class) == null) {
			new SimpleTypeBinding(String.class, elemType, null, null);
		}
		INSTANCE = new StringArraySerializer();
    }

    public StringArraySerializer() {
		super(String[].class);
		elementSerializer = null;
	}

    /**
     * Base state, including the unwrap setting, comes from the super call; only the element
     * serializer is set here.
     */
    public StringArraySerializer(final StringArraySerializer src, AnnotationInfo property, Converter ser, Boolean unwrapSingle)
    {
        super(src, property, unwrapSingle);
        elementSerializer = ser;
    }

    /**
     * Only a zero-length array counts as empty, and value must be a String[] or the cast throws.
     */
    @Override
	public final boolean isEmpty(WriteContext sp, Object value) {
		String[] array = (String[]) value;
		return array.length == 0;
	}

    @Override
	public final void serialize(Object value, OutputGenerator p, WriteContext sp)
    {
        String[] arr = (String[]) value;
        final int len = arr.length;
        if (len == 1) {
            Boolean unwrap = _unwrapSingle;
            // With no per-instance setting, the config feature decides; otherwise only
            // Boolean.TRUE unwraps. For ["a"] with the feature on and no override, only "a" is
            // written, with no brackets.
            if ((unwrap == null)
                ? sp.config.isEnabled(WriteFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)
						: (unwrap == Boolean.TRUE)) {
                serializeContents(arr, p, sp);
                return;
            }
        }
        p.startArray(arr);
        serializeContents(arr, p, sp);
        p.endArray();
    }

	@Override
	public final void writeContents(Object value, OutputGenerator g, WriteContext provider) {
		serializeContents((String[]) value, g, provider);
	}

	@Override
	public final Converter createForProperty(WriteContext provider, AnnotationInfo property) {
        Boolean unwrapSingle = null;
        Converter nuller = null;

        // A content handler declared by annotation on the property's member, if any, becomes a
        // converter and takes precedence over the current element serializer below.
        if (property != null) {
			final AnnotationIntrospectorBase intr = provider.config.getIntrospector();
			final AnnotatedMember acc = property.getMember();
			if (acc != null) {
				Object contentSer = intr.findDeserializer(acc);
				if (contentSer != null) {
					nuller = provider.converterInstance(acc, contentSer);
				}
			}
		}

        FormatOverrides formatOverrides = SerializerSupport.findFormatOverrides(provider, property, String[].class);
        if (formatOverrides != null) {
            unwrapSingle = formatOverrides.getFeature(FormatFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        Converter ser = elementSerializer;
        ser = SerializerSupport.findContentConverter(provider, property, nuller == null ? ser : nuller);
        if (ser == null) {
        	// Falls back to the converter the provider has for String.
        	ser = provider.findConverter(String.class, property);
        }
        // A default implementation is dropped so that plain strings get written
        if (ConverterUtil.isDefaultImpl(ser)) {
            ser = null;
        }
        if (ser == elementSerializer) { // no change? Leave as is...
            if (Objects.equals(unwrapSingle, _unwrapSingle)) {
                return this; // no changes, return as-is
            }
        }
        // otherwise construct a new one
        return new StringArraySerializer(this, property, ser, unwrapSingle);
    }

    public final void serializeContents(final String[] value, final OutputGenerator jg, final WriteContext provider)
    {
        final int len = value.length;
        if (len == 0) {
            return;
        }
        // With a custom element serializer, nulls go through the provider's null handling; without
        // one, the generator writes a literal null.
        Converter ser = elementSerializer;
        if (ser != null) {
            for (int i = 0; i < len; ++i) {
                String str = value[i];
                if (str == null) {
                    provider.writeNull(jg);
                } else {
                    ser.serialize(str, jg, provider);
                }
            }
        } else {
            for (int i = 0; i < len; ++i) {
                String str = value[i];
                if (str == null) {
                    jg.writeNull();
                } else {
                    jg.writeString(str);
                }
            }
        }
    }

    @Override
	public final ValueDeserializer withTypeHandler(DeserializationContext2 typeHandler) {
		return this;
	}

	@Override
	public final Converter withUnwrap(AnnotationInfo property, Boolean unwrapSingle) {
		return new StringArraySerializer(this, property, elementSerializer, unwrapSingle);
	}
}
