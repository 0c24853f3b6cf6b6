/*
 * Parcelable holding an int code and a string array, written as fields 2 and 3 inside an object
 * header; its CREATOR comes from a shared factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringArrayParcel extends ParcelableBase {
    public static final Parcelable.Creator<StringArrayParcel> CREATOR = new ParcelableCreatorFactory((byte) 21);
    public int code;
    public String[] names;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here must be handed to finishObjectHeader after the last field so
        // that the header can be closed. The int field's header declares a 4-byte size.
        int saveAt = ParcelWriter.beginObjectHeader(out, 20293);
        int i = this.code;
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(i);
        ParcelWriter.writeStringArray(out, 3, this.names);
        ParcelWriter.finishObjectHeader(out, saveAt);
    }
}
