/*
 * Carries a request code and a TaskPayload and writes them into a Parcel as field 1, an int, and
 * field 2, a parcelable, between beginHeader and endHeader, with the token from beginHeader passed
 * to endHeader to close the block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaskResult extends BaseParcelable {

    public final int requestCode;
    public final TaskPayload payload;

    public static final Parcelable.Creator<TaskResult> CREATOR = new ParcelCreator((byte)1);

    public TaskResult(int requestCode, TaskPayload payload) {
        super();
        this.requestCode = requestCode;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int token = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.requestCode);
        ParcelWriter.writeParcelableField(dest, 2, this.payload, flags);
        ParcelWriter.endHeader(dest, token);
    }

}
