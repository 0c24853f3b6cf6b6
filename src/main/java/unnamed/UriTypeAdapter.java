/*
 * Gson type adapter between java.net.URI and JSON strings. A JSON null or the literal string
 * "null" reads as null, and other strings are parsed as URIs. Writing emits the URI's ASCII form,
 * or JSON null for a null URI.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends TypeAdapter2 {

    @Override public final Object read(JsonReader reader) throws IOException {
        // The null token must be consumed with nextNull so that the reader moves past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            String nextString = reader.nextString();
            if (nextString.equals("null")) {
                return null;
            }
            return new URI(nextString);
        } catch (URISyntaxException e) {
            // A syntax error is wrapped in a TypedException with the code byte 10 instead of
            // escaping as URISyntaxException.
            throw new TypedException(e, (byte) 10);
        }
    }

    @Override public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        URI uri = (URI) obj;
        // toASCIIString escapes non-ASCII characters, so the written strings contain only ASCII.
        jsonWriter.value(uri == null ? null : uri.toASCIIString());
    }
}
