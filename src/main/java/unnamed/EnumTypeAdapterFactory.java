/*
 * Returns an EnumAdapter for Enum subtypes other than Enum itself, else null; a constant with its
 * own body has a subclass whose isEnum() is false, so its superclass is used.
 */
package unnamed;

public class EnumTypeAdapterFactory implements AdapterFactory {
   @Override
   public final TypeAdapter2 create(JsonContext gson, TypeInfo type) {
      return Enum.class.isAssignableFrom(type.rawType) && type.rawType != Enum.class ? new EnumAdapter((type.rawType.isEnum() ? type.rawType : type.rawType.getSuperclass())) : null;
   }
}
