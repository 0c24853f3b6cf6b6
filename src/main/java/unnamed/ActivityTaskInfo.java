/*
 * Holds an activity's identity as a parcelable value: a numeric id, a class name and the launching
 * intent. It is built directly or from a live Activity. Equality compares all three fields, while
 * the hash uses only the id, so equal objects always hash alike. writeToParcel writes a
 * header-framed object whose fields are tagged 1 to 3, and CREATOR is the reading side.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ActivityTaskInfo extends BaseParcelable {
   public static final Parcelable.Creator<ActivityTaskInfo> CREATOR = new ParcelableCreator((byte)18);
   public final String className;
   public final Intent intent;
   public final int taskId;

   public ActivityTaskInfo(int taskId, String className, Intent intent) {
      this.taskId = taskId;
      this.className = className;
      this.intent = intent;
   }

   public static ActivityTaskInfo fromActivity(Activity activity) {
      // The id is the Activity instance's hashCode rather than anything read from the platform.
      // getCanonicalName returns null for anonymous or local activity classes, so className can be
      // null.
      return new ActivityTaskInfo(activity.hashCode(), activity.getClass().getCanonicalName(), activity.getIntent());
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof ActivityTaskInfo)) {
         return false;
      } else {
         ActivityTaskInfo info = (ActivityTaskInfo)other;
         if (this.taskId != info.taskId) {
            return false;
         } else if (Objects.equals(this.className, info.className) && Objects.equals(this.intent, info.intent)) {
            return same;
         } else {
            same = false;
            return same;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Hashing only taskId stays consistent with equals, because objects that are equal must
      // share taskId.
      return this.taskId;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The start offset returned here must be handed to finishObjectHeader after every field has
      // been written, so keep all field writes between the two calls.
      int start = ParcelWriter.beginObjectHeader(parcel, 20293);
      // Field 1 needs an explicit header with a size of 4 because the next line writes the int
      // raw, with no framing of its own.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.taskId);
      ParcelWriter.writeString(parcel, 2, this.className);
      ParcelWriter.writeParcelable(parcel, 3, this.intent, flags);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
