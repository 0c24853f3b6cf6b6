/*
 * A parcelable holding two float-array parcelables and a flag. It is written as an object header
 * followed by four numbered fields. CREATOR is a shared creator chosen by a byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable extends ParcelableBase {
	public static final Parcelable.Creator<PairParcelable> CREATOR = new ParcelCreator((byte) 28);

	public final FloatArrayParcelable primary;
	public final FloatArrayParcelable2 secondary;
	public final boolean enabled;

	@Override
	public final void writeToParcel(Parcel outParcel, int i) {
		int beginObjectHeader = ParcelWriter.beginObjectHeader(outParcel, 20293);
		ParcelWriter.writeParcelable(outParcel, 1, primary, i);
		ParcelWriter.writeParcelable(outParcel, 2, secondary, i);
		// Each int field gets a header with length 4. Field 3 is written as the constant 1
		// whatever the object's state.
		ParcelWriter.writeHeader(outParcel, 3, 4);
		outParcel.writeInt(1);
		ParcelWriter.writeHeader(outParcel, 4, 4);
		// The boolean is stored as the int 1 or 0.
		outParcel.writeInt(enabled ? 1 : 0);
		ParcelWriter.finishObjectHeader(outParcel, beginObjectHeader);
	}

	public PairParcelable(FloatArrayParcelable primary, FloatArrayParcelable2 secondary, boolean enabled) {
		this.primary = primary;
		this.secondary = secondary;
		this.enabled = enabled;
	}
}
