/*
 * Parcelable base for saved state that wraps a parent state. EMPTY_STATE stands for an absent
 * parent: the state constructor stores it as null, and a null read from a parcel becomes
 * EMPTY_STATE again.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {

    public static final DefaultBase EMPTY_STATE;
    public static final Parcelable.Creator<SavedState> CREATOR;

    public final Parcelable superState;

    static {
        EMPTY_STATE = new DefaultBase();
        CREATOR = new ParcelableCreator2((byte) 0);
    }

    public SavedState(Parcelable state) {
        // Null is rejected; callers with no parent state pass EMPTY_STATE.
        if (state == null) {
            ThrowHelper2.throwIllegalArgument("superState must not be null");
            throw null;
        }
        this.superState = state == EMPTY_STATE ? null : state;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcel in, ClassLoader loader) {
        Parcelable parcelable = in.readParcelable(loader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
