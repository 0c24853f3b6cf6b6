/*
 * Converts between JSON strings and java.util.Currency, using the currency code in both
 * directions.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

public class CurrencyTypeAdapter extends TypeAdapter2 {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        String currencyCode = jsonReader.nextString();

        // Currency.getInstance throws IllegalArgumentException for an unknown code such as "ABCD".
        // It is rethrown as a TypedException whose message names the value and the JSON path.
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency;
        } catch (IllegalArgumentException e) {
            throw new TypedException(StringBuilders.of("Failed parsing '", currencyCode, "' as Currency; at path ")
                    .append(jsonReader.getPreviousPath()).toString(), e, (byte) 10);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        jsonWriter.value(((Currency) value).getCurrencyCode());
    }
}
