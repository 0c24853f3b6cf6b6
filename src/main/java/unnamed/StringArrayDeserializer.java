/*
 * Reads a JSON array, or a single scalar where wrapping is allowed, into a String array,
 * optionally appending to an existing array. createContextual resolves the element deserializer,
 * null provider and single-value override for a property and returns this instance or a new one.
 * The deserialize methods read text values inline when no custom element deserializer is kept, and
 * otherwise hand off to deserializeUsingCustom. Non-array input goes to deserializeFromSingle.
 * Elements are collected in chunks leased from the context, and the buffer is returned once the
 * array is completed.
 */
package unnamed;

import java.util.Objects;

public final class StringArrayDeserializer extends BaseDeserializer implements ContextualResolver {
	/**
	 * Shared zero-length result that getEmptyValue gives for empty input.
	 */
	public static final String[] EMPTY_STRINGS = new String[]{};
	/**
	 * Starts with no custom element deserializer, null provider or unwrap override;
	 * createContextual fills these in per property.
	 */
	public static final StringArrayDeserializer DEFAULT_INSTANCE = new StringArrayDeserializer(null, null, null);

	public final ValueSerializer valueDeserializer;
	public final ValueDeserializer valueTypeDeserializer;
	/**
	 * Null means follow the context's ACCEPT_SINGLE_VALUE_AS_ARRAY setting, while TRUE or FALSE
	 * overrides it (see deserializeFromSingle).
	 */
	public final Boolean unwrapSingle;
	/**
	 * Derived once from the null provider; when true, null elements are dropped instead of stored.
	 */
	public final boolean skipNulls;

	public StringArrayDeserializer(ValueSerializer valueDeserializerProvider, ValueDeserializer valTypeDeserializer, Boolean unwrapSingleFlag) {
		super(String[].class);
		valueDeserializer = valueDeserializerProvider;
		valueTypeDeserializer = valTypeDeserializer;
		unwrapSingle = unwrapSingleFlag;
		skipNulls = ClassUtil.isSkipping(valTypeDeserializer);
	}


