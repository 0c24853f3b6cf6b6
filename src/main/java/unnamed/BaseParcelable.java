package unnamed;

import android.os.Parcelable;

/**
 * define abstract methods final in Parcelable
 */
public abstract class BaseParcelable implements Parcelable{

    @Override
    public final int describeContents() {
        // Reports no special contents such as file descriptors; subclasses cannot override this.
        return 0;
    }

}
