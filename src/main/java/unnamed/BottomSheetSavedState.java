/*
 * Saves five values of a BottomSheetBehavior (its Y0, X, H, S0 and T0 fields) as parcelable view
 * state and reads them back from a Parcel. writeToParcel writes them in the same order the Parcel
 * constructor reads them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedState {

    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new ParcelableCreator2((byte) 1);

    public final int state;
    public final boolean hideable, skipCollapsed, fitToContents;
    public final int peekHeight;

    public BottomSheetSavedState(final BottomSheetBehavior bottomSheetBehavior) {
        // No parent view state is wrapped, so the base starts from AbsSavedState.EMPTY_STATE.
        super(AbsSavedState.EMPTY_STATE);
        state = bottomSheetBehavior.Y0;
        peekHeight = bottomSheetBehavior.X;
        hideable = bottomSheetBehavior.H;
        skipCollapsed = bottomSheetBehavior.S0;
        fitToContents = bottomSheetBehavior.T0;
    }

    public BottomSheetSavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        state = source.readInt();
        peekHeight = source.readInt();
        // Booleans are sent as ints, so any value other than 1 reads back as false.
        hideable = source.readInt() == 1;
        skipCollapsed = source.readInt() == 1;
        fitToContents = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        // Keep the write order state, peekHeight, then the three flags, matching the reading
        // constructor; moving one field shifts every field after it.
        out.writeInt(state);
        out.writeInt(peekHeight);
        out.writeInt(hideable ? 1 : 0);
        out.writeInt(skipCollapsed ? 1 : 0);
        out.writeInt(fitToContents ? 1 : 0);
    }
}
