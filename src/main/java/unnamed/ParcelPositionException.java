/*
 * Runtime exception whose message adds the parcel's current position and total data size, for
 * example "... Parcel: pos=12 size=40".
 */
package unnamed;

import android.os.Parcel;

public final class ParcelPositionException extends RuntimeException {
    public ParcelPositionException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
