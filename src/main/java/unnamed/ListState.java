/*
 * Parcelable snapshot of list and scroll state. writeToParcel writes position, offset, the section
 * sizes, the widget ids, three flags and the entries list in a fixed order, and a reader must take
 * them back in that same order. Each array is preceded by its length and is written only when that
 * length is positive.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListState implements Parcelable {
   public static final Creator<ListState> CREATOR = new StateCreators((byte)18);
   public int offset;
   public int position;
   public int count;
   public int[] appWidgetIds;
   public int sectionCount;
   public int[] sectionSizes;
   public boolean reversed;
   public boolean scrollable;
   public boolean autoScroll;
   public ArrayList entries;

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.position);
      parcel.writeInt(this.offset);
      parcel.writeInt(this.sectionCount);
      // With sectionCount 0 or negative, no array follows the count, so a reader must check the
      // count before reading an array.
      if(this.sectionCount > 0) {
         parcel.writeIntArray(this.sectionSizes);
      }

      // Here too the array is written only when count is positive.
      parcel.writeInt(this.count);
      if(this.count > 0) {
         parcel.writeIntArray(this.appWidgetIds);
      }

      byte reversedFlag;
      // Booleans are written as ints, 1 for true and 0 for false, each in its own slot.
      if(this.reversed) {
         reversedFlag = 1;
      } else {
         reversedFlag = 0;
      }

      parcel.writeInt(reversedFlag);
      byte scrollableFlag;
      if(this.scrollable) {
         scrollableFlag = 1;
      } else {
         scrollableFlag = 0;
      }

      parcel.writeInt(scrollableFlag);
      byte autoScrollFlag;
      if(this.autoScroll) {
         autoScrollFlag = 1;
      } else {
         autoScrollFlag = 0;
      }

      parcel.writeInt(autoScrollFlag);
      // The entries go last through writeList, so every element must be a type a Parcel can write.
      parcel.writeList(this.entries);
   }
}
