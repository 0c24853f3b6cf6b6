/*
 * Parcelable result that carries an int code plus two nested parcelables, written in a
 * field-tagged object layout. CREATOR is the ParcelCreator that rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends BaseParcelable {

    public final int code;
    public final MetaInfo header;
    public final AccountAccessorRequest payload;

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelCreator((byte) 2);

    public ResultParcel(int code, MetaInfo header, AccountAccessorRequest payload) {
        this.code = code;
        this.header = header;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1, 2 and 3 tag code, header and payload, and the 4 matches the four bytes
        // writeInt adds. finishObjectHeader uses start to record the object's length.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.code);
        ParcelWriter.writeParcelable(dest, 2, this.header, flags);
        ParcelWriter.writeParcelable(dest, 3, this.payload, flags);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
