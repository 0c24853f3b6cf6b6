/*
 * Asks a list of header parsers, in order, for an image's orientation or type and returns the
 * first definite answer, where -1 or UNKNOWN means the parser had none. The stream variants wrap
 * streams that lack mark support in MarkingInputStream using the pool, mark once, and reset after
 * each parser, so every parser reads from the same start. The buffer variant rewinds the position
 * to 0 instead.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ImageTypeUtils {
   public static int getOrientation(ArrayList parsers, InputStream stream, BytePool pool) {
      try {
         if (stream != null) {
            // mark and reset are needed so that each parser can re-read the header; a stream
            // without them is wrapped first.
            if (!stream.markSupported()) {
               stream = new MarkingInputStream(stream, pool);
            }

            // The read limit is 5 MiB (5 × 1024 × 1024). Under the InputStream contract, reset may
            // fail if a parser reads past it from the mark.
            stream.mark(5242880);
            int size = parsers.size();

            for(int i = 0; i < size; ++i) {
               HeaderParser parser = (HeaderParser)parsers.get(i);

               int orientation;
               try {
                  orientation = parser.parseOrientation(stream, pool);
               } finally {
                  // Resetting in finally returns the stream to the mark even when this parser
                  // throws, so the next parser, or the caller, starts from the same byte.
                  stream.reset();
               }

               // -1 means this parser could not tell, so the loop moves on to the next one. A null
               // stream, or all parsers answering -1, gives -1.
               if (orientation != -1) {
                  return orientation;
               }
            }
         }

         return -1;
      } catch (Throwable thrown) {
         // Any Throwable, including a checked IOException from the stream, leaves unchanged and
         // unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   public static ImageHeaderParser.ImageType getType(ArrayList parsers, InputStream stream, BytePool pool) {
      try {
         if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
         }

         if (!stream.markSupported()) {
            stream = new MarkingInputStream(stream, pool);
         }

         stream.mark(5242880);
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            HeaderParser parser = (HeaderParser)parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.parseType(stream);
            } finally {
               stream.reset();
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A null buffer or an empty parser list yields UNKNOWN. No mark is used here.
    */
   public static ImageHeaderParser.ImageType getTypeFromBuffer(ArrayList parsers, ByteBuffer buffer) {
      if (buffer != null) {
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            HeaderParser parser = (HeaderParser)parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               // The rewind always goes to position 0, not to where the buffer stood on entry, so
               // a buffer passed in part-way through is read from its start and left at 0.
               type = parser.parseTypeFromBuffer(buffer);
            } finally {
               // Reading the field makes sure the buffer helper class is initialized.
               AtomicReference bufferRef = ByteBufferUtils.bufferRef;
               ((Buffer)buffer).position(0);
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }
      }

      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   // Rethrows the stream's checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T)thrown;
   }
}
