/*
 * Adapter tied to one Class: it is already normalized, rebinds to another class only when the
 * class differs by identity, and wraps non-null values with that class.
 */
package unnamed;

public final class ClassTypeAdapter extends TypeAdapterBase {
   public ClassTypeAdapter(Class type) {
      super(type);
   }

   @Override
   public final TypeAdapter normalize() {
      return this;
   }

   @Override
   public final TypeAdapter withClass(Class type) {
      return type == this.type ? this : new ClassTypeAdapter(type);
   }

   @Override
   public final TypeValue wrapValue(Object value) {
      if (value == null) {
         return null;
      } else {
         return new TypeValue(ClassTypeAdapter.class, this.type, value);
      }
   }
}
