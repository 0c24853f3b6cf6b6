/*
 * Wraps a BaseMessage by passing it straight to AbstractWrapper.
 */
package unnamed;

public final class MessageWrapper2 extends AbstractWrapper {

 // constructor
 public MessageWrapper2(BaseMessage message) {
  super(message);
 }
}
