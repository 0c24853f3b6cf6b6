/*
 * Binds a reflected Field to its owning RequestHandler3, with a converter that starts as
 * Converters.DEFAULT and can be replaced.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldBinding {

    public final RequestHandler3 owner;
    public final Field field;
    public CallbackHolder converter;

    public FieldBinding(RequestHandler3 requestHandler3, Field field) {
        owner = requestHandler3;
        this.field = field;
        converter = Converters.DEFAULT;
    }
}
