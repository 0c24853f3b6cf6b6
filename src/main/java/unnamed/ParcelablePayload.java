/*
 * Parcelable record of seven fields, written field by field with numbered headers through
 * ParcelWriter. CREATOR supplies the reading side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePayload extends BaseParcelable {
    public static final Parcelable.Creator<ParcelablePayload> CREATOR = new ParcelCreator2((byte) 3);
    public final long createdAt;
    public byte[] payload;
    public final String tag;
    public final Bundle extras;
    public final int flags;
    public final long expiresAt;
    public String label;

    public ParcelablePayload(long createdAt, byte[] payload, String tag, Bundle extras, int flags, long expiresAt, String label) {
        this.createdAt = createdAt;
        this.payload = payload;
        this.tag = tag;
        this.extras = extras;
        this.flags = flags;
        this.expiresAt = expiresAt;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the position of its header, and finishObject must get that position
        // back after the last field, so every field write has to sit between the two calls.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Primitive fields get an explicit header carrying the field number and byte size (8 for a
        // long, 4 for an int) before the raw value. Arrays, strings and bundles use helpers that
        // take only the field number.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.createdAt);
        ParcelWriter.writeByteArray(parcel, 2, this.payload);
        ParcelWriter.writeString(parcel, 3, this.tag);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.expiresAt);
        ParcelWriter.writeString(parcel, 7, this.label);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
