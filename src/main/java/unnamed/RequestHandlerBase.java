/*
 * Abstract handler contract: subclasses build an object from a deserialization context and a type
 * id.
 */
package unnamed;

public abstract class RequestHandlerBase {

    public RequestHandlerBase() {}

    public abstract Object handle(DeserializationContext context, String typeId);

    public RequestHandlerBase(int i) {}
}
