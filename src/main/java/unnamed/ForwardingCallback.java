/*
 * Passes each event and its int value unchanged to the wrapped Batch handler.
 */
package unnamed;

public final class ForwardingCallback implements ChannelIterator {
  public final Batch handler;

  @Override
  public final void onEvent(Event5 event, int data) {
    this.handler.dispatch(event, data);
  }

  public ForwardingCallback(Batch handler) {
    this.handler = handler;
  }


}
