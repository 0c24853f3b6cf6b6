/*
 * Sends one AMQP method on a channel, holding a lock while the whole frame sequence is written so
 * frames from other writers cannot interleave. A method with content goes out as a method frame,
 * then a header frame, then body frames sized to the connection's frameMax. Each write signals
 * heartbeat activity, and the flush happens after the lock is released.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public final class FrameWriter2 {
   public final ReentrantLock lock = new ReentrantLock();
   public final FrameAssembler frameBuffer;

   public FrameWriter2(AmqpMethod method) {
      // Integer.MAX_VALUE goes into the FrameAssembler slot that the int constructor fills from
      // maxBodyLength.
      this.frameBuffer = new FrameAssembler(method, Integer.MAX_VALUE);
   }

   public final void writeFrame(AmqpChannel channel) {
      ConnectionConfig connection = channel.connection;
      int channelNumber = channel.channelNumber;
      this.lock.lock();

      try {
         AmqpMethod method = this.frameBuffer.getMethod();
         if (method.hasContent()) {
            ByteBuffer body = this.frameBuffer.body;
            int bodySize;
            if (body == null) {
               bodySize = 0;
            } else {
               // Only the bytes between position and limit count, and the buffer's own position is
               // not moved.
               bodySize = body.remaining();
            }

            ContentHeaderPropertyWriter headerWriter = this.frameBuffer.getContentHeader();
            Frame2 headerFrame = headerWriter.toFrame(channelNumber, bodySize);
            int frameMax = connection.frameMax;
            boolean limited;
            // A frameMax of zero or less means no limit, so the whole body goes in one frame.
            if (frameMax > 0) {
               limited = true;
            } else {
               limited = false;
            }

            int chunkSize;
            if (limited) {
               // Each body frame carries frameMax minus 8 bytes. With frameMax 131072 and a
               // 300000-byte body, that is 131064, 131064 and then 37872 bytes.
               chunkSize = frameMax - 8;
            } else {
               chunkSize = bodySize;
            }

            // The header must fit in a single frame. The check runs before anything is written, so
            // no partial sequence is sent.
            if (limited && headerFrame.size() > frameMax) {
               String message = String.format("Content headers exceeded max frame size: %d > %d",
                       Integer.valueOf(headerFrame.size()), Integer.valueOf(frameMax));
               throw new IllegalArgumentException(message);
            }

            Frame2 methodFrame = method.toFrame(channelNumber);
            connection.frameWriter.writeFrame(methodFrame);
            connection.heartbeat.signalActivity();
            connection.frameWriter.writeFrame(headerFrame);
            connection.heartbeat.signalActivity();
            if (body != null) {
               int position = body.position();
               int offset = 0;

               while (true) {
                  if (offset >= bodySize) {
                     break;
                  }

                  int remaining = bodySize - offset;
                  if (remaining < chunkSize) {
                     // Only the last chunk shrinks, to whatever bytes are left.
                     chunkSize = remaining;
                  }

                  int start = position + offset;
                  // Each chunk is cut from a duplicate, so the source buffer's position and limit
                  // stay as they were. The slice starts at the chunk's own offset.
                  ByteBuffer chunk = body.duplicate();
                  ((Buffer) chunk).position(start).limit(chunkSize + start);
                  Frame2 bodyFrame = new Frame2(channelNumber, chunk.slice());
                  connection.frameWriter.writeFrame(bodyFrame);
                  connection.heartbeat.signalActivity();
                  offset += chunkSize;
               }
            }
         } else {
            Frame2 methodFrame = method.toFrame(channelNumber);
            connection.frameWriter.writeFrame(methodFrame);
            connection.heartbeat.signalActivity();
         }
      } finally {
         this.lock.unlock();
      }

      try {
         // The flush is outside the lock, so other threads can queue frames while this one
         // flushes.
         connection.frameWriter.flush();
      } catch (IOException e) {
         AmqpConfig handler = connection.errorHandler;
         handler.handleIoException(connection, e);
         throw null;
      }
   }

   @Override
   public final String toString() {
      FrameAssembler assembler = this.frameBuffer;
      ReentrantLock lock = this.lock;
      lock.lock();

      try {
         // The lock keeps method, header and body from changing while the string is built.
         StringBuilder builder = new StringBuilder("{").append(assembler.getMethod()).append(", ").append(assembler.getContentHeader()).append(", ");
         byte[] bodyBytes = assembler.getBodyBytes();
         StringBuilder bodyText;
         try {
            bodyText = new StringBuilder();
            bodyText.append('"');
            bodyText.append(new String(bodyBytes, "UTF-8"));
            bodyText.append('"');
         } catch (Exception e) {
            // If decoding fails, the body is shown as its byte count between bars, like |42|.
            bodyText = new StringBuilder();
            bodyText.append('|');
            bodyText.append(bodyBytes.length);
            bodyText.append('|');
         }

         return builder.append(bodyText).append('}').toString();
      } finally {
         lock.unlock();
      }
   }

   public FrameWriter2(int maxBodyLength) {
      this.frameBuffer = new FrameAssembler(null, maxBodyLength);
   }
}
