/*
 * An immutable set of an id and two nullable Boolean flags, with value-based equality and hashing;
 * EMPTY is the instance with all three null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class InjectValue implements Serializable {
   public static final InjectValue EMPTY = new InjectValue((Object)null, (Boolean)null, (Boolean)null);
   public final Object id;
   public final Boolean useInput;
   public final Boolean optional;

   public InjectValue(Object id, Boolean useInput, Boolean optional) {
      this.id = id;
      this.useInput = useInput;
      this.optional = optional;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other == null) {
         return false;
      } else if (other.getClass() != InjectValue.class) {
         return false;
      } else {
         InjectValue value = (InjectValue)other;
         if (!Objects.equals(this.id, value.id) || !Objects.equals(this.useInput, value.useInput) || !Objects.equals(this.optional, value.optional)) {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      int hash = 1;
      Object id = this.id;
      if (id != null) {
         hash = 1 + id.hashCode();
      }

      Boolean useInput = this.useInput;
      if (useInput != null) {
         hash += useInput.hashCode();
      }

      Boolean optional = this.optional;
      if (optional != null) {
         return optional.hashCode() + hash;
      }

      return hash;
   }

   @Override
   public final String toString() {
      return String.format("JacksonInject.Value(id=%s,useInput=%s,optional=%s)", this.id, this.useInput, this.optional);
   }
}
