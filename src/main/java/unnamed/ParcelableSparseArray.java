/*
 * SparseArray of Parcelable values that writes itself to a Parcel as a count, the key array and
 * the value array, and reads itself back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
    public static final Creator<ParcelableSparseArray> CREATOR = new ParcelableCreator2((byte) 8);

    /**
     * Reads in the order writeToParcel writes: the count, then the keys into an array of that
     * size, then the values, pairing key i with value i.
     */
    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        int readInt = parcel.readInt();
        int[] iArr = new int[readInt];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        for (int i = 0; i < readInt; i++) {
            put(iArr[i], readParcelableArray[i]);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int size = size();
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            iArr[i] = keyAt(i);
            // Every stored value must be Parcelable, or this cast throws ClassCastException.
            parcelableArr[i] = (Parcelable) valueAt(i);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, flags);
    }

    public ParcelableSparseArray() {}
}
