/*
 * Gson adapter that reads any JSON value by skipping it and returning null, and writes JSON null
 * for every object. toString names it AnonymousOrNonStaticLocalClassAdapter.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public final class NullTypeAdapter extends TypeAdapterBase {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes a nested object or array whole, leaving the reader at the next value.
        jsonReader.skipValue();
        return null;
    }

    @Override
    public final String toString() {
        return "AnonymousOrNonStaticLocalClassAdapter";
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        jsonWriter.nullValue();
    }
}
