/*
 * Carries a list of strings and a list of ListItem objects through a Parcel. writeToParcel writes
 * the names and then the items, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListParcelable implements Parcelable {
    public static final Creator<ListParcelable> CREATOR = new FlexItemCreator((byte) 5);
    public final ArrayList names;
    public final ArrayList items;

    public ListParcelable(final ArrayList names, final ArrayList items) {
        this.names = names;
        this.items = items;
    }

    public ListParcelable(final Parcel parcel) {
        this.names = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ListItem.CREATOR);
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(final Parcel parcel, int i) {
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.items);
    }
}
