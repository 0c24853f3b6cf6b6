/*
 * Parses JSON text into a Gson JsonElement tree. parseReader relaxes a legacy-strict reader to
 * lenient for the parse and restores the original strictness afterwards, even on failure.
 * parseString also requires that the whole input be consumed.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;

public abstract class JsonParser {

  public static JsonElement parseReader(JsonReader reader) {
    Strictness strictness = reader.getStrictness();
    if (strictness == Strictness.LEGACY_STRICT) {
      reader.setStrictness(Strictness.LENIENT);
    }
    try {
      return NotificationHelper.parseJsonElement(reader);
    } catch (StackOverflowError | OutOfMemoryError e) {
      // Input nested deeply or large enough to exhaust the stack or memory surfaces as a DomFault
      // instead of an Error.
      throw new DomFault("Failed parsing JSON source: " + reader + " to Json", e, (byte) 10);
    } finally {
      reader.setStrictness(strictness);
    }
  }

  public static JsonElement parseString(String json) {
    StringReader stringReader = new StringReader(json);
    try {
      JsonReader jsonReader = new JsonReader(stringReader);
      JsonElement element = parseReader(jsonReader);
      // A JSON null result skips the trailing-content check, so only non-null values must end the
      // document.
      if (!element.isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new TypedException("Did not consume the entire document.", (byte) 10);
      }
      return element;
    } catch (MalformedJsonException | NumberFormatException e) {
      // Both malformed syntax and bad numbers are wrapped in the same TypedException kind as
      // reading errors.
      throw new TypedException(e, (byte) 10);
    } catch (IOException e) {
      throw new TypedException(e, (byte) 10);
    }
  }
}
