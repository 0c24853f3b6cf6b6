/*
 * A single Parcelable creator that serves fourteen saved-state types, picked by a byte tag fixed
 * at construction. Tags 0 to 12 each name one type, and any other value falls to
 * FragmentPagerSavedState. newArray and both createFromParcel overloads switch on the same tag, so
 * the arrays and the instances always match in type. Tag 0 returns a shared empty state and never
 * constructs a new object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator2 implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed for each target class; the tag-to-type mapping is the same in all three switch
     * statements.
     */
    public final byte _dis;

    public ParcelableCreator2(byte b) {
        this._dis = b;
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this._dis) {
            case 0:
                return new SavedState[i];
            case 1:
                return new BottomSheetSavedState[i];
            case 2:
                return new ButtonSavedState[i];
            case 3:
                return new CheckableSavedState[i];
            case 4:
                return new CoordinatorSavedState[i];
            case 5:
                return new DrawerSavedState[i];
            case 6:
                return new NavigationSavedState[i];
            case 7:
                return new NavigationBarSavedState[i];
            case 8:
                return new ParcelableSparseArray[i];
            case 9:
                return new ParcelableState2[i];
            case 10:
                return new SearchViewSavedState[i];
            case 11:
                return new SlidingPaneSavedState[i];
            case 12:
                return new TextInputSavedState[i];
            default:
                // Every tag outside 0 to 12, including negative bytes, maps here.
                return new FragmentPagerSavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this._dis) {
            case 0:
                // Tag 0 expects the parcel to hold a null parcelable, and reading with a null
                // loader uses the default class loader.
                Parcelable superState = parcel.readParcelable(null);
                if (superState == null) {
                    // An absent super state maps to the single shared EMPTY_STATE.
                    return SavedState.EMPTY_STATE;
                }
                // A non-null super state is reported through failIllegalState.
                CommandDispatcher2.failIllegalState("superState must be null");
                return null;
            case 1:
                // Without a loader, each type is built with a null class loader for its nested
                // parcelables.
                return new BottomSheetSavedState(parcel, null);
            case 2:
                return new ButtonSavedState(parcel, null);
            case 3:
                return new CheckableSavedState(parcel, null);
            case 4:
                return new CoordinatorSavedState(parcel, null);
            case 5:
                return new DrawerSavedState(parcel, null);
            case 6:
                return new NavigationSavedState(parcel, null);
            case 7:
                return new NavigationBarSavedState(parcel, null);
            case 8:
                return new ParcelableSparseArray(parcel, null);
            case 9:
                return new ParcelableState2(parcel, null);
            case 10:
                return new SearchViewSavedState(parcel, null);
            case 11:
                return new SlidingPaneSavedState(parcel, null);
            case 12:
                return new TextInputSavedState(parcel, null);
            default:
                return new FragmentPagerSavedState(parcel, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this._dis) {
            case 0:
                // Reads the super state with the supplied loader and applies the same null-only
                // rule as above.
                Parcelable superState = parcel.readParcelable(loader);
                if (superState == null) {
                    return SavedState.EMPTY_STATE;
                }
                CommandDispatcher2.failIllegalState("superState must be null");
                return null;
            case 1:
                return new BottomSheetSavedState(parcel, loader);
            case 2:
                return new ButtonSavedState(parcel, loader);
            case 3:
                return new CheckableSavedState(parcel, loader);
            case 4:
                return new CoordinatorSavedState(parcel, loader);
            case 5:
                return new DrawerSavedState(parcel, loader);
            case 6:
                return new NavigationSavedState(parcel, loader);
            case 7:
                return new NavigationBarSavedState(parcel, loader);
            case 8:
                return new ParcelableSparseArray(parcel, loader);
            case 9:
                return new ParcelableState2(parcel, loader);
            case 10:
                return new SearchViewSavedState(parcel, loader);
            case 11:
                return new SlidingPaneSavedState(parcel, loader);
            case 12:
                return new TextInputSavedState(parcel, loader);
            default:
                return new FragmentPagerSavedState(parcel, loader);
        }
    }
}
