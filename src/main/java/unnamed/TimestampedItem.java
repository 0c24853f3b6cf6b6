/*
 * Base for items ordered and compared only by their timestamp, newest first, with equality and
 * hashing kept consistent with that ordering.
 */
package unnamed;

public abstract class TimestampedItem implements Comparable {
   public long timestamp;

   // Newer timestamps sort first.
   @Override
   public final int compareTo(Object other) {
      TimestampedItem otherItem = (TimestampedItem)other;
      // For timestamps 5 and 9, the item with 5 returns 1, so the item with 9 precedes it.
      if (this.timestamp < otherItem.timestamp) {
         return 1;
      } else {
         return this.timestamp > otherItem.timestamp ? -1 : 0;
      }
   }

   /**
    * Items of different subclasses are equal when their timestamps match, consistent with
    * compareTo returning 0.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof TimestampedItem) {
         TimestampedItem otherItem = (TimestampedItem)other;
         return this.timestamp == otherItem.timestamp;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return (int)(this.timestamp ^ this.timestamp >>> 32);
   }
}
