/*
 * A Gson adapter for Long values in which JSON null maps to Java null both ways.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter2 {
    @Override // unnamed.TypeAdapter2
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // nextLong also accepts a quoted numeric string. A value such as 1.5 throws
        // NumberFormatException.
        return Long.valueOf(jsonReader.nextLong());
    }

    @Override // unnamed.TypeAdapter2
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // Writes the number as a quoted JSON string, so 42 becomes "42". Any Number subclass
            // is accepted, and 1.5 becomes "1.5".
            jsonWriter.value(number.toString());
        }
    }
}
