/*
 * Holds seven immutable fields, five strings and two ParcelableBounds, and writes them to a Parcel
 * as numbered fields. Reading back goes through the shared CREATOR, built with selector 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends BaseParcelable {
	public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableCreator((byte) 1);
	public final String key;
	public final String title;
	public final String kind;
	public final String detail;
	public final String code;
	public final ParcelableBounds primary;
	public final ParcelableBounds secondary;

	public ParcelableRecord(
		String key, String title, String kind, String detail, String code, ParcelableBounds primary, ParcelableBounds secondary
	) {
		this.key = key;
		this.title = title;
		this.kind = kind;
		this.detail = detail;
		this.code = code;
		this.primary = primary;
		this.secondary = secondary;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The header is opened with a fixed id, and the returned start position is passed to
		// finishHeader after fields 1 to 7, so the record's length can be written back around its
		// fields.
		int start = ParcelWriter.beginHeader(out, 20293);
		ParcelWriter.writeString(out, 1, key);
		ParcelWriter.writeString(out, 2, title);
		ParcelWriter.writeString(out, 3, kind);
		ParcelWriter.writeString(out, 4, detail);
		ParcelWriter.writeString(out, 5, code);
		ParcelWriter.writeParcelable(out, 6, primary, flags);
		ParcelWriter.writeParcelable(out, 7, secondary, flags);
		ParcelWriter.finishHeader(out, start);
	}
}
