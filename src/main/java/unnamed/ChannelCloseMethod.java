/*
 * Models the AMQP channel.close method (class 20, method 40) as an immutable value that carries a
 * reply code, reply text and the class and method ids. It formats itself for display, writes its
 * arguments to a DataWriter, and takes part in equality and hashing by those four fields. It
 * reports no content, so a FrameWriter2 sends it as a single method frame.
 */
package unnamed;

import java.io.IOException;

public final class ChannelCloseMethod extends AmqpMethod {
   public final int classId;
   public final int methodId;
   public final int replyCode;
   public final String replyText;

   /**
    * The constructor takes replyCode, classId, methodId, replyText, which differs from the wire
    * order used by writeArguments.
    */
   public ChannelCloseMethod(int replyCode, int classId, int methodId, String replyText) {
      this.replyCode = replyCode;
      this.replyText = replyText;
      this.classId = classId;
      this.methodId = methodId;
   }

   @Override
   public final void appendArguments(StringBuilder builder) {
      // The output has the form "(reply-code=200, reply-text=OK, class-id=0, method-id=0)" for
      // those values.
      builder.append("(reply-code=");
      builder.append(this.replyCode);
      builder.append(", reply-text=");
      builder.append(this.replyText);
      builder.append(", class-id=");
      builder.append(this.classId);
      builder.append(", method-id=");
      builder.append(this.methodId);
      builder.append(")");
   }

   @Override
   public final boolean hasContent() {
      return false;
   }

   @Override
   public final int protocolClassId() {
      return 20;
   }

   @Override
   public final int protocolMethodId() {
      return 40;
   }

   @Override
   public final String protocolMethodName() {
      return "channel.close";
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other != null) {
            Class otherClass = other.getClass();
            // An exact class match is required, so instances of any other class are never equal.
            if (ChannelCloseMethod.class == otherClass) {
               ChannelCloseMethod that = (ChannelCloseMethod) other;
               if (this.replyCode != that.replyCode || !this.replyText.equals(that.replyText) || this.classId != that.classId || this.methodId != that.methodId) {
                  result = false;
               }

               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final void writeArguments(DataWriter writer) throws IOException {
      // The write order reply code, reply text, class id, method id is the argument order on the
      // wire, and a reader must use the same order.
      writer.writeInt(this.replyCode);
      writer.writeString(this.replyText);
      writer.writeInt(this.classId);
      writer.writeInt(this.methodId);
   }

   @Override
   public final int hashCode() {
      // The hash folds the same four fields that equals compares.
      return (MessageBuilder2.combineHash(this.replyCode * 31, 31, this.replyText) + this.classId) * 31 + this.methodId;
   }
}
