/*
 * Builds a message from input in four steps: it creates a fresh mutable instance of the prototype,
 * looks up that instance's schema by class, merges the input into it and then makes it immutable.
 * Exceptions raised during parsing are converted so that callers mostly see ProtocolException3.
 */
package unnamed;

import java.io.IOException;

public final class MessageParser implements MessageParser2 {

  public final BaseMessage message;
  public static final DefaultRegistry registry = DefaultRegistry.getInstance();

  public MessageParser(BaseMessage message) {
    this.message = message;
  }

  public BaseMessage parseFrom(
      RequestContext2 input, DefaultRegistry extensionRegistry) throws ProtocolException3 {
    BaseMessage msg = message.newMutableInstance();
    try {
      SchemaRegistry schemaFactory = SchemaRegistry.INSTANCE;
      Schema schema = schemaFactory.schemaFor(msg.getClass());
      ParseOptions option = input.options;

      // Input that has no ParseOptions of its own gets a new ParseOptions built around the input.
      schema.mergeFrom(msg, option == null ? new ParseOptions(input) : option, extensionRegistry);
      schema.makeImmutable(msg);
      return msg;
    } catch (ProtocolException3 e) {
      // A wrapped exception is wrapped again with itself as the cause; any other
      // ProtocolException3 is rethrown unchanged.
      throw e.isWrapped ? new ProtocolException3(e.getMessage(), e) : e;
    } catch (UninitializedException e) {
      // An uninitialized message is logged and reported to the caller as a ProtocolException3.
      ErrorLog.log(e.getMessage());
      throw new ProtocolException3(e.getMessage(), new IOException(e));
    } catch (IOException e) {
      // When the cause is a ProtocolException3, that cause is unwrapped and thrown directly.
      if (e.getCause() instanceof ProtocolException3) throw (ProtocolException3) e.getCause();
      throw new ProtocolException3(e.getMessage(), e);
    } catch (RuntimeException e) {
      if (e.getCause() instanceof ProtocolException3) throw (ProtocolException3) e.getCause();
      throw e;
    }
  }

  public static void checkInitialized(MessageLite message) throws ProtocolException3 {
    // The cast requires a BaseMessage, so any other MessageLite throws ClassCastException here.
    if (!BaseMessage.isInitialized((BaseMessage) message, true)) {
      ErrorLog.log(new UninitializedException().getMessage());
    }
  }
}
