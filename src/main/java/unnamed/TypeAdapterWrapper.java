/*
 * One Gson adapter class with two modes picked by the constructor through kind, with the two
 * Object fields changing meaning by mode. Kind 0 reads and writes a JSON array as a collection,
 * each element going through a MultiTypeAdapter. Kind 1 passes reading and writing to a wrapped
 * adapter and checks that each value read is an instance of the stored class.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;

public final class TypeAdapterWrapper extends TypeAdapterBase {

    public final byte kind;
    public final Object adapterOrType;
    public final Object factoryOrWrapper;

    public TypeAdapterWrapper(MultiTypeAdapter multiTypeAdapter, CollectionFactory factory) {
        this.kind = 0;
        this.adapterOrType = multiTypeAdapter;
        this.factoryOrWrapper = factory;
    }

    public TypeAdapterWrapper(TypeAdapterFactoryWrapper wrapper, Class type) {
        this.kind = 1;
        this.adapterOrType = (Object) type;
        this.factoryOrWrapper = (Object) wrapper;
    }

    @Override
    public final Object read(JsonReader jr) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        byte kind = this.kind;

        if (kind == 0) {
            Collection collection;
            if (jr.peek() == JsonToken.NULL) {
                jr.nextNull();
                collection = null;
            } else {
                collection = (Collection) ((CollectionFactory) this.factoryOrWrapper).create();
                jr.beginArray();
                while (jr.hasNext()) {
                    collection.add(((MultiTypeAdapter) this.adapterOrType).delegate.read(jr));
                }
                jr.endArray();
            }
            return collection;
        } else {
            Class<?> type = (Class<?>) this.adapterOrType;
            Object value = ((TypeAdapterFactoryWrapper) this.factoryOrWrapper).adapter.read(jr);
            if (value == null || type.isInstance(value)) {
                return value;
            } else {
                StringBuilder sb = new StringBuilder("Expected a ");
                sb.append(type.getName());
                sb.append(" but was ");
                sb.append(value.getClass().getName());
                sb.append("; at path ");
                sb.append(jr.getPreviousPath());
                throw new JsonParseFailure(sb.toString(), (byte) 10);
            }
        }
    }

    @Override
    public final void write(JsonWriter jw, Object value) throws IOException {
        byte kind = this.kind;

        if (kind == 0) {
            Collection collection = (Collection) value;
            if (collection == null) {
                jw.nullValue();
            } else {
                jw.beginArray();
                for (Object o : collection) {
                    ((MultiTypeAdapter) this.adapterOrType).write(jw, o);
                }
                jw.endArray();
            }
        } else {
            ((TypeAdapterFactoryWrapper) this.factoryOrWrapper).adapter.write(jw, value);
        }
    }
}
