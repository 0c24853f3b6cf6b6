/*
 * Writes a response made of a bundle, a typed feature array, a version and a status into a Parcel
 * as one header-wrapped block with fields numbered 1 to 4. CREATOR supplies the Parcelable.Creator
 * the platform uses to rebuild it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR = new ParcelableCreator((byte) 22);
    public Bundle bundle;
    public FeatureVersion[] items;
    public int version;
    public StatusInfo status;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int position) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.bundle);
        // The second argument is the platform's parcel flags, passed on to the nested writes.
        ParcelWriter.writeTypedArray(parcel, 2, this.items, position);
        // The int field needs its own header, id 3 with a size of 4 bytes, before the raw value is
        // written.
        ParcelWriter.writeIntHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 4, this.status, position);
        ParcelWriter.finishHeader(parcel, start);
    }
}
