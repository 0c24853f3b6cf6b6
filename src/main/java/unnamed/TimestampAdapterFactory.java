package unnamed;

import java.sql.Timestamp;
import java.util.Date;

/** Creates the adapter for {@link Timestamp} values on top of the adapter for {@link Date}. */
public class TimestampAdapterFactory implements TypeAdapterFactory2 {

    @Override public final TypeAdapter2 create(JsonMapper gson, TypeToken2 type) {
        if (type.rawType == Timestamp.class) {
            TypeAdapter2 dateAdapter = AdapterLookup.adapterFor(gson, Date.class);
            return new TimestampAdapter(dateAdapter);
        }
        return null;
    }

}
