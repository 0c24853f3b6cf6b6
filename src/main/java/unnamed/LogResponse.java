/*
 * Holds the wait time parsed from a log upload response. parse walks a JSON object, ignores every
 * field except nextRequestWaitMillis and returns as soon as that field is found.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {
   public final long waitMillis;

   public LogResponse(long waitMillis) {
      this.waitMillis = waitMillis;
   }

   /**
    * Only the first nextRequestWaitMillis field counts, and any fields after it are never read. An
    * object without the field raises IOException.
    */
   public static LogResponse parse(BufferedReader reader) throws IOException {
      JsonReader jsonReader = new JsonReader(reader);

      try {
         jsonReader.beginObject();

         while (jsonReader.hasNext()) {
            if (!jsonReader.nextName().equals("nextRequestWaitMillis")) {
               jsonReader.skipValue();
            } else {
               // The wait may be sent as a JSON string or a number. A string that is not a valid
               // long makes Long.parseLong throw NumberFormatException.
               JsonToken token = jsonReader.peek();
               JsonToken stringToken = JsonToken.STRING;
               long waitMillis;
               if (token == stringToken) {
                  waitMillis = Long.parseLong(jsonReader.nextString());
               } else {
                  waitMillis = jsonReader.nextLong();
               }

               LogResponse response = new LogResponse(waitMillis);
               return response;
            }
         }

         throw new IOException("Response is missing nextRequestWaitMillis field.");
      } finally {
         // Runs on every exit, including the early return and the thrown error, so the JsonReader
         // and the reader under it are closed each time.
         jsonReader.close();
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof LogResponse)) {
         return false;
      } else {
         LogResponse response = (LogResponse)other;
         if (this.waitMillis != response.waitMillis) {
            equal = false;
         }

         return equal;
      }
   }

   @Override
   public int hashCode() {
      long waitMillis = this.waitMillis;
      // Folds the long's upper half into its lower half and mixes in a constant. For example,
      // waitMillis 0 gives 0 ^ 0 ^ 0xf4243 = 0xf4243.
      return (int)(0xf4243 ^ waitMillis ^ waitMillis >>> 32);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
      builder.append(this.waitMillis);
      builder.append("}");
      return builder.toString();
   }
}
