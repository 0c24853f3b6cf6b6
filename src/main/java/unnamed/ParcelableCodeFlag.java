/*
 * Parcelable pair of an int code and a boolean flag, written as two numbered 4-byte fields inside
 * one header block, with a shared ParcelCreator as its CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCodeFlag
        extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableCodeFlag> CREATOR = new ParcelCreator((byte) 26);
    public final int code;
    public final boolean enabled;

    public ParcelableCodeFlag(int n, boolean bl) {
        this.code = n;
        this.enabled = bl;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int n2 = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(code);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.finishHeader(parcel, n2);
    }
}
