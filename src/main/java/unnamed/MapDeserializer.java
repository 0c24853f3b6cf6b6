/*
 * An any-property handler that gathers values into a map: each setValue call puts one key and
 * value into the container from createContainer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class MapDeserializer extends AnyPropertyHandler {
    public final int defaultSize;
    public final ValueCreator valueInstantiator;

    public MapDeserializer(SlaRecord slaRecord, AnnotatedMember annotatedMember, ItemRequest itemRequest, RequestHandlerBase requestHandlerBase, ValueSerializer valueSerializer, ValueReader valueReader, ValueCreator valueCreator, int i) {
        super(slaRecord, annotatedMember, itemRequest, requestHandlerBase, valueSerializer, valueReader);
        // A null creator fails here at construction with this message, rather than later at first
        // use.
        Objects.requireNonNull(valueCreator, "ValueInstantiator for MapParameterAnyProperty cannot be `null`");
        this.valueInstantiator = valueCreator;
        this.defaultSize = i;
    }

    @Override // unnamed.AnyPropertyHandler
    public final void setValue(Object obj, Object obj2, Object obj3) {
        ((Map) obj).put(obj2, obj3);
    }

    @Override // unnamed.AnyPropertyHandler
    public final Object createContainer() {
        // Each call builds a new empty map; the stored size is exposed only through getIndex.
        return new HashMap();
    }

    @Override // unnamed.AnyPropertyHandler
    public final int getIndex() {
        return this.defaultSize;
    }

    @Override // unnamed.AnyPropertyHandler
    public final AnyPropertyHandler withValueSerializer(ValueSerializer valueSerializer) {
        // Copies every inherited field, the creator and the size, and swaps in only the
        // serializer, so this instance stays unchanged.
        return new MapDeserializer(this.record, this.member, this.request, this.handler, valueSerializer, this.reader, this.valueInstantiator, this.defaultSize);
    }
}
