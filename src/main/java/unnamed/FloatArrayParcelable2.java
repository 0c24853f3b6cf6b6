/*
 * Writes a float array to a Parcel as an outer header block tagged 20293 that holds field 1 with
 * the array; when the array is null, the outer block is written empty.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatArrayParcelable2 extends BaseParcelable {
    public static final Parcelable.Creator<FloatArrayParcelable2> CREATOR = new ParcelableCreator((byte) 8);

    public final float[] values;

    public FloatArrayParcelable2(float[] values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int bufferStart = ParcelWriter.writeHeader(parcel, 20293);
        float[] values = this.values;
        if (values != null) {
            int bufferIndex = ParcelWriter.writeHeader(parcel, 1);
            parcel.writeFloatArray(values);
            // Each finishHeader gets the position returned by its own writeHeader, so the inner
            // block is closed before the outer one.
            ParcelWriter.finishHeader(parcel, bufferIndex);
        }
        ParcelWriter.finishHeader(parcel, bufferStart);
    }
}
