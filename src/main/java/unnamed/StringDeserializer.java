/*
 * Deserializer for String values, shared through INSTANCE. A string token returns its text, an
 * array start goes to readFromArray, and any other token goes to ValueCoercion.coerceToString.
 */
package unnamed;

public final class StringDeserializer extends Codec {
   public static final StringDeserializer INSTANCE = new StringDeserializer(String.class);

   public StringDeserializer(Class valueClass) {
      super(valueClass);
   }

   @Override
   public final Object deserializeWithType(JsonReader2 parser, DeserializationContext context, ValueReader typeReader) {
      // Same logic as deserialize, so the type information in typeReader is not used.
      return parser.hasToken(JsonToken2.VALUE_STRING)?parser.getText():(parser.hasToken(JsonToken2.START_ARRAY)?(String)this.readFromArray(parser, context):ValueCoercion.coerceToString(parser, context, this));
   }

   @Override
   public final Object getEmptyValue(DeserializationContext context) {
      return "";
   }

   @Override
   public final int logicalTypeCode() {
      return 10;
   }

   /**
    * The class keeps no per-call state of its own, which matches reporting itself as cachable.
    */
   @Override
   public final boolean isCachable() {
      return true;
   }

   @Override
   public final Object deserialize(JsonReader2 parser, DeserializationContext context) {
      return parser.hasToken(JsonToken2.VALUE_STRING)?parser.getText():(parser.hasToken(JsonToken2.START_ARRAY)?(String)this.readFromArray(parser, context):ValueCoercion.coerceToString(parser, context, this));
   }
}
