/*
 * Parcelable record of an id, name, timestamp, count and flag. It is written as a framed object in
 * which each field carries a numbered header, and CREATOR reads it back through a shared creator
 * selected by code 27.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTicket extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableTicket> CREATOR
        = new ParcelCreator(
        (byte) 27
    );

    public final int id;
    public final int count;

    public final boolean flag;
    public final long timestamp;
    public final String name;

    public ParcelableTicket(
        final int id,
        final int count,
        final long timestamp,
        final String name,
        final boolean flag
    ) {
        super();

        this.id = id;
        this.name = name;

        this.timestamp = timestamp;
        this.count = count;

        this.flag = flag;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int ignored) {
        int header = ParcelWriter.beginObjectHeader(dest, 20293);

        // Each field is preceded by its number and byte size: 4 for the ints, 8 for the long, and
        // 4 for the boolean, which is sent as an int 1 or 0.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(id);

        ParcelWriter.writeString(dest, 2, name);
        ParcelWriter.writeHeader(dest, 3, 8);

        dest.writeLong(timestamp);
        ParcelWriter.writeHeader(dest, 4, 4);

        dest.writeInt(count);
        ParcelWriter.writeHeader(dest, 5, 4);

        dest.writeInt(flag ? 1 : 0);

        // Closes the object header opened above; this needs the value that beginObjectHeader
        // returned.
        ParcelWriter.finishObjectHeader(
            dest,
            header
        );
    }
}
