/*
 * A two-argument function reference to createSegment that builds the next channel segment from an
 * id and the previous segment.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionReferenceBase implements BinaryFunction {
   public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, HandlerStates.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

   public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object segmentId, Object prev) {
      // Any Number is accepted as the id and narrowed with longValue.
      long id = ((Number) segmentId).longValue();
      ChannelSegment previous = (ChannelSegment) prev;
      // previous must be non-null and have a channel; otherwise NullPointerException is thrown
      // before a segment is built.
      return new ChannelSegment(id, previous, Objects.requireNonNull(previous.channel), 0);
   }
}
