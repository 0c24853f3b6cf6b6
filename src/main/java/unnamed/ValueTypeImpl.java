/*
 * A concrete TypedValueBase that only forwards its type and flag to the superclass.
 */
package unnamed;

public final class ValueTypeImpl extends TypedValueBase implements UnsignedShortSupport {
   public ValueTypeImpl(DataType type, boolean flag) {
      super(type, flag);
   }
}
