/*
 * Protocol-buffer style message holding a timestamp, label, payload bytes, tag and a repeated list
 * of EventEntry items. One default instance is created and registered when the class loads.
 * newBuilder, the dispatch results and parseFrom all start from that instance. Each setter records
 * field presence in bitField0_, and addEvents swaps the shared empty list for a mutable copy on
 * first write. dispatch answers numeric requests for layout, new instances, builders and parsers.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.Objects;

public final class LogRequest extends GeneratedMessage3 {
   private static final LogRequest DEFAULT_INSTANCE;
   /**
    * Presence bits are 1 for label, 2 for payload, 4 for tag and 8 for timestamp; e.g. setting
    * label and timestamp leaves 9.
    */
   private int bitField0_;
   private long timestamp_;
   private ProtoList events_;
   private String label_;
   private ByteBlock payload_;
   private String tag_;

   static {
      LogRequest instance = new LogRequest();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage3.registerDefaultInstance(LogRequest.class, instance);
   }

   public LogRequest() {
      this.label_ = "";
      this.payload_ = ByteBlock.EMPTY;
      this.tag_ = "";
      // Starts on the shared empty list; addEvents replaces it with a private mutable copy before
      // the first add.
      this.events_ = ProtoDefaults.EMPTY_LIST;
   }

   public static LogRequestBuilder newBuilder() {
      return (LogRequestBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static LogRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static LogRequest parseFrom(final FileInputStream stream, final ExtensionLookup registry) throws ProtoParseException {
      GeneratedMessage3 message = GeneratedMessage3.parsePartial(LogRequest.DEFAULT_INSTANCE, Context2.newInstance(stream), registry);
      // Runs on the partially parsed result before the cast, so parseFrom hands back only messages
      // that passed this check.
      GeneratedMessage3.checkInitialized(message);
      return (LogRequest) message;
   }

   public final void setLabel(String value) {
      // Null is rejected before the presence bit is set, so a failed call leaves the message
      // unchanged.
      Objects.requireNonNull(value);
      this.bitField0_ |= 1;
      this.label_ = value;
   }

   public final void setPayload(ByteBlock value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 2;
      this.payload_ = value;
   }

   public final void setTag(String value) {
      Objects.requireNonNull(value);
      this.bitField0_ |= 4;
      this.tag_ = value;
   }

   public final void setTimestamp(final long value) {
      // Needs no null check; bit 8 marks the field as set even when the value is 0.
      this.bitField0_ |= 8;
      this.timestamp_ = value;
   }

   public final void addEvents(EventEntry event) {
      ProtoList events = this.events_;
      // Copy the shared list before the first modification.
      if (!((ProtoListBase) events).mutable) {
         events = ClassRegistry2.mutableCopy(events);
         this.events_ = events;
      }

      events.add(event);
   }

   @Override
   public final Object dispatch(final int method) {
      // Codes are shifted down by one, so method 3 returns the field layout, 4 a new empty
      // message, 5 a builder, 6 the default instance and 7 a parser; any other code gives null.
      switch (method - 1) {
         case 2:
            Object[] objects = new Object[]{"", "", "", "", "", "", EventEntry.class};
            LogRequest instance = LogRequest.DEFAULT_INSTANCE;
            return new RawMessageInfo(instance, "", objects);
         case 3:
            return new LogRequest();
         case 4:
            return new LogRequestBuilder(LogRequest.DEFAULT_INSTANCE);
         case 5:
            return LogRequest.DEFAULT_INSTANCE;
         case 6:
            return GeneratedMessage3.createParser(LogRequest.class);
         default:
            return null;
      }
   }

   public final String getLabel() {
      return this.label_;
   }

   public final ByteBlock getPayload() {
      return this.payload_;
   }

   public final String getTag() {
      return this.tag_;
   }

   public final long getTimestamp() {
      return this.timestamp_;
   }

   public final ProtoList getEventsList() {
      return this.events_;
   }

   public final int getEventsCount() {
      return this.events_.size();
   }
}
