/*
 * Converts three java.time types to and from JSON objects by splitting each value into two parts,
 * each handled by a delegate adapter. kind picks the shape: 0 is LocalDateTime as date and time, 1
 * is OffsetDateTime as dateTime and offset, and any other value is OffsetTime as time and offset.
 * Writing always emits the two names in a fixed order. Reading accepts them in any order, skips
 * unknown names, and checks both parts with JsonFieldChecks before building the result.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;

public final class JavaTimeTypeAdapter
        extends TypeAdapter2
{
    /**
     * Must match the objects passed to write and expected from read. A LocalDateTime given to an
     * adapter with kind 1 fails the cast with ClassCastException.
     */
    public final byte kind;
    
    /**
     * Handles the first part: the LocalDate for kind 0, the LocalDateTime for kind 1, and the
     * LocalTime for other kinds.
     */
    public final TypeAdapter2 dateTimeAdapter;
    /**
     * Handles the second part: the LocalTime for kind 0 and the ZoneOffset for the other kinds.
     */
    public final TypeAdapter2 secondaryAdapter;

    public JavaTimeTypeAdapter(TypeAdapter2 dateTimeAdapter, TypeAdapter2 secondaryAdapter, byte kind)
    {
        this.kind = kind;
        this.dateTimeAdapter = dateTimeAdapter;
        this.secondaryAdapter = secondaryAdapter;
    }

    @Override
    public final Object read(JsonReader reader)
            throws IOException
    {
        TypeAdapter2 dateTimeAdapter = this.dateTimeAdapter;
        TypeAdapter2 secondaryAdapter = this.secondaryAdapter;
        byte kind = this.kind;
        
        LocalDateTime localDateTime;
        ZoneOffset zoneOffset;
        LocalDate localDate;
        LocalTime localTime;
        
        switch (kind) {
        case 0:
        {
            localDate = null;
            localTime = null;
            reader.beginObject();
            // Loops until the closing brace, so order does not matter: {"time":…,"date":…} reads
            // the same as the reverse. If a name repeats, the last value wins.
            while(reader.peek() != JsonToken.END_OBJECT) {
                switch (reader.nextName()) {
                case "date":
                    localDate = (LocalDate) dateTimeAdapter.read(reader);
                    break;
                case "time":
                    localTime = (LocalTime) secondaryAdapter.read(reader);
                    break;
                default:
                    // Unknown names have their whole value skipped, including nested objects, so
                    // the reader stays positioned on the next name.
                    reader.skipValue();
                }
            }

            reader.endObject();
            // The checks run after endObject, so the reader has consumed the entire object before
            // a missing part is reported through requireField.
            JsonFieldChecks.requireField(localDate, "date", reader);
            JsonFieldChecks.requireField(localTime, "time", reader);


            return LocalDateTime.of(localDate, localTime);
        }
        case 1:
        {
            localDateTime = null;
            ZoneOffset offset = null;
            reader.beginObject();
            while(reader.peek() != JsonToken.END_OBJECT) {
                switch (reader.nextName()) {
                case "dateTime":
                    localDateTime = (LocalDateTime) dateTimeAdapter.read(reader);
                    break;
                case "offset":
                    offset = (ZoneOffset) secondaryAdapter.read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
                }
            }

            reader.endObject();
            JsonFieldChecks.requireField(localDateTime, "dateTime", reader);
            JsonFieldChecks.requireField(offset, "offset", reader);
            return OffsetDateTime.of(localDateTime, offset);
        }
        
        // In this shape the first delegate reads "time" and the second reads "offset", matching
        // how write assigns the two delegates for OffsetTime.
        default:
        {
            zoneOffset = null;
            localTime = null;
            reader.beginObject();
            while(reader.peek() != JsonToken.END_OBJECT) {
                switch (reader.nextName()) {
                case "offset":
                    zoneOffset = (ZoneOffset) secondaryAdapter.read(reader);
                    break;
                case "time":
                    localTime = (LocalTime) dateTimeAdapter.read(reader);
                    break;
                default:
                    reader.skipValue();
                }
            }

            reader.endObject();
            JsonFieldChecks.requireField(localTime, "time", reader);
            JsonFieldChecks.requireField(zoneOffset, "offset", reader);
            return OffsetTime.of(localTime, zoneOffset);
        }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        TypeAdapter2 dateTimeAdapter = this.dateTimeAdapter;
        TypeAdapter2 secondaryAdapter = this.secondaryAdapter;
        byte kind = this.kind;
        
        switch (kind) {
            case 0: {
                LocalDateTime dateTime = (LocalDateTime) value;
                writer.beginObject();
                writer.name("date");
                dateTimeAdapter.write(writer, dateTime.toLocalDate());
                writer.name("time");
                secondaryAdapter.write(writer, dateTime.toLocalTime());
                writer.endObject();
                break;
            }

            case 1: {
                OffsetDateTime offsetDateTime = (OffsetDateTime) value;
                writer.beginObject();
                writer.name("dateTime");
                dateTimeAdapter.write(writer, offsetDateTime.toLocalDateTime());
                writer.name("offset");
                secondaryAdapter.write(writer, offsetDateTime.getOffset());
                writer.endObject();
                break;
            }

            // Every kind other than 0 and 1 lands here and casts the value to OffsetTime.
            default: {
                OffsetTime offsetTime = (OffsetTime) value;
                writer.beginObject();
                writer.name("time");
                dateTimeAdapter.write(writer, offsetTime.toLocalTime());
                writer.name("offset");
                secondaryAdapter.write(writer, offsetTime.getOffset());
                writer.endObject();
            }
        }

    }
}
