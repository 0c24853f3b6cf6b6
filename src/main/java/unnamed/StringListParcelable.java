/*
 * Parcelable pairing a label with a list of strings, written as one framed block that holds the
 * list as field 1, only when it is non-null, and the label as field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcelable extends BaseParcelable {
    public static final Parcelable.Creator<StringListParcelable> CREATOR = new ParcelCreator((byte) 0);
    public final List strings;
    public final String label;

    public StringListParcelable(String str, ArrayList arrayList) {
        this.strings = arrayList;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginField(parcel, 20293);
        List list = this.strings;
        // A null list writes no field 1 at all rather than an empty one.
        if (list != null) {
            int start = ParcelWriter.beginField(parcel, 1);
            parcel.writeStringList(list);
            ParcelWriter.endField(parcel, start);
        }
        ParcelWriter.writeString(parcel, 2, this.label);
        // The outer block is opened first and closed last, so it encloses both fields.
        ParcelWriter.endField(parcel, header);
    }
}
