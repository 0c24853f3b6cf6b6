/*
 * An immutable latitude and longitude pair, written to a Parcel as two numbered double fields
 * inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng2 extends BaseParcelable {
    public final double latitude;
    public final double longitude;
    public static final Parcelable.Creator<LatLng2> CREATOR;

    static {
        CREATOR = new ParcelCreator2((byte) 21);
    }

    public LatLng2(double lat, double lng) {
        super();
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishHeader needs the position that beginHeader returned, so every field write must sit
        // between the two calls.
        int start = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeFieldHeader(dest, 1, 8);
        dest.writeDouble(this.latitude);
        ParcelWriter.writeFieldHeader(dest, 2, 8);
        dest.writeDouble(this.longitude);
        ParcelWriter.finishHeader(dest, start);
    }
}
