/*
 * Carries a request code, a result code and an Intent, and writes them into a Parcel as numbered
 * fields 1, 2 and 3.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult2 extends BaseParcelable {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public static final Parcelable.Creator<ActivityResult2> CREATOR = new ActivityResultCreator((byte)25);

    public ActivityResult2(int requestCode, int resultCode, Intent data) {
        super();
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns a token that endHeader takes once all three fields are written, so
        // every field write must stay between those two calls.
        int token = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.requestCode);
        ParcelWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.resultCode);
        ParcelWriter.writeParcelableField(dest, 3, this.data, flags);
        ParcelWriter.endHeader(dest, token);
    }
}