	@Override
	public ValueSerializer createContextual(DeserializationContext ctxt, Scope property) {
		ItemRequest vt;
		ValueSerializer vDeser = valueDeserializer;
		// The result replaces vDeser, and a null result triggers a lookup of the plain String
		// deserializer below.
		vDeser = BaseDeserializer.findConvertingDeserializer(ctxt, property, vDeser);
		if (vDeser == null) {
			vt = ctxt.constructType(String.class);
			vDeser = ctxt.findValueDeserializer(vt, property);
		} else {
			vt = ctxt.constructType(String.class);
			vDeser = ctxt.contextualize(vDeser, property, vt);
		}
		Boolean unwrapSingle = null;
		ValueDeserializer valueTypeDeser = null;
		FormatSettings format = BaseDeserializer.findFormatOverrides(ctxt, property, String[].class);
		if (format != null) {
			unwrapSingle = format.getFeature(FormatFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
		}
		valueTypeDeser = BaseDeserializer.findNullProvider(ctxt, property, vDeser);
		// A standard element deserializer is dropped so the deserialize methods use the inline
		// text path instead of deserializeUsingCustom.
		if (vDeser != null && DeserializerUtil.isStandardImplementation(vDeser)) {
			vDeser = null;
		}
		// When all three settings match, this instance is reused instead of allocating a new
		// deserializer.
		if ((valueDeserializer == vDeser) &&
				Objects.equals(this.unwrapSingle, unwrapSingle) &&
				(valueTypeDeserializer == valueTypeDeser)) {
			return this;
		}
		return new StringArrayDeserializer(vDeser, valueTypeDeser, unwrapSingle);
	}

	@Override
	public int getNullAccessPattern() {
		return 2;
	}

	@Override
	public Object getEmptyValue(DeserializationContext ctxt) {
		return EMPTY_STRINGS;
	}

	@Override
	public int getEmptyAccessPattern() {
		return 1;
	}

	@Override
	public Boolean supportsUpdate(ItemView config) {
		// TRUE because the intoValue overload appends to the given array.
		return Boolean.TRUE;
	}


	@Override
	public Object deserialize(JsonParser2 p, DeserializationContext ctxt, Object intoValue) {
		try {
			int ix = 0;

			// intoValue must be a String array, and new elements are appended after its existing
			// entries.
			String[] arr = (String[]) intoValue;
			if (!p.isStartArray()) {
				String[] morerArr = this.deserializeFromSingle(p, ctxt);
				if (morerArr == null) {
					// When deserializeFromSingle yields null, the existing array is returned as
					// is.
					return arr;
				} else {
					// For example, existing [a, b] plus scalar c gives a new array [a, b, c] of
					// length 3.
					int len1 = arr.length;
					int len2 = morerArr.length;
					String[] joinedArr = new String[len1 + len2];
					System.arraycopy(arr, 0, joinedArr, 0, len1);
					System.arraycopy(morerArr, 0, joinedArr, len1, len2);
					return joinedArr;

				}
			} else {
				if (this.valueDeserializer != null) {
					return this.deserializeUsingCustom(p, ctxt, arr);
				} else {

					EventStreamClient builder = ctxt.leaseBuffer();
					// Seeding the builder with the old array and starting ix at its length makes
					// the loop write after the existing entries.
					int startIx = arr.length;
					ix = startIx;
					Object[] chunk = builder.startWith(arr, startIx);

					String value;
					try {
						while (true) {
							value = p.nextTextValue();
							// A null here means the token was not plain text, so the current token
							// decides what happens.
							if (value == null) {

								JsonToken2 t = p.currentToken();
								if (t == JsonToken2.END_ARRAY) {
									break;
								}

								// JSON null is skipped outright when skipNulls is set; otherwise
								// it falls through to the null provider.
								if ((t == JsonToken2.VALUE_NULL)) {
									if (this.skipNulls) {
										continue;
									}
								} else {
									ValueDeserializer typeDeser = this.valueTypeDeserializer;

									// Non-string scalars are turned into text by parseString.
									value = BaseDeserializer.parseString(p, ctxt, typeDeser);
								}
								// A null element is replaced by the provider's null value, and
								// dropped if that is still null and skipping is on.
								if (value == null) {
									value = (String) this.valueTypeDeserializer.getNullValue(ctxt);
									if (value == null && this.skipNulls) {
										continue;
									}
								}
							}

							// When the current chunk is full, the builder keeps it and hands back
							// a new one, so ix restarts at zero.
							if (ix >= chunk.length) {
								chunk = builder.appendChunk(chunk);
								ix = 0;
							}

							chunk[ix++] = value;
						}

					} catch (Exception e) {
						// bufferedSize plus ix gives the position reported with the failure.
						throw ExceptionBase.wrapWithPath(e, chunk, builder.bufferedSize + ix);
					}
					String[] result = (String[]) builder.complete(chunk, ix, String.class);
					// The buffer goes back to the context only after the result array is built;
					// the failure path does not reach this.
					ctxt.returnBuffer(builder);
					return result;
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow rethrows the original throwable unchanged even though the signature
			// declares no checked exceptions.
			throw sneakyThrow(thrown);
		}
	}

	@Override

	public Object deserialize(JsonParser2 p, DeserializationContext ctxt) {
		try {
			int ix = 0;

			if (!p.isStartArray()) {
				// Non-array input yields a one-element array, or whatever deserializeFromSingle
				// gives for input that may not be wrapped.
				return this.deserializeFromSingle(p, ctxt);
			} else {
				if (this.valueDeserializer != null) {
					return this.deserializeUsingCustom(p, ctxt, null);
				} else {

					EventStreamClient builder = ctxt.leaseBuffer();
					// Unlike the updating overload, the builder starts empty.
					Object[] chunk = builder.start();


					String value;

					try {
						while (true) {
							value = p.nextTextValue();
							if (value == null) {

								JsonToken2 t = p.currentToken();
								if (t == JsonToken2.END_ARRAY) {
									break;
								}

								if ((t == JsonToken2.VALUE_NULL)) {
									if (this.skipNulls) {
										continue;
									}
								} else {
									ValueDeserializer typeDeser = this.valueTypeDeserializer;

									value = BaseDeserializer.parseString(p, ctxt, typeDeser);
								}
								if (value == null) {
									value = (String) this.valueTypeDeserializer.getNullValue(ctxt);
									if (value == null && this.skipNulls) {
										continue;
									}
								}
							}

							if (ix >= chunk.length) {
								chunk = builder.appendChunk(chunk);
								ix = 0;
							}

							chunk[ix++] = value;
						}

					} catch (Exception e) {
						throw ExceptionBase.wrapWithPath(e, chunk, builder.bufferedSize + ix);
					}
					String[] result = (String[]) builder.complete(chunk, ix, String.class);
					ctxt.returnBuffer(builder);
					return result;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Object deserializeWithType(JsonParser2 p, DeserializationContext ctxt, ValueReader typeDeserializer) {
		// Type information around the array is handled entirely by the given type reader.
		return typeDeserializer.deserializeWrapped(p, ctxt);
	}

	/**
	 * Used whenever a custom element deserializer is kept; when old is non-null it seeds the
	 * buffer so new elements follow it.
	 */
	public final String[] deserializeUsingCustom(JsonParser2 p, DeserializationContext ctxt, String[] old) throws ExceptionBase {
		EventStreamClient builder = ctxt.leaseBuffer();
		Object[] chunk;
		int ix;
		if (old == null) {
			ix = 0;
			chunk = builder.start();
		} else {
			ix = old.length;
			chunk = builder.startWith(old, ix);
		}

		ValueSerializer deser = this.valueDeserializer;
		try {
			while (true) {
				String value = p.nextTextValue();
				if (value == null) {
					JsonToken2 t = p.currentToken();
					if (t == JsonToken2.END_ARRAY) {
						break;
					}

					if (t == JsonToken2.VALUE_NULL) {
						if (this.skipNulls) {
							continue;
						}
					} else {
						value = (String) deser.deserialize(p, ctxt);
					}
				} else {
					// Unlike the inline path, every non-null token, text included, goes through
					// the custom deserializer.
					value = (String) deser.deserialize(p, ctxt);
				}

				if (value == null) {
					value = (String) this.valueTypeDeserializer.getNullValue(ctxt);
					if (value == null && this.skipNulls) {
						continue;
					}
				}

				if (ix >= chunk.length) {
					chunk = builder.appendChunk(chunk);
					ix = 0;
				}

				chunk[ix++] = value;
			}
		} catch (Exception e9) {
			throw ExceptionBase.wrapWithPath(e9, String.class, ix);
		}

		String[] result = (String[]) builder.complete(chunk, ix, String.class);
		ctxt.returnBuffer(builder);
		return result;
	}



	/**
	 * Decides whether a scalar may stand in for a one-element array. With the context feature off,
	 * only unwrapSingle TRUE allows it; with it on, only FALSE forbids it.
	 */
	public final String[] deserializeFromSingle(JsonParser2 p, DeserializationContext ctxt) {
		boolean canWrap;

		if (ctxt.isEnabled(ItemType.ACCEPT_SINGLE_VALUE_AS_ARRAY)) {
			Boolean unwrapSingle = this.unwrapSingle;
			canWrap = unwrapSingle == null || unwrapSingle == Boolean.TRUE;
		} else {
			Boolean unwrapped = this.unwrapSingle;
			canWrap = unwrapped == Boolean.TRUE;
		}

		Class<?> valueClass;
		String value;
		// Without wrapping, only a string token is accepted and is handed to
		// deserializeFromString; anything else is reported as an unexpected token.
		if (!canWrap) {
			if (p.hasToken(JsonToken2.VALUE_STRING)) {
				return (String[]) deserializeFromString(p, ctxt);
			} else {
				valueClass = this.valueClass;
				ctxt.reportUnexpectedToken(valueClass, p);
				throw null;
			}
		} else {
			// JSON null becomes a one-element array holding the provider's null value.
			if (p.hasToken(JsonToken2.VALUE_NULL)) {
				ValueDeserializer typeDeser = this.valueTypeDeserializer;
				value = (String) typeDeser.getNullValue(ctxt);
			} else {
				String text;
				if (p.hasToken(JsonToken2.VALUE_STRING)) {

					text = p.getText();
					// An empty string consults the coercion setting, and any result other than 1
					// lets deserializeFromEmpty produce the result instead of wrapping the empty
					// text.
					if (text.isEmpty()) {
						int feat = ctxt.findCoercionAction(1, 10, this.valueClass);
						if (feat != 1) {
							return (String[]) deserializeFromEmpty(ctxt, feat, this.valueClass);
						}
					} else if (BaseDeserializer.isBlank(text)) {
						int feat = ctxt.findBlankCoercionAction(1, this.valueClass);
						if (feat != 1) {
							return (String[]) deserializeFromEmpty(ctxt, feat, this.valueClass);
						}
					}
				}

				ValueDeserializer typeDeser = this.valueTypeDeserializer;
				value = BaseDeserializer.parseString(p, ctxt, typeDeser);
			}

			// For example, scalar "x" becomes {"x"}.
			return new String[]{value};
		}
	}

	// Lets checked exceptions pass through overrides whose signatures do not declare them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
