/*
 * Gson stream adapter with three behaviours chosen by the constructor that was used, which fixes
 * kind. Kind 0 reads and writes a ZonedDateTime as an object with dateTime, offset and zone
 * fields, each handled by its own sub-adapter. Kind 1 handles a Map that is read from either an
 * array of pairs or an object and is always written as an object. Kind 2 writes values through the
 * adapter for their runtime class when that is better than the declared one. The delegate,
 * secondary and tertiary fields hold different things for each kind.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Set;

public final class MultiTypeAdapter extends ValueAdapter {
    public final byte kind;
    public final ValueAdapter delegate;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Builds kind 1. The factory argument is not stored. Key and value reading goes through each
     * argument's own delegate field.
     */
    public MultiTypeAdapter(MapAdapterFactory factory, MultiTypeAdapter keyAdapter, MultiTypeAdapter valueAdapter, InstanceFactory constructor) {
        this.kind = (byte) 1;
        this.delegate = keyAdapter;
        this.secondary = valueAdapter;
        this.tertiary = constructor;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        byte kind = this.kind;
        LocalDateTime localDateTime = null;
        Object result = null;
        switch (kind) {
            case 0: {
                // A JSON null yields null without reading any fields.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return null;
                }
                jsonReader.beginObject();
                ZoneOffset zoneOffset = null;
                ZoneId zoneId = null;
                // Fields may come in any order, and unknown names are skipped. If a name repeats,
                // its last value wins.
                while (jsonReader.peek() != JsonToken.END_OBJECT) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "offset":
                            zoneOffset = (ZoneOffset) ((ValueAdapter) this.secondary).read(jsonReader);
                            continue;
                        case "zone":
                            zoneId = (ZoneId) ((ValueAdapter) this.tertiary).read(jsonReader);
                            continue;
                        case "dateTime":
                            localDateTime = (LocalDateTime) this.delegate.read(jsonReader);
                            result = localDateTime;
                            continue;
                        default:
                            jsonReader.skipValue();
                            continue;
                    }
                }
                jsonReader.endObject();
                // Each of the three fields is required, and JsonChecks is called for any that is
                // absent.
                JsonChecks.requireField(localDateTime, "dateTime", jsonReader);
                JsonChecks.requireField(zoneOffset, "offset", jsonReader);
                JsonChecks.requireField(zoneId, "zone", jsonReader);
                // The local time is read at the given offset and then expressed in the zone. For
                // example, dateTime 10:00 with offset +02:00 and zone UTC gives 08:00 UTC.
                return ZonedDateTime.ofInstant(localDateTime, zoneOffset, zoneId);
            }
            case 1: {
                JsonToken token = jsonReader.peek();
                if (token == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    // A map instance is created only for non-null input, so a JSON null returns
                    // null.
                    Map map = (Map) ((InstanceFactory) this.tertiary).construct();
                    result = map;
                    // The array form is [[key, value], ...], with each pair in its own inner
                    // array. The other form is a plain object {"key": value}.
                    if (token == JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            jsonReader.beginArray();
                            // Reads through the inner delegate of the key and value adapters, so
                            // their own kind-based logic is not run.
                            Object key = ((MultiTypeAdapter) this.delegate).delegate.read(jsonReader);
                            Object value = ((MultiTypeAdapter) this.secondary).delegate.read(jsonReader);
                            // The duplicate check runs before put, so the earlier value is never
                            // overwritten. The error is thrown on the second occurrence of a key.
                            if (map.containsKey(key)) {
                                throw new JsonFormatError("duplicate key: " + key, (byte) 10);
                            }
                            map.put(key, value);
                            jsonReader.endArray();
                        }
                        jsonReader.endArray();
                    } else {
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            // Makes the pending property name readable as a value, so the key
                            // adapter can parse non-string keys such as numbers from object names.
                            ReaderAccess.INSTANCE.promoteNameToValue(jsonReader);
                            Object key = ((MultiTypeAdapter) this.delegate).delegate.read(jsonReader);
                            Object value = ((MultiTypeAdapter) this.secondary).delegate.read(jsonReader);
                            if (map.containsKey(key)) {
                                throw new JsonFormatError("duplicate key: " + key, (byte) 10);
                            }
                            map.put(key, value);
                        }
                        jsonReader.endObject();
                    }
                }
                return result;
            }
            default:
                // Reading uses the declared adapter only. The runtime-type choice applies to
                // writing alone.
                return this.delegate.read(jsonReader);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        byte b = this.kind;
        Object tertiary = this.tertiary;
        ValueAdapter adapter = this.delegate;
        Object secondary = this.secondary;
        switch (b) {
            case 0: {
                ZonedDateTime zonedDateTime = (ZonedDateTime) obj;
                if (zonedDateTime == null) {
                    jsonWriter.nullValue();
                } else {
                    jsonWriter.beginObject();
                    jsonWriter.name("dateTime");
                    adapter.write(jsonWriter, zonedDateTime.toLocalDateTime());
                    jsonWriter.name("offset");
                    ((ValueAdapter) secondary).write(jsonWriter, zonedDateTime.getOffset());
                    jsonWriter.name("zone");
                    ((ValueAdapter) tertiary).write(jsonWriter, zonedDateTime.getZone());
                    jsonWriter.endObject();
                }
                return;
            }
            case 1: {
                Map map = (Map) obj;
                if (map == null) {
                    jsonWriter.nullValue();
                } else {
                    // Writing always uses the object form. Keys are turned into names with
                    // String.valueOf, so a null key becomes "null".
                    jsonWriter.beginObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        jsonWriter.name(String.valueOf(entry.getKey()));
                        ((MultiTypeAdapter) secondary).write(jsonWriter, entry.getValue());
                    }
                    jsonWriter.endObject();
                }
                return;
            }
            default: {
                Type type = (Type) tertiary;
                Type runtimeType;
                // The runtime class is used only for non-null values whose declared type is a
                // Class or TypeVariable. For example, a String declared as Object looks up the
                // adapter for String.
                if (obj != null && (type instanceof Class || type instanceof TypeVariable)) {
                    runtimeType = obj.getClass();
                } else {
                    runtimeType = type;
                }
                // This is an identity check, so when the runtime class is the same Class object as
                // the declared type, no lookup is done.
                if (runtimeType != type) {
                    ValueAdapter runtimeAdapter = ((JsonContext) secondary).getAdapter(new TypeKey<>(runtimeType));
                    // A reflective runtime adapter replaces the declared adapter only if the
                    // declared one is also reflective after unwrapping. A custom declared adapter
                    // therefore wins over reflection.
                    if (runtimeAdapter instanceof ReflectiveAdapter) {
                        // Unwrap delegating adapters to see whether the declared one is reflective too.
                        ValueAdapter current;
                        ValueAdapter next;
                        for (current = adapter; current instanceof DelegatingAdapter; current = next) {
                            next = ((DelegatingAdapter) current).getDelegate();
                            // Stops when an adapter returns itself as its delegate, so the loop
                            // cannot run forever.
                            if (next == current) {
                                break;
                            }
                        }
                        if (current instanceof ReflectiveAdapter) {
                            adapter = runtimeAdapter;
                        }
                    } else {
                        adapter = runtimeAdapter;
                    }
                }
                adapter.write(jsonWriter, obj);
                return;
            }
        }
    }

    /**
     * Builds kind 2: secondary supplies adapters by type, and tertiary is the declared type.
     */
    public MultiTypeAdapter(JsonContext context, ValueAdapter delegate, Type type) {
        this.kind = (byte) 2;
        this.secondary = context;
        this.delegate = delegate;
        this.tertiary = type;
    }

    /**
     * Builds kind 0 from the adapters for the dateTime, offset and zone fields.
     */
    public MultiTypeAdapter(ValueAdapter dateTimeAdapter, ValueAdapter offsetAdapter, ValueAdapter zoneAdapter) {
        this.kind = (byte) 0;
        this.delegate = dateTimeAdapter;
        this.secondary = offsetAdapter;
        this.tertiary = zoneAdapter;
    }
}
