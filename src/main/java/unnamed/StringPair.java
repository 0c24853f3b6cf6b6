/*
 * A parcelable pair of two strings, written as fields 1 and 2 between a begin and an end object
 * header. CREATOR supplies the creator used when reading one back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of plain text values.
 */
public final class StringPair extends BaseParcelable {
  public static final Parcelable.Creator<StringPair> CREATOR = new ParcelableCreator((byte) 13);

  public final String first;
  public final String second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The position returned here must be passed to endObjectHeader once all fields are written.
    int objectHeaderPos = ParcelWriter.beginObjectHeader(out, 20293);
    ParcelWriter.writeString(out, 1, first);
    ParcelWriter.writeString(out, 2, second);
    ParcelWriter.endObjectHeader(out, objectHeaderPos);
  }
}
