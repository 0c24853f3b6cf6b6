/*
 * Parcelable holder of saved keys, entries, an index, names and state lists. writeToParcel writes
 * eight fields in a fixed order, primaryKeys through extraStates, and CREATOR must read them back
 * in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultParcel2 implements Parcelable {
    public static final Parcelable.Creator<ResultParcel2> CREATOR = new FlexItemCreator((byte) 17);
    public ArrayList primaryKeys;
    public ArrayList addedKeys;
    public SavedEntry[] entries;
    public int index;
    public ArrayList extraStates;
    public ArrayList savedStates;
    public String name;
    public ArrayList names;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.primaryKeys);
        parcel.writeStringList(this.addedKeys);
        parcel.writeTypedArray(this.entries, i);
        parcel.writeInt(this.index);
        parcel.writeString(this.name);
        parcel.writeStringList(this.names);
        // savedStates is written before extraStates, the reverse of their declaration order.
        parcel.writeTypedList(this.savedStates);
        parcel.writeTypedList(this.extraStates);
    }
}
