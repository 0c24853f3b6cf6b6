/*
 * Reads a JSON array into a long[] and joins the values at END_ARRAY. Values are gathered in fixed
 * chunks from a MultiArrayBuilder cached on the context's BufferRecycler. Input that is not an
 * array goes to handleNonArray, and deserializeSingle wraps one value in a one-element array. A
 * failure while reading an element is wrapped together with the array and that element's position.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayDeserializer extends ArrayDeserializer {
   public static final LongArrayDeserializer INSTANCE = new LongArrayDeserializer(long[].class);

   @Override
   public final Object deserialize(JsonParser2 jsonParser, DeserializationContext context) {
      try {
         if (!jsonParser.isStartArray()) {
            return (long[])handleNonArray(jsonParser, context);
         }

         BufferRecycler recycler = context.getBufferRecycler();
         // The builder is reused across calls; one is created and cached only the first time.
         ArrayBuilder builder = (MultiArrayBuilder)recycler.arrayBuilder;
         if (builder == null) {
            builder = new MultiArrayBuilder((byte)5);
            recycler.arrayBuilder = builder;
         }

         long[] values = (long[])builder.startBuffer();
         int count = 0;

         elements:
         while(true) {
            long value;
            int next;
            try {
               while(true) {
                  JsonToken2 token = jsonParser.nextToken();
                  if (token == JsonToken2.END_ARRAY) {
                     break elements;
                  }

                  if (token == JsonToken2.VALUE_NUMBER_INT) {
                     value = jsonParser.getLongValue();
                     break;
                  }

                  if (token != JsonToken2.VALUE_NULL) {
                     value = deserializeItem(jsonParser, context);
                     break;
                  }

                  // With no null provider, a null element is reported to handleNullItem and stored
                  // as 0. With a provider, its value is discarded and the loop reads the next
                  // token, so the null adds no element.
                  ValueDeserializer provider = this.nullProvider;
                  if (provider == null) {
                     this.handleNullItem(context);
                     value = 0L;
                     break;
                  }

                  provider.getNullValue(context);
               }

               // A full chunk is handed to the builder and a fresh one starts at count 0.
               // builder.size then counts the values stored before it, so builder.size + count is
               // the element's position in the whole array.
               if (count >= values.length) {
                  values = (long[])builder.appendCompletedBlock(count, values);
                  count = 0;
               }

               next = count + 1;
            } catch (Exception e) {
               throw ExceptionBase.wrap(e, values, builder.size + count);
            }

            try {
               // count moves to next only after the store, so on success it always names the next
               // free slot.
               values[count] = value;
               count = next;
            } catch (Exception e) {
               count = next;
               throw ExceptionBase.wrap(e, values, builder.size + count);
            }
         }

         // Joins the completed chunks with the first count values of the current chunk; for an
         // empty JSON array, count is 0.
         return (long[])builder.completeAndClearBuffer(count, values);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Object concat(Object first, Object second) {
      long[] head = (long[])first;
      long[] tail = (long[])second;
      int headLength = head.length;
      int tailLength = tail.length;
      // For [1, 2] and [3], copyOf pads to length 3 and arraycopy fills index 2, giving [1, 2, 3].
      long[] combined = Arrays.copyOf(head, headLength + tailLength);
      System.arraycopy(tail, 0, combined, headLength, tailLength);
      return combined;
   }

   @Override
   public final Object getEmptyValue() {
      // A fresh zero-length array is returned on each call.
      return new long[0];
   }

   @Override
   public final Object deserializeSingle(JsonParser2 jsonParser, DeserializationContext someContext) {
      return new long[]{this.deserializeItem(jsonParser, someContext)};
   }

   @Override
   public final ArrayDeserializer withResolved(ValueDeserializer nullProvider, Boolean unwrapSingle) {
      // Builds a new deserializer from this one with the given null provider and unwrap setting.
      return new LongArrayDeserializer(this, nullProvider, unwrapSingle);
   }

   public LongArrayDeserializer(Class valueClass) {
      super(valueClass);
   }

   public LongArrayDeserializer(ArrayDeserializer arrayDeserializer, ValueDeserializer nullProvider, Boolean unwrapSingle) {
      super(arrayDeserializer, nullProvider, unwrapSingle);
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so it does nothing at run time and the original throwable
      // propagates.
      throw (T) thrown;
   }
}
