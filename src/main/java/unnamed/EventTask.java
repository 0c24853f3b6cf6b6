/*
 * Carries one deferred playback event for an AudioSinkHandler. The constructor fixes a one-byte
 * type, and run later reports that type through the handler's session player collector. Each run
 * sends exactly one event, stamped with collector.currentEventTime() and pairing an int code with
 * a small event object built from its own byte code. The typed constructors take event data but
 * store only the handler and a fixed type, so the event that is sent depends on the type alone.
 */
package unnamed;

public final class EventTask implements Runnable {
   /**
    * Types 0 to 8 have their own codes; any other value falls to the default branch, which sends
    * code 1031 with EventInvoker 14.
    */
   public final byte eventType;
   public final AudioSinkHandler handler;

   /**
    * Fixes type 8, which run sends as code 1009 with EventInvoker 10; format and extras are not
    * stored.
    */
   public EventTask(AudioSinkHandler handler, FormatData format, FormatExtras extras) {
      this.eventType = 8;
      this.handler = handler;
   }

   /**
    * Fixes type 2, which run sends as code 1010; the long value is not stored.
    */
   public EventTask(AudioSinkHandler handler, long value) {
      this.eventType = 2;
      this.handler = handler;
   }

   /**
    * Fixes type 4, which run sends as code 1008 with EventRelay 27; the name and both values are
    * not stored.
    */
   public EventTask(AudioSinkHandler handler, String name, long firstValue, long secondValue) {
      this.eventType = 4;
      this.handler = handler;
   }

   /**
    * Only this constructor lets the caller choose the type, so it is the one way to reach types 0,
    * 3, 5, 6, 7 and out-of-range values; the payload is not stored.
    */
   public EventTask(AudioSinkHandler handler, Object payload, byte eventType) {
      this.eventType = eventType;
      this.handler = handler;
   }

   /**
    * Fixes type 1, which run sends as code 1011 with EventInvoker 15; the count and both values
    * are not stored.
    */
   public EventTask(AudioSinkHandler handler, int count, long firstValue, long secondValue) {
      this.eventType = 1;
      this.handler = handler;
   }

   @Override
   public final void run() {
      byte eventType = this.eventType;
      AudioSinkHandler handler = this.handler;
      // Example: a task built with a long value has type 2, so run sends code 1010 paired with
      // EventNotifier 15.
      switch(eventType) {
      case 0: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1032, new EventForwarder((byte)24));
         return;
      }
      case 1: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1011, new EventInvoker((byte)15));
         return;
      }
      case 2: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1010, new EventNotifier((byte)15));
         return;
      }
      case 3: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1029, new EventInvoker((byte)2));
         return;
      }
      case 4: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1008, new EventRelay((byte)27));
         return;
      }
      case 5: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1012, new EventNotifier((byte)16));
         return;
      }
      case 6: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1007, new EventNotifier((byte)4));
         return;
      }
      case 7: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1014, new EventInvoker((byte)12));
         return;
      }
      case 8: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1009, new EventInvoker((byte)10));
         return;
      }
      default: {
         PlaybackSession session = handler.session;
         String tag = LogTags.TAG;
         EventCollector collector = session.player.collector;
         collector.sendEvent(collector.currentEventTime(), 1031, new EventInvoker((byte)14));
         return;
      }
      }
   }
}
