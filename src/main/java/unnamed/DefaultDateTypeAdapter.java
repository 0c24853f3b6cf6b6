/*
 * Gson adapter that converts Date values to and from JSON strings through a list of DateFormat
 * instances. read tries each format in order and then FallbackDateParser, and passes the resulting
 * Date through dateConverter. write and toString use only the first format. Every format use is
 * synchronized on the shared list, because DateFormat instances keep mutable state.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DefaultDateTypeAdapter extends TypeAdapterBase {
  public static final DateAdapterFactory FACTORY = new DateAdapterFactory();

  public final BaseDateAdapter dateConverter;
  /**
   * Holds the formats in the order they are tried. The US-locale format is always at index 0, so
   * it is the one used for writing.
   */
  public final ArrayList formats;

  public DefaultDateTypeAdapter(BaseDateAdapter dateConverter, int currentConstructor) {
    formats = new ArrayList<>();
    Objects.requireNonNull(dateConverter);
    this.dateConverter = dateConverter;
    Locale en_US = Locale.US;
    // The list starts with the US-locale default date-time format. The default-locale format is
    // added only when the default locale differs, so the list holds one to three entries.
    formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, en_US));
    if (!Locale.getDefault().equals(en_US)) {
      formats.add(DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT));
    }

    // When PlatformVersion.major is at least 9, an explicit US pattern is added, which renders
    // text such as "Jan 5, 2020 3:04:05 PM".
    if (PlatformVersion.major >= 9) {
      formats.add(new SimpleDateFormat("MMM d, yyyy h:mm:ss a", en_US));
    }
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // A JSON null is consumed and returns null without reaching dateConverter.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String str = in.nextString();
    Date date;
    var formats = this.formats;
    // Leaving this block through break parsed skips the fallback parser. Running off the end of
    // the loop means no format matched.
    parsed:
    {
      synchronized (formats) {
        Iterator it = formats.iterator();
        while (it.hasNext()) {
          DateFormat dateFormat = (DateFormat) it.next();
          // DateFormat.parse can change the format's time zone, so the zone is saved here and
          // restored in finally whether parsing succeeds or fails.
          TimeZone timeZone = dateFormat.getTimeZone();
          try {
            date = dateFormat.parse(str);
          } catch (ParseException e) {
            // A format that cannot parse the text just hands it to the next one.
            continue;
          } finally {
            dateFormat.setTimeZone(timeZone);
          }
          break parsed;
        }
      }
      // No configured format matched; use the fallback parser
      try {
        date = FallbackDateParser.parse(str, new ParsePosition(0));
      } catch (ParseException e) {
        // The message carries the input and the JSON path, and the ParseException is kept as the
        // cause.
        throw new TypedException(
            "Failed parsing '" + str + "' as Date; at path " + in.getPreviousPath(),
            e,
            (byte) 10);
      }
    }
    return dateConverter.adapt(date);
  }

  @Override
  public final String toString() {
    // The description names the first format: its pattern if it is a SimpleDateFormat, otherwise
    // its class name.
    DateFormat dateFormat = (DateFormat) formats.get(0);
    if (dateFormat instanceof SimpleDateFormat) {
      return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ")";
    } else {
      return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ")";
    }
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    Date date = (Date) value;
    // A null Date is written as a JSON null.
    if (date == null) {
      out.nullValue();
    } else {
      DateFormat dateFormat = (DateFormat) formats.get(0);
      String formatted;
      synchronized (formats) {
        formatted = dateFormat.format(date);
      }
      out.value(formatted);
    }
  }
}
