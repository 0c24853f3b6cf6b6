/*
 * Represents the queue.purge method, with class id 50, method id 30 and no content body, carrying
 * a ticket, a queue name and a nowait flag. The constructor reads these from a DataReader and
 * writeArgumentsTo writes them in the same order (short, short string, bit), so the two must
 * change together.
 */
package unnamed;

import java.io.IOException;

public final class QueuePurgeMethod extends QueueMethod {
   public final boolean nowait;
   public final int ticket;
   public final String queue;

   @Override
   public final void appendFields(StringBuilder stringBuilder) {
      // Produces text such as (ticket=0, queue=jobs, nowait=false) for the method's printed form.
      stringBuilder.append("(ticket=");
      stringBuilder.append(this.ticket);
      stringBuilder.append(", queue=");
      stringBuilder.append(this.queue);
      stringBuilder.append(", nowait=");
      stringBuilder.append(this.nowait);
      stringBuilder.append(")");
   }

   @Override
   public final boolean hasContent() {
      return false;
   }

   @Override
   public final int id() {
      return 30;
   }

   @Override
   public final int protocolClassId() {
      return 50;
   }

   @Override
   public final String protocolMethodName() {
      return "queue.purge";
   }

   public QueuePurgeMethod(DataReader dis) throws IOException {
      super();
      // Values are read into locals in wire order before any field is assigned.
      int ticketValue = dis.readShort();
      String queueValue = dis.readShortstr();
      boolean nowaitValue = dis.readBit();
      this.ticket = ticketValue;
      this.queue = queueValue;
      this.nowait = nowaitValue;
   }

   @Override
   public final int hashCode() {
      // Adds 1 for nowait on top of the ticket and queue fold, which covers the three fields that
      // equals compares.
      return HashCodes.combine(this.ticket * 31, 31, this.queue) + (this.nowait ? 1 : 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other != null && QueuePurgeMethod.class == other.getClass()) {
            QueuePurgeMethod purge = (QueuePurgeMethod)other;
            if (this.ticket == purge.ticket && this.queue.equals(purge.queue) && this.nowait == purge.nowait) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final void writeArgumentsTo(DataWriter writer) throws IOException {
      writer.writeShort(this.ticket);
      writer.writeShortstr(this.queue);
      writer.writeBit(this.nowait);
   }
}
