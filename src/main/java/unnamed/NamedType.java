/*
 * Serializable key pairing a class with an optional name, where an empty name is stored as null.
 * Equality compares the class by identity and the names by value.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class NamedType implements Serializable {
   public final Class<?> type;
   public final int hash;
   public final String name;

   public NamedType(Class<?> type, String name) {
      this.type = type;
      // The hash is computed once from the class name and the name as passed, and hashCode returns
      // it unchanged.
      this.hash = type.getName().hashCode() + (name == null ? 0 : name.hashCode());
      // An empty name counts as no name
      this.name = name == null || name.isEmpty() ? null : name;
   }

   public final boolean hasName() {
      boolean result;
      if (this.name != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         if (other == null) {
            result = false;
         } else if (other.getClass() != NamedType.class) {
            result = false;
         } else {
            NamedType namedType = (NamedType)other;
            if (this.type != namedType.type || !Objects.equals(this.name, namedType.name)) {
               result = false;
            }
         }
      }

      return result;
   }

   public int hashCode() {
      return this.hash;
   }

   public String toString() {
      StringBuilder builder = (new StringBuilder("[NamedType, class ")).append(this.type.getName()).append(", name: ");
      String name = this.name;
      // The name is wrapped in single quotes, or printed as null when absent.
      return BuilderUtils.appendAndBuild(name == null ? "null" : BuilderUtils.appendAndBuild(name, "'", new StringBuilder("'")), "]", builder);
   }
}
