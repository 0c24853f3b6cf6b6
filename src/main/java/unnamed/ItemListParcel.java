/*
 * Parcelable that holds one list and writes it as field 1 between ParcelWriter.begin and
 * ParcelWriter.finish.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ItemListParcel extends BaseParcelable {
    public final List items;

    public ItemListParcel(ArrayList items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position returned by begin must be passed to finish, so every field write has to sit
        // between these two calls.
        int start = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.items);
        ParcelWriter.finish(parcel, start);
    }

    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ParcelCreator2((byte) 5);
}
