/*
 * Captures a pair, a handler, a sink and an index, and passes all of them to the ResultReceiver it
 * is given in one deliver call.
 */
package unnamed;

public final class ArgConsumer implements Acceptor {

 public final int index;
 public final ArgPair pair;
 public final ResultCallback handler;
 public final CallbackContext sink;

 // constructor
 public ArgConsumer(ArgPair pair, ResultCallback handler, CallbackContext sink, int index) {
  this.pair = pair;
  this.handler = handler;
  this.sink = sink;
  this.index = index;
 }

 // accept method
 @Override
 public void accept(Object item) {
  // An item that is not a ResultReceiver fails here with ClassCastException.
  ResultReceiver receiver = (ResultReceiver) item;
  receiver.deliver(pair.first, pair.second, handler, sink, index);
 }
}
