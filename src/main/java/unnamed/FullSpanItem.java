/*
 * Parcelable record of a full-span item's position, gap direction, unwanted-gap flag and per-span
 * gaps.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
	public boolean hasUnwantedGapAfter;
	public int gapDirection;
	public int position;
	public int[] gapPerSpan;
	
	public static final Parcelable.Creator<FullSpanItem> CREATOR;
	
	static {
		CREATOR = new ParcelCreator((byte) 17);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "FullSpanItem{mPosition=" + position + ", mGapDir=" + gapDirection + ", mHasUnwantedGapAfter=" + hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(gapPerSpan) + '}';
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order is position, gap direction, the flag as 1 or 0, then the array length; any
		// reader must consume them in this same order.
		dest.writeInt(position);
		dest.writeInt(gapDirection);
		int count = 0;
		int empty = 0;
		if (hasUnwantedGapAfter) {
			count = 1;
		}
		
		dest.writeInt(count);
		// The array is written only when it has elements, preceded by its length
		if (gapPerSpan != null) {
			count = empty;
			if (gapPerSpan.length > 0) {
				count = gapPerSpan.length;
			}
		} else {
			// A null array is written as length 0, the same as an empty one, so the two cannot be
			// told apart on read.
			count = 0;
		}
		
		dest.writeInt(count);
		if (count > 0) {
			dest.writeIntArray(gapPerSpan);
		}
	}
}
