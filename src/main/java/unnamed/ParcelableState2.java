/*
 * Saved view state that adds one nested Parcelable, childState, after the parent's fields. The
 * Parcel constructor reads it back in the same order that writeToParcel writes it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState2 extends SavedState {

    public static final Parcelable.Creator<ParcelableState2> CREATOR = new ParcelableCreator2((byte) 9);

    public Parcelable childState;

    public ParcelableState2(Parcel parcel, ClassLoader classLoader) {

        super(parcel, classLoader);

        // Falls back to a fixed library class's loader when the caller passes none, so
        // readParcelable always gets a loader.
        if (classLoader == null) {
            classLoader = androidx.recyclerview.widget.a.class.getClassLoader();
        }

        childState = parcel.readParcelable(classLoader);
    }

    public ParcelableState2(Parcelable absSavedState) {

        super(absSavedState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(childState, 0);
    }
}
