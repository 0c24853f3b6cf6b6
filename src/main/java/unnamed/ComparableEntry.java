/*
 * Immutable key/value pair that acts as a Map.Entry and can be sorted. compareTo passes the key,
 * then the value, to a fresh RecursiveComparator and returns the result that comparator builds up.
 * equals and hashCode follow the Map.Entry contract, so an instance can match an entry from any
 * map. setValue always throws.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ComparableEntry implements Map.Entry, Comparable, Serializable {
   public final Object key;
   public final Object value;

   @Override
   public final int compareTo(Object other) {
      // Throws ClassCastException when the other object is not a ComparableEntry, which Comparable
      // allows.
      ComparableEntry entry = (ComparableEntry)other;
      Object visiting = RecursiveComparator.visiting;
      HashMap classes = ClassRegistry.classes;
      String propertyName = DeepEqualsBase.class.getSimpleName().concat(".forceAccessible");

      String s = null;
      try {
         int flag = OpcodesKind.value;
         if (propertyName.length() != 0) {
            String raw = System.getProperty(propertyName);
            if (raw != null && raw.length() != 0) {
               s = raw;
            }
         }
      } catch (SecurityException e) {
      }

      if (s != null) {
         Boolean.parseBoolean(s);
      }

      // A new comparator for each call keeps one comparison's result from carrying into the next.
      // Its result starts at 0, and the key is compared before the value.
      RecursiveComparator comparator = new RecursiveComparator();
      comparator.result = 0;
      comparator.compareObjects(this.key, entry.key);
      comparator.compareObjects(this.value, entry.value);
      return comparator.result;
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (object instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)object;
         return Objects.equals(this.key, entry.getKey()) && Objects.equals(this.value, entry.getValue());
      } else {
         return false;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      // XOR of the two hashes, as Map.Entry requires; a null key or value contributes 0.
      return Objects.hashCode(this.key) ^ Objects.hashCode(this.value);
   }

   @Override
   public final Object setValue(Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final String toString() {
      return "(" + this.key + "," + this.value + ")";
   }

   public ComparableEntry(Object key, Object value) {
      this.key = key;
      this.value = value;
   }
}
