/*
 * Gives implementers a shared any-type descriptor and its data type.
 */
package unnamed;

public interface AnyTypeSchema extends TypeSchema {
   TypeInfo ANY_TYPE = new TypeInfo("_BI_anyType");
   DataType ANY_TYPE_INFO = (DataType)ANY_TYPE.type;

   DataType getTypeInfo();
}
