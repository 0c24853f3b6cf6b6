/*
 * Describes DRM initialization data for one scheme and lets it travel through an Android Parcel;
 * the data is a scheme UUID, an optional license URL, a MIME type and a byte payload.
 * writeToParcel writes the UUID as two longs, most significant first, then the URL, the MIME type
 * and the bytes. The Parcel constructor reads them back in that same order, so the two must change
 * together. Equality compares all four fields by content, and the hash is computed once and then
 * cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {

    public static final Creator<DrmSchemeData> CREATOR = new FlexItemCreator((byte) 10);
    public final byte[] data;

    public final String mimeType;
    public final String licenseUrl;

    public final UUID uuid;
    public int cachedHashCode;

    public DrmSchemeData(Parcel parcel) {
        // Java evaluates arguments left to right, so the first long read is the most significant
        // half, matching the order in writeToParcel.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseUrl = parcel.readString();
        String readString = parcel.readString();
        String str = AudioUtils.TAG;
        this.mimeType = readString;
        this.data = parcel.createByteArray();
    }

    public DrmSchemeData(UUID uuid, String licenseUrl, String mimeType, byte[] data) {
        // getClass() throws NullPointerException for a null uuid or MIME type, so both are
        // required; a null licenseUrl is handled by equals and hashCode.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
        mimeType.getClass();
        // The MIME type is normalized only here; the Parcel constructor keeps the written value as
        // it is.
        this.mimeType = MimeTypes.normalizeMimeType(mimeType);
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeData drmSchemeData = (DrmSchemeData) obj;
        return Objects.equals(this.licenseUrl, drmSchemeData.licenseUrl) &&
                Objects.equals(this.mimeType, drmSchemeData.mimeType) &&
                Objects.equals(this.uuid, drmSchemeData.uuid) &&
                Arrays.equals(this.data, drmSchemeData.data);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so an object whose real hash is zero recomputes it on every
        // call.
        if (this.cachedHashCode == 0) {
            int hashCode = this.uuid.hashCode();
            String str = this.licenseUrl;
            this.cachedHashCode = Arrays.hashCode(data) + MessageBuilder2.combineHash(((hashCode * 31) + ((str == null) ? 0 : str.hashCode())) * 31, 31, this.mimeType);
        }
        return this.cachedHashCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        UUID uuid2 = this.uuid;
        parcel.writeLong(uuid2.getMostSignificantBits());
        parcel.writeLong(uuid2.getLeastSignificantBits());
        parcel.writeString(this.licenseUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(data);
    }
}
