/*
 * Decodes a JSON value into a Collection of Strings. decode either hands the whole value to a
 * delegate decoder and lets the ValueCreator build the collection from it, or asks the creator for
 * an empty default collection and fills it through readElements. createContextual resolves the
 * delegate decoder, element decoder, null source and single-value unwrapping from the context and
 * scope. It returns either this reader or a new one carrying those settings. readElements reads
 * either an array or a single value and applies the null source and the skip-nulls rule to every
 * element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

public final class StringCollectionReader extends ContainerReaderBase implements ContextualReader
{
    /**
     * Custom element decoder; null means elements are read with the built-in string parsing.
     */
    public final ValueDecoder valueDeserializer;
    /**
     * Decoder for the delegate value that the creator turns into the collection; null means there
     * is no delegate.
     */
    public final ValueDecoder delegateDeserializer;
    public final ValueCreator property;

    /**
     * The third decoder argument becomes the delegate decoder and the fourth the element decoder,
     * in the same order that createContextual passes them.
     */
    public StringCollectionReader(ItemRequest itemRequest, ValueCreator valueCreator, ValueDecoder valueSerializer, ValueDecoder valueSerializer2, NullValueSource nullValueSource, Boolean value) {
        super(itemRequest, nullValueSource, value);
        this.valueDeserializer = valueSerializer2;
        this.property = valueCreator;
        this.delegateDeserializer = valueSerializer;
    }

    @Override
    public final ValueCreator getValueCreator() {
        return this.property;
    }

    @Override
    public final boolean isCachable() {
        // Reports cachable only when neither a custom element decoder nor a delegate decoder is
        // set.
        return this.valueDeserializer == null && this.delegateDeserializer == null;
    }

    @Override
    public final int logicalType() {
        return 2;
    }

    /**
     * Every branch returns o cast to Collection: null stays null, and a non-collection throws
     * ClassCastException. The ArrayList and HashSet checks lead to the same result.
     */
    public static Collection asCollection(final Object o) {
        if (o == null) {
            return (Collection)o;
        }
        if (o.getClass() == ArrayList.class) {
            return (Collection)(ArrayList)o;
        }
        if (o.getClass() == HashSet.class) {
            return (Collection)(HashSet)o;
        }
        return (Collection)o;
    }

    @Override
    public final ValueDecoder getContentDecoder() {
        return this.valueDeserializer;
    }

    @Override
    public final Object decode(final JsonParser2 jsonParser, final DecodeContext deserializationContext) {
        final ValueDecoder delegateDeserializer = this.delegateDeserializer;
        final ValueCreator property = this.property;
        if (delegateDeserializer != null) {
            // With a delegate, the delegate decodes the entire JSON value and the creator builds
            // the collection from that result; no elements are read here.
            return asCollection(property.createFromDelegate(deserializationContext, delegateDeserializer.decode(jsonParser, deserializationContext)));
        }
        return this.readElements(jsonParser, deserializationContext, asCollection(property.createDefault(deserializationContext)));
    }

    @Override
    public final Object decodeInto(final JsonParser2 jsonParser, final DecodeContext deserializationContext, final Object o) {
        // Appends into the caller's collection, which must be a Collection or the cast fails.
        return this.readElements(jsonParser, deserializationContext, (Collection)o);
    }

    @Override
    public final Object decodeWithType(final JsonParser2 jsonParser, final DecodeContext deserializationContext, final ValueReader valueReader) {
        return valueReader.deserializeWrapped(jsonParser, deserializationContext);
    }

    @Override
    public final ValueDecoder createContextual(final DecodeContext deserializationContext, final Scope annotationScope) {
        final ValueCreator property = this.property;
        // The delegate decoder comes from the delegate type, else from the array-delegate type,
        // else it stays null.
        final CreatorMember delegateCreator = property.getDelegateCreator();
        ValueDecoder valueSerializer;
        if (delegateCreator != null) {
            valueSerializer = deserializationContext.findDecoder(property.getDelegateType(), annotationScope);
        }
        else if (property.getArrayDelegateCreator() != null) {
            valueSerializer = deserializationContext.findDecoder(property.getArrayDelegateType(), annotationScope);
        }
        else {
            valueSerializer = null;
        }
        final ItemRequest contentType = this.containerType.getContentType();
        final ValueDecoder valueSerializer2 = this.valueDeserializer;
        ValueDecoder contentDecoder;
        // Without a configured element decoder, a converting decoder is tried first and then the
        // standard decoder for the content type; a configured decoder is only contextualized.
        if (valueSerializer2 == null) {
            contentDecoder = DeserializerHelper.findConvertingDecoder(deserializationContext, annotationScope, valueSerializer2);
            if (contentDecoder == null) {
                contentDecoder = deserializationContext.findDecoder(contentType, annotationScope);
            }
        }
        else {
            contentDecoder = deserializationContext.contextualize(valueSerializer2, annotationScope, contentType);
        }
        final FormatConfig format = DeserializerHelper.findFormat(deserializationContext, annotationScope, Collection.class);
        Boolean unwrap;
        // Unwrapping comes from the format's ACCEPT_SINGLE_VALUE_AS_ARRAY feature; null means
        // readElements defers to the context setting.
        if (format != null) {
            unwrap = format.getFeature(Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        }
        else {
            unwrap = null;
        }
        final NullValueSource nullSource = DeserializerHelper.findNullSource(deserializationContext, annotationScope, contentDecoder);
        ValueDecoder resolved;
        // A standard decoder is dropped to null so that readElements takes its built-in string
        // path; only non-standard decoders are kept.
        if (!DecoderChecks.isStandardImpl(contentDecoder)) {
            resolved = contentDecoder;
        }
        else {
            resolved = null;
        }
        // Reuses this reader when every resolved setting equals the current one; otherwise it
        // builds a replacement.
        if (Objects.equals(this.unwrapSingle, unwrap) && this.nullSource == nullSource && valueSerializer2 == resolved && this.delegateDeserializer == valueSerializer) {
            return this;
        }
        return new StringCollectionReader(this.containerType, property, valueSerializer, resolved, nullSource, unwrap);
    }

    public final Collection readElements(final JsonParser2 jsonParser, final DecodeContext deserializationContext, final Collection collection) {
        // Any throwable, checked or not, reaches the caller unchanged through rethrow.
        try {
            final boolean isArray = jsonParser.isArrayStart();
            final ValueDecoder valueDeserializer = this.valueDeserializer;
            String str = null;
            final boolean skip = this.skipNulls;
            final NullValueSource nullSource = this.nullSource;
            if (!isArray) {
                final Boolean alwaysUnwrap = Boolean.TRUE;
                final Boolean unwrap = this.unwrapSingle;
                // A single value is rejected unless unwrapSingle is TRUE, or unwrapSingle is null
                // and the context enables ACCEPT_SINGLE_VALUE_AS_ARRAY. A rejected string goes to
                // fromString, and any other token is reported as unexpected.
                if (unwrap != alwaysUnwrap && (unwrap != null || !deserializationContext.isEnabled(ItemType.ACCEPT_SINGLE_VALUE_AS_ARRAY))) {
                    if (!jsonParser.hasToken(JsonToken2.VALUE_STRING)) {
                        deserializationContext.reportUnexpectedToken(jsonParser, this.containerType);
                        throw null;
                    }
                    return (Collection)this.fromString(jsonParser, deserializationContext);
                }
                // A JSON null with skipNulls set leaves the collection untouched; without
                // skipNulls, str stays null and is handled by the null source below.
                if (jsonParser.currentToken() == JsonToken2.VALUE_NULL) {
                    if (skip) {
                        return collection;
                    }
                }
                else {
                    if (jsonParser.hasToken(JsonToken2.VALUE_STRING)) {
                        final String text = jsonParser.getText();
                        final boolean empty = text.isEmpty();
                        final Class valueClass = this.valueClass;
                        // An empty or blank string may be coerced: any action other than 1 returns
                        // the coercion result in place of the collection.
                        if (empty) {
                            final int action = deserializationContext.findCoercion(2, 10, valueClass);
                            if (action != 1) {
                                return asCollection(this.fromCoercion(deserializationContext, action, valueClass));
                            }
                        }
                        else if (DeserializerHelper.isBlank(text)) {
                            final int action = deserializationContext.findBlankCoercion(2, valueClass);
                            if (action != 1) {
                                return asCollection(this.fromCoercion(deserializationContext, action, valueClass));
                            }
                        }
                    }
                    try {
                        str = valueDeserializer == null
                                ? DeserializerHelper.parseString(jsonParser, deserializationContext, nullSource)
                                : (String)valueDeserializer.decode(jsonParser, deserializationContext);
                    }
                    catch (Exception ex) {
                        // Failures are wrapped with the collection and its current size, which is
                        // the position of the failing element; after two elements have been added,
                        // that index is 2.
                        throw ExceptionBase.wrap(ex, collection, collection.size());
                    }
                }
                // A null element is replaced by the null source's value. If that is also null and
                // skipNulls is set, nothing is added; otherwise null is added.
                if (str == null) {
                    str = (String)nullSource.getNullValue(deserializationContext);
                    if (str == null && skip) {
                        return collection;
                    }
                }
                collection.add(str);
                return collection;
            }
            if (valueDeserializer != null) {
                try {
                    while (true) {
                        String value;
                        // nextTextValue advances the parser, and a string token is still passed to
                        // the custom decoder. END_ARRAY ends the loop, and a JSON null is skipped
                        // or kept according to skipNulls.
                        if (jsonParser.nextTextValue() == null) {
                            final JsonToken2 token = jsonParser.currentToken();
                            if (token == JsonToken2.END_ARRAY) {
                                return collection;
                            }
                            if (token == JsonToken2.VALUE_NULL) {
                                if (skip) {
                                    continue;
                                }
                                value = null;
                            }
                            else {
                                value = (String)valueDeserializer.decode(jsonParser, deserializationContext);
                            }
                        }
                        else {
                            value = (String)valueDeserializer.decode(jsonParser, deserializationContext);
                        }
                        // The same null rule as in the single-value case, applied to each element.
                        if (value == null) {
                            value = (String)nullSource.getNullValue(deserializationContext);
                            if (value == null && skip) {
                                continue;
                            }
                        }
                        collection.add(value);
                    }
                }
                catch (Exception ex) {
                    throw ExceptionBase.wrap(ex, collection, collection.size());
                }
            }
            // Without a custom decoder, string elements are added as read. For ["a", null, "b"]
            // with skipNulls the collection gains "a" and "b"; without skipNulls, and with a null
            // source yielding null, it gains "a", null, "b".
            try {
                while (true) {
                    String value = jsonParser.nextTextValue();
                    if (value != null) {
                        collection.add(value);
                        continue;
                    }
                    final JsonToken2 token = jsonParser.currentToken();
                    if (token == JsonToken2.END_ARRAY) {
                        return collection;
                    }
                    if (token == JsonToken2.VALUE_NULL) {
                        if (skip) {
                            continue;
                        }
                    }
                    else {
                        // Tokens that are neither strings nor nulls are converted by parseString
                        // with the null source.
                        value = DeserializerHelper.parseString(jsonParser, deserializationContext, nullSource);
                    }
                    if (value == null) {
                        value = (String)nullSource.getNullValue(deserializationContext);
                        if (value == null && skip) {
                            continue;
                        }
                    }
                    collection.add(value);
                }
            }
            catch (Exception ex) {
                throw ExceptionBase.wrap(ex, collection, collection.size());
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
