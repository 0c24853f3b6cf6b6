/*
 * Parcelable pair of a version code and an enabled flag, written as one headed block holding two
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionedFlag extends BaseParcelable {
	public final int versionCode;
	public final boolean enabled;
	public static final Parcelable.Creator<VersionedFlag> CREATOR = new VersionedFlagCreator((byte) 28);

	public VersionedFlag(final int versionCode, final boolean enabled) {
		this.versionCode = versionCode;
		this.enabled = enabled;
	}

	@Override
	public final void writeToParcel(final Parcel parcel, int n) {
		// Fields 1 and 2 each declare 4 bytes, and the boolean is written as the int 1 or 0.
		final int headerStart = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeHeader(parcel, 1, 4);
		parcel.writeInt(versionCode);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(enabled ? 1 : 0);
		ParcelWriter.finishHeader(parcel, headerStart);
	}
}
