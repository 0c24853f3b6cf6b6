/*
 * Serializes a float array, an int level and a boolean flag into a Parcel as numbered fields
 * inside one outer header, which is closed after the last field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatArrayParcelable extends BaseParcelable {
   public static final Parcelable.Creator<FloatArrayParcelable> CREATOR = new ParcelableCreator((byte)7);
   public final float[] values;
   public final int level;
   public final boolean enabled;

   public FloatArrayParcelable(float[] values, int level, boolean enabled) {
      this.values = values;
      this.level = level;
      this.enabled = enabled;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      float[] values = this.values;
      // A null array writes no field 1 at all rather than an empty one.
      if (values != null) {
         int valuesHeader = ParcelWriter.beginHeader(parcel, 1);
         parcel.writeFloatArray(values);
         ParcelWriter.finishHeader(parcel, valuesHeader);
      }

      // Fields 2 and 3 use fixed 4-byte headers, and the flag is written as int 1 or 0.
      ParcelWriter.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.level);
      ParcelWriter.writeFieldHeader(parcel, 3, 4);
      char enabledValue;
      if (this.enabled) {
         enabledValue = 1;
      } else {
         enabledValue = 0;
      }

      parcel.writeInt(enabledValue);
      ParcelWriter.finishHeader(parcel, header);
   }
}
