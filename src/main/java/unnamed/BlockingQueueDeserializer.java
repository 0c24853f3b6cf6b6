/*
 * Deserializes JSON arrays into ArrayBlockingQueue instances. The base collection deserializer
 * first fills an ordinary collection, and its elements are then copied into a queue sized to
 * match. withResolved rebuilds the deserializer with resolved content handling but keeps the
 * container type and instance creator. Polymorphic values go to the type reader instead, and the
 * empty value is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public final class BlockingQueueDeserializer
     extends CollectionDeserializerBase
{
    public BlockingQueueDeserializer(ContainerType containerType,
            ValueDeserializer valueDeser, ValueReader vr, InstanceCreator instanceCreator,
            ValueDeserializer delegateDeser, NullProvider contentNuller, Boolean unwrapSingle) {
        super(containerType, valueDeser, vr, instanceCreator, delegateDeser, contentNuller, unwrapSingle);
    }

    public BlockingQueueDeserializer(JavaType selfType,
            ValueDeserializer contentDeserializer, ValueReader vts,
            InstanceCreator valueInstantiator) {
        super(selfType, contentDeserializer, vts, valueInstantiator);
    }

    @Override
    public final CollectionDeserializerBase withResolved(ValueDeserializer rbdv,
            ValueDeserializer valueDeser, ValueReader vts, NullProvider contentNuller,
            Boolean unwrapSingle) {
        return new BlockingQueueDeserializer(containerType, valueDeser, vts, instanceCreator, rbdv,
                contentNuller, unwrapSingle);
    }

    @Override
    public final Collection deserializeInto(JsonParser p, DeserializationContext ctxt,
            Collection result) {
        // A null target is replaced by an ArrayList so the base class always has something to
        // fill. The queue returned below is a new object, not the passed-in collection.
        Collection tmp = super.deserializeInto(p, ctxt, result == null ? new ArrayList<>() : result);

        // ArrayBlockingQueue rejects a capacity of zero, so empty input gets capacity 1. For
        // example, [] yields an empty queue of capacity 1, while [a,b,c] yields a full queue of
        // capacity 3.
        if (tmp.isEmpty()) {
            return new ArrayBlockingQueue<>(1, false);
        }
        return new ArrayBlockingQueue<>(tmp.size(), false, tmp);
    }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt,
            ValueReader typeDeserializer)
    {
        return typeDeserializer.deserializeWrapped(p, ctxt);
    }

    @Override
    public final Collection getEmptyValue(DeserializationContext ctxt) {
        return null;
    }
}
