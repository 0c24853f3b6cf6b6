/*
 * Converts JSON numbers to Short and back, mapping JSON null to Java null in both directions.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ShortTypeAdapter extends TypeAdapter2 {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            int nextInt = jsonReader.nextInt();
            // Values up to 65535 are accepted so unsigned 16-bit numbers still fit
            if (nextInt <= 65535 && nextInt >= -32768) {
                // A value above 32767 wraps on the cast; for example, 40000 becomes -25536.
                return Short.valueOf((short) nextInt);
            }
            StringBuilder sb = new StringBuilder("Lossy conversion from ");
            sb.append(nextInt);
            sb.append(" to short; at path ");
            sb.append(jsonReader.getPreviousPath());
            // A value outside the range, such as 70000, fails with the reader's path in the
            // message.
            throw new TypedException(sb.toString(), (byte) 10);
        } catch (NumberFormatException e) {
            // Input such as 1.5 or a non-numeric string makes nextInt raise NumberFormatException,
            // which is rewrapped as a TypedException with tag 10.
            throw new TypedException(e, (byte) 10);
        }
    }

    @Override // unnamed.TypeAdapter2
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
        } else {
            // shortValue truncates, so 40000 is written as -25536.
            jsonWriter.value(number.shortValue());
        }
    }
}
