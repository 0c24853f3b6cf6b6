/*
 * Saved state for a pager that stores the current position and the adapter's own Parcelable after
 * the superclass state, and reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentPagerSavedState extends SavedState {
    /** Current position in the view pager */
    public int position;

    /** Serialized state of the component */
    public Parcelable adapterState;

    public FragmentPagerSavedState(Parcelable superState) {
        super(superState);
    }

    public FragmentPagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // A null loader falls back to this class's loader so the nested adapter state can still be
        // unparcelled.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        position = in.readInt();
        adapterState = in.readParcelable(loader);
    }

    @Override
    public String toString() {
        // Shows identity and position only; adapterState is left out.
        return "FragmentPager.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " position=" + position
                + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order of super state, int, then Parcelable must match the reading constructor.
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    /**
     * Built by ParcelableCreator2 with tag 13.
     */
    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR =
            new ParcelableCreator2((byte) 13);
}
