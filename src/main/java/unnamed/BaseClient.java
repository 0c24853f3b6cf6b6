/*
 * Abstract generated-message base that gives subclasses a shared client field.
 */
package unnamed;

public abstract class BaseClient
    extends GeneratedMessageLite
    implements MessageLiteOrBuilder {

    protected Client client;

}
