/*
 * Singleton encoder that writes a config holder's config value to an Input under the errorCode
 * attribute key. The key is built once, during static setup, from an unmodifiable copy of a map
 * from the Annotated class to a Factory.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class ErrorCodeEncoder implements Acceptor2 {
    public static final AttributeKey errorCodeField;
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        HashMap map1 = ClassRegistry2.mapWith(Annotated.class, new Factory(1));
        errorCodeField = new AttributeKey("errorCode", StringUtils2.unmodifiableCopy(map1));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        ConfigHolder4 config = (ConfigHolder4) object;
        Input input = (Input) object2;
        // object must be a ConfigHolder4 and object2 an Input, or the casts throw
        // ClassCastException.
        input.add(errorCodeField, config.config);
    }
}
