/*
 * Exposes the built-in positiveInteger DataType, looked up by name in BuiltinTypes.typeSystem when
 * the interface initializes.
 */
package unnamed;

public interface PositiveIntegerType extends IntegerValueType {
   DataType positiveInteger = initPositiveInteger();

   static DataType initPositiveInteger() {
      TypeLoader loader = TypeSystemInit.loader;
      DataType type = (DataType) BuiltinTypes.typeSystem.findType("_BI_positiveInteger");
      return type;
   }
}
