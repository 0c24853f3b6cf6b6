/*
 * Stores one string value for the schema's anyURI type. In strict mode, setValue rejects input
 * starting with "##" through ThrowHelper2; otherwise it stores the string unchanged. getValue
 * reports a null value as an empty string, and clearValue sets the value back to null.
 */
package unnamed;

public abstract class AnyUriValue extends AbstractNumericValue {
   public String value;

   @Override
   public void setValue(String var1) {
      if (this.isStrictMode() && var1.startsWith("##")) {
         ThrowHelper2.throwFormatted("anyURI", new Object[]{var1});
         return;
      }

      this.value = var1;
   }

   @Override
   public final int valueHashCode() {
      return this.value.hashCode();
   }

   @Override
   public DataType getSchemaType() {
      return DataTypes.ANY_URI;
   }

   @Override
   public final String getValue(TextTranslator translator) {
      String var2 = this.value;
      String var3;
      if (var2 == null) {
         var3 = "";
      } else {
         var3 = var2;
      }

      return var3;
   }

   @Override
   public final boolean isValueEqual(AnyTypeSchema other) {
      // Compares by casting the other value to AbstractNumericValue and matching its asString text
      // exactly, so case differences count.
      return this.value.equals(((AbstractNumericValue)((SchemaValue)other)).asString());
   }

   @Override
   public final void clearValue() {
      this.value = null;
   }
}
