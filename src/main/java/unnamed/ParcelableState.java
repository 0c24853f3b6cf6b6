/*
 * Parcelable holder for a code and a name. writeToParcel opens an object header, writes code as
 * field 2 and name as field 3, then closes the header at the saved position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator((byte) 11);
    /**
     * Field 3
     */
    public String name;
    /**
     * Field 2
     */
    public int code;

    public ParcelableState() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int position = ParcelWriter.beginObjectHeader(parcel, 20293);
        int a = code;
        // The field-2 header is written separately and followed directly by the raw int.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(a);
        ParcelWriter.writeString(parcel, 3, name);
        ParcelWriter.finishObjectHeader(parcel, position);
    }
}
