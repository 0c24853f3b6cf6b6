/*
 * An immutable value holding four edge coordinates, a width and a height, an enabled flag and a
 * title, written to an Android Parcel as one tagged object. writeToParcel opens an object header,
 * writes each field under its own tag from 1 to 8, and closes the header with the position it got
 * when opening it. CREATOR is the Parcelable.Creator paired with this writer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBounds extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableBounds> CREATOR = new ParcelableCreator((byte) 0);
    public final int bottom;
    public final boolean enabled;
    public final int height;
    public final int left;
    public final int right;
    public final String title;
    public final int top;
    public final int width;

    /**
     * The arguments map in order to left, top, right, bottom, width, height, enabled and title.
     */
    public ParcelableBounds(int i, int i2, int i3, int i4, int i5, int i6, boolean z, String str) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
        this.width = i5;
        this.height = i6;
        this.enabled = z;
        this.title = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is kept in m and passed to finishObjectHeader after the last
        // field.
        int m = ParcelWriter.beginObjectHeader(parcel, 20293);
        int i2 = this.left;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(i2);
        int i3 = this.top;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(i3);
        int i4 = this.right;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(i4);
        int i5 = this.bottom;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(i5);
        int i6 = this.width;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(i6);
        int i7 = this.height;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(i7);
        boolean z = this.enabled;
        // The boolean is written as an int, 1 for true and 0 for false, under the same kind of
        // header as the int fields.
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(z ? 1 : 0);
        // The title goes through writeString with tag 8 rather than through an explicit header.
        ParcelWriter.writeString(parcel, 8, this.title);
        ParcelWriter.finishObjectHeader(parcel, m);
    }
}
